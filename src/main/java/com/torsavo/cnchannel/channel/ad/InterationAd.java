/*
 * Placeholder image ad: every method does nothing, and canAdShow and showAd always return false,
 * so an image ad obtained from the factory never displays.
 */
package com.torsavo.cnchannel.channel.ad;

import android.app.Activity;

import com.torsavo.cnchannel.base.ad.BaseAd;

public class InterationAd extends BaseAd {
	private static InterationAd sInstance;
	
	private long cTime = 0;

	public static InterationAd getInstance() {
		if (sInstance == null) {
			synchronized (InterationAd.class) {
				if (sInstance == null)
					sInstance = new InterationAd();
			}
		}
		return sInstance;
	}

	@Override
	public void initSdk(Activity activity) {

	}

	@Override
	public boolean canAdShow(Activity activity) {
		return false;
	}

	@Override
	public boolean showAd(Activity activity) {
		return false;
	}

	@Override
	public void prepareAd(Activity activity, boolean isticket) {

	}

}
