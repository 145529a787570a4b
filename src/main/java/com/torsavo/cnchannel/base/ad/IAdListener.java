/*
 * Receives ad events, one method per event for interstitials and one per event for reward videos.
 * Each takes a string, except IRewardVideoOnAdRewarded, which takes a boolean.
 */
package com.torsavo.cnchannel.base.ad;

public interface IAdListener {
    void IInterstitialOnAdLoaded(String ret);

    void IInterstitialOnAdFailedToLoad(String ret);

    void IInterstitialOnAdOpening(String ret);

    void IInterstitialOnAdClosed(String ret);

    void IInterstitialOnAdClick(String ret);

    void IInterstitialShowFailed(String ret);

    void IRewardVideoOnAdLoaded(String ret);

    void IRewardVideoOnAdFailedToLoad(String ret);

    void IRewardVideoOnAdOpening(String ret);

    void IRewardVideoOnAdClosed(String ret);

    void IRewardVideoOnAdRewarded(boolean isComplete);

    void IRewardVideoOnAdClick(String ret);

    void IRewardVideoShowFailed(String ret);
}
