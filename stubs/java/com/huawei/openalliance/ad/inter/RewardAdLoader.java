// Stand-in for Huawei's reward-ad loader: no ad network is reached; each load answers at once
// with one fresh ad for each ad id, and showing an ad plays it as a video watched to its end.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader implements IRewardAdLoader {
    private final String[] mAdIds;
    private RewardAdListener mListener;
    private int mLoads;

    public RewardAdLoader(Context context, String[] adIds) {
        mAdIds = adIds;
    }

    @Override
    public void setListener(RewardAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean test) {
        mLoads++;
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String adId : mAdIds) {
            ads.put(adId, Collections.<IRewardAd>singletonList(new RewardAd(adId + "-" + mLoads)));
        }
        if (mListener != null) {
            mListener.onAdsLoaded(ads);
        }
    }

    private static class RewardAd implements IRewardAd {
        private final String mAdSign;
        private boolean mShown;

        RewardAd(String adSign) {
            mAdSign = adSign;
        }

        @Override
        public boolean hasShown() {
            return mShown;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public String getAdSign() {
            return mAdSign;
        }

        @Override
        public void show(Activity activity, IRewardAdStatusListener listener) {
            mShown = true;
            listener.onAdShown();
            listener.onRewarded();
            listener.onAdCompleted();
            listener.onAdClosed();
        }
    }
}
