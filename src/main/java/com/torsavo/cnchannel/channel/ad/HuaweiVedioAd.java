/*
 * Drives one shared rewarded-video ad through loading, a readiness check and display, using the
 * Huawei reward-ad loader. initSdk must run first: it stores the activity and listener and builds
 * the loader, and until then prepareAd returns early. A successful load keeps one playable ad in
 * mIRewardAd and sets isCanShow. showAd plays that ad on the UI thread, and once it has been shown
 * the status listener clears this state and starts loading the next ad.
 */
package com.torsavo.cnchannel.channel.ad;

import android.app.Activity;

import com.torsavo.cnchannel.base.ad.BaseAd;
import com.torsavo.cnchannel.base.ad.IAdListener;
import com.huawei.openalliance.ad.inter.IRewardAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HuaweiVedioAd extends BaseAd {
	private static HuaweiVedioAd sInstance;
	private Activity mActivity;
	private IAdListener mIAdListener;
	/**
	 * Time of the last load request in ms; 0 means no request is being throttled, so the next
	 * prepareAd loads.
	 */
	private long cTime = 0;
	/**
	 * True only while mIRewardAd holds a loaded ad that has not yet been handed to show.
	 */
	private boolean isCanShow = false;
	private IRewardAdLoader adLoader;
	private IRewardAd mIRewardAd;
	 //CP侧打点时间
	private long requesttime =0l;
	private long showtime =0l;

	public static HuaweiVedioAd getInstance() {
		if (sInstance == null) {
			synchronized (HuaweiVedioAd.class) {
				if (sInstance == null)
					sInstance = new HuaweiVedioAd();
			}
		}
		return sInstance;
	}

	/**
	 * Receives playback events for the ad passed to show; rewards, errors, closes and clicks are
	 * forwarded to mIAdListener when one is set, while completion is only logged.
	 */
	IRewardAdStatusListener mIRewardAdStatusListener = new IRewardAdStatusListener() {
		@Override
		public void onRewarded() {
			showLog("IRewardAdStatusListener onRewarded ");
			//cp打点时间
			doIInfocReport(5, 10, 4, 0, 0, "WMRewardVideoCustomEvent", "0");
			if (mIAdListener != null) {
				mIAdListener.IRewardVideoOnAdRewarded(true);
			}
		}

		@Override
		public void onAdShown() {
			showLog("IRewardAdStatusListener onAdShown ");
			//cp打点时间
			doIInfocReport(5, 10, 3, 0, 0, "WMRewardVideoCustomEvent", "0");
			// Drops the played ad and zeroes cTime so the reload below is not held back by the
			// 20-second throttle.
			mIRewardAd = null;
			cTime = 0;
			isCanShow = false;
			prepareAd(mActivity, false);
		}

		@Override
		public void onAdError(int errorCode, int subErrorCode) {
			showLog("IRewardAdStatusListener onAdError " + errorCode
					+ subErrorCode);
			if (mIAdListener != null) {
				mIAdListener.IRewardVideoShowFailed("onAdError:" + errorCode
						+ "##" + subErrorCode);
			}

		}

		@Override
		public void onAdCompleted() {
			showLog("IRewardAdStatusListener onAdCompleted ");
		}

		@Override
		public void onAdClosed() {
			showLog("IRewardAdStatusListener onAdClosed");
			//cp打点时间
			doIInfocReport(5, 10, 7, 0, 0, "WMRewardVideoCustomEvent", "0");
			if (mIAdListener != null) {
				mIAdListener.IRewardVideoOnAdClosed("");
			}
		}

		@Override
		public void onAdClicked() {
			showLog("IRewardAdStatusListener onAdClicked");
			//cp打点时间
			doIInfocReport(5, 10, 2, 0, 0, "WMRewardVideoCustomEvent", "0");
			if (mIAdListener != null) {
				mIAdListener.IRewardVideoOnAdClick("");
			}
		}

	};

	@Override
	public void initSdk(Activity activity) {
		showLog("initSdk");
		this.mActivity = activity;
		// mIAdListener is assigned only here, so every callback uses whatever getIAdListener
		// returned at this moment.
		this.mIAdListener = getIAdListener();
		initAd();

	}

	@Override
	public boolean canAdShow(Activity activity) {
		showLog("HuaweiVedioAd canShow");
		// All three are needed: an ad, the stored activity to show it on, and the flag saying it
		// has not been shown yet.
		if (mIRewardAd != null && mActivity != null && isCanShow) {
			showLog("HuaweiVedioAd canShow true");
			return true;
		}
		showLog("HuaweiVedioAd canShow false");
		// A miss starts a background load, subject to the same throttle, so a later call may
		// succeed.
		prepareAd(mActivity, false);
		return false;
	}

	@Override
	public boolean showAd(Activity activity) {
        //cp打点时间
		doIInfocReport(5, 10, 102, 0, (int)((System.currentTimeMillis() - showtime)/1000), "WMRewardVideoCustomEvent", "0");
        showtime = System.currentTimeMillis();

		// Returning true means the show was posted to the UI thread, not that the ad has already
		// appeared.
		if (canAdShow(activity)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mIRewardAd.show(mActivity, mIRewardAdStatusListener);
					showLog("showAd");
					isCanShow = false;
				}
			});
			return true;
		}
		doIInfocReport(5, 10,10, 2, 0, "WMRewardVideoCustomEvent", "0");
		return false;
	}
	

	@Override
	public void prepareAd(Activity activity, boolean isticket) {
        //cp打点时间:
		if(isticket){
			doIInfocReport(5, 10, 101, 0, (int)((System.currentTimeMillis() - requesttime)/1000), "WMRewardVideoCustomEvent", "0");
			requesttime = System.currentTimeMillis();
		}
	
        // With cTime 0 the difference is the whole clock value, so the first call loads; a call 5
        // s after a request is dropped, and one 25 s after it proceeds.
        if (System.currentTimeMillis() - cTime <= 20 * 1000) {
  			showLog("prepareAd 距离上次请求时间差小于20s");
 	       //cp打点时间
  			if(isticket){
  				doIInfocReport(5, 10, 106, 0, 0, "WMRewardVideoCustomEvent", "0");
  			}
			return;
		}

		// The stored activity is checked, not the parameter, and it stays null until initSdk runs.
		if (mActivity == null) {
			return;
		}

		
			showLog("prepareAd prepareAd debug=true   注意：从云端获取广告，正式上线要设置为false");
			cTime = System.currentTimeMillis();
	        //cp打点时间
			doIInfocReport(5, 10, 8, 0, 0, "WMRewardVideoCustomEvent", "0");

			adLoader.loadAds(DeviceType.PHONE, true);

		}
	

	private void initAd() {

		System.out.println("now TEST RewardAdID = " + AdsConstans.HUAWEI_REWAR_VIDEO_AD_ID_TEST);
	    adLoader = new RewardAdLoader(mActivity,
	            new String[] {AdsConstans.HUAWEI_REWAR_VIDEO_AD_ID_TEST});
		
		adLoader.setListener(new RewardAdListener() {

			/**
			 * 
			 * @param ad 广告集合，&lt;广告位ID,广告数据&gt;，一个广告位ID对应缓存的多个广告的列表，可能为空
			 */
			@Override
			public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
				showLog("RewardAdListener onAdsLoaded, ad.size:" + ad.size());
				// Cleared first, so if nothing in the result qualifies, canAdShow sees no ad.
				mIRewardAd = null;
				Set<String> keys = ad.keySet();
				// The labeled break leaves both loops at the first ad that is unshown, valid and
				// unexpired; later ads and later slots are not examined.
				found:
				for (Iterator<String> it = keys.iterator(); it.hasNext();) {
					String key = it.next();
					List<IRewardAd> list = ad.get(key);
					if (list == null || list.isEmpty()) {
						continue;
					}
					for (IRewardAd rewardAd : list) {
						showLog("RewardAdListener onAdsLoaded " + " hasShown="
								+ rewardAd.hasShown() + " isValid="
								+ rewardAd.isValid() + " isExpired="
								+ rewardAd.isExpired() + "  getAdSign="
								+ rewardAd.getAdSign());
						if (!rewardAd.hasShown() && rewardAd.isValid()
								&& !rewardAd.isExpired()) {
							mIRewardAd = rewardAd;
					        //cp打点时间
							doIInfocReport(5, 10, 103, 0, (int)(System.currentTimeMillis() - cTime)/1000, "WMRewardVideoCustomEvent", "0");
							isCanShow = true;
							break found;
						}
					}
				}
				// Called even when no ad qualified, so IRewardVideoOnAdLoaded alone does not mean
				// an ad can be shown.
				if (mIAdListener != null) {
					mIAdListener.IRewardVideoOnAdLoaded("");
				}
			}

			@Override
			public void onAdFailed(int errorCode) {
				// A failure leaves cTime as it was, so prepareAd calls within 20 s of the request
				// are still dropped.
				showLog("RewardAdListener onAdFailed " + errorCode);
				//cp打点时间
				doIInfocReport(5, 10, 104, 4, (int)(System.currentTimeMillis() - cTime)/1000, "WMRewardVideoCustomEvent", "0");
				if (mIAdListener != null) {
					mIAdListener.IRewardVideoOnAdFailedToLoad("errorCode:"
							+ errorCode);
				}

			}
		});

		
	}
	
	
}
