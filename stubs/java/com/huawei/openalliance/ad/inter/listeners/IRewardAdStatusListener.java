// Stand-in for Huawei's reward-ad status listener.
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onRewarded();

    void onAdShown();

    void onAdError(int errorCode, int subErrorCode);

    void onAdCompleted();

    void onAdClosed();

    void onAdClicked();
}
