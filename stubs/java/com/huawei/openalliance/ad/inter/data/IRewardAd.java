// Stand-in for Huawei's reward ad: the members the project calls.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    boolean hasShown();

    boolean isValid();

    boolean isExpired();

    String getAdSign();

    void show(Activity activity, IRewardAdStatusListener listener);
}
