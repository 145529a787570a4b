/*
 * Setters hand in the report sink and the event listener. The other methods initialise, load,
 * check and show an ad, each given the host Activity.
 */
package com.torsavo.cnchannel.base.ad;

import android.app.Activity;

import com.torsavo.cnchannel.base.report.IInfocReport;

public interface IAd {
    void setIInfocReport(IInfocReport iInfocReport);

    void setIAdListener(IAdListener iAdListener);

    void initSdk(Activity activity);

    boolean canAdShow(Activity activity);

    boolean showAd(Activity activity);

    /**
     * isticket is true when the game asked for the load itself.
     */
    void prepareAd(Activity activity, boolean isticket);
}
