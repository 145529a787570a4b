package com.torsavo.cnchannel.base.ad;

import android.app.Application;

public interface IADFactory {

    /**
     * Takes the Application, not an Activity, so setup does not depend on any single screen.
     */
    void InitAdSdk(Application application);

    /**
     * adType selects which ad is built; the listener is handed to the new instance.
     */
    IAd getAdInstance(int adType, IAdListener adListener);
}
