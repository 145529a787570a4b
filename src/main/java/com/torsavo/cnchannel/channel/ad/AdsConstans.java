/*
 * Holds fixed settings for the rewarded-video ad: a test-mode flag, an app ID, and test and online
 * ad slot IDs.
 */
package com.torsavo.cnchannel.channel.ad;

public class AdsConstans {
	public static final boolean HUAWEI_REWAR_VIDEO_TEST_MODE = true;
	public static final String HUAWEI_REWAR_VIDEO_APPID = "";
	public static final String HUAWEI_REWAR_VIDEO_AD_ID_TEST = "e7hm5vx799";
	public static final String HUAWEI_REWAR_VIDEO_AD_ID_ONLINE = "q30m4sq5ad";
}
