/*
 * Hands out ad objects by type, but only when the config key isadsdkavaliable reads "1"; otherwise
 * it always returns null. Image requests get the InterationAd singleton and video requests get the
 * HuaweiVedioAd singleton, and the caller's listener is attached before the ad is returned.
 */
package com.torsavo.cnchannel.channel.ad;

import android.app.Application;

import com.torsavo.cnchannel.base.ad.BaseAd;
import com.torsavo.cnchannel.base.ad.IADFactory;
import com.torsavo.cnchannel.base.ad.IAd;
import com.torsavo.cnchannel.base.ad.IAdListener;
import com.torsavo.cnchannel.base.util.DataConfigUtil;

public class AdsFactory implements IADFactory {
	private static AdsFactory sInstance;

	public static AdsFactory getInstance() {
		if (sInstance == null) {
			synchronized (AdsFactory.class) {
				if (sInstance == null)
					sInstance = new AdsFactory();
			}
		}
		return sInstance;
	}

	@Override
	public void InitAdSdk(Application mApplication) {
	}

	@Override
	public IAd getAdInstance(int adType, IAdListener mIAdListener) {
		if(!DataConfigUtil.getStringByKey("isadsdkavaliable").equals("1")){
			return null;
		}

		IAd mAd = null;
		switch (adType) {
		case BaseAd.TYPE_AD_IMAGE:
			mAd = InterationAd.getInstance();
			break;
			//华为模块
		case BaseAd.TYPE_AD_VIDEO:
			mAd = HuaweiVedioAd.getInstance();
			break;

		// Unknown types leave mAd null, so null is returned and no listener is set.
		default:
			break;
		}

		// Both ad classes are singletons, so each call that passes a listener replaces the one set
		// by any earlier caller; a failure in setIAdListener is logged and the ad is still
		// returned.
		if (mAd != null && mIAdListener != null) {
			try {
				mAd.setIAdListener(mIAdListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mAd;
	}

}
