/*
 * A test screen, driven from Unity, that forwards ad commands to a Unity receiver object.
 * startIxvotecAdTestActivity stores the receiver name in a static field before launching the
 * activity, and every later UnitySendMessage call targets that name. onCreate loads saved ids from
 * the "save_ad_set" preferences into static fields and edit boxes, then sends InitmaxSDK, the
 * readiness checks and a banner request. The set_ad_id button copies the edit boxes into the
 * statics, saves them and re-requests ads. The public on… and Is… methods only change button
 * labels, and the two onShow…Fail methods also re-request their ad.
 */
package com.ixvotec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixvotec.libcmplayadtestforunity.R;
import com.unity3d.player.UnityPlayer;

public class IxvotecAdTestActivity extends Activity {
	/**
	 * These fields are static, so ids set through the set_ad_id button survive recreation of the
	 * activity within the same process. They start as these literals and change when that button
	 * is clicked, or when the screen opens with ids that the button saved before.
	 */
	private static String mMaxAppId = "YOUR_MAX_APP_ID",
			mInterstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID",
			mRewardedVideoAdUnitId = "YOUR_REWARDED_VIDEO_AD_UNIT_ID",
			mBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

	/**
	 * These are the preference keys in mSp; the button writes the first four, and the fifth is
	 * only read.
	 */
	public static String KEY_max_APP_ID = "key_max_app_id";
	public static String KEY_max_INTERSTITIAL_AD_UNIT_ID = "key_max_interstitial_ad_unit_id";
	public static String KEY_max_RW_AD_UNIT_ID = "key_max_rw_ad_unit_id";
	public static String KEY_max_BANNER_AD_UNIT_ID = "key_max_banner_ad_unit_id";
	public static String KEY_max_TEST_DEVICE_ID = "key_max_test_device_id";


	private Button btnShowMediationTestSuite, btnInterstitialAd, btnVideoAd, btnSetAdid;
	private EditText et_set_max_app_id, et_set_max_interstitial_ad_unit_id, et_set_max_rw_ad_unit_id, et_set_max_banner_ad_unit_id;
	private SharedPreferences mSp;

	private ViewGroup mBannerAdContainer;

	private static final boolean isDebug = true;
	/**
	 * Shared by all instances and overwritten by each start call, so an open screen also switches
	 * to the newest receiver name.
	 */
	private static String mMsgReceiverName;

	/**
	 * Sets the receiver before startActivity so onCreate's first message already has it. The
	 * result is always true.
	 */
	public static boolean startIxvotecAdTestActivity(Activity activity, String msgReceiverName) {
		Log.d("max_log",  "startIxvotecAdTestActivity 1" + "  activity:" + activity + "   msgReceiverName:" + msgReceiverName);
		mMsgReceiverName = msgReceiverName;
		Log.d("max_log",  "startIxvotecAdTestActivity 2");

		Intent it = new Intent(activity, IxvotecAdTestActivity.class);
		activity.startActivity(it);


		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls would otherwise find
		// nothing.
		setContentView(R.layout.activity_main);

		Log.d("max_log",  "IxvotecAdTestActivity.onCreate");

		// Assigned before initView, which reads it.
		mSp = getSharedPreferences("save_ad_set", Context.MODE_PRIVATE);

		initView();

		// This sends the static app id: the saved one, else the initial literal until the button is
		// pressed.
		UnitySendMessage(mMsgReceiverName, "InitmaxSDK", mMaxAppId);

		Log.d("max_log",  "IxvotecAdTestActivity.onCreate2");


	}

	private void initView() {
		// Saved ids prefill the edit fields and, once set_ad_id has saved them, the static fields.
		String max_appid = mSp.getString(KEY_max_APP_ID, "");
		String max_interstitial_unit_id = mSp.getString(KEY_max_INTERSTITIAL_AD_UNIT_ID, "");
		String max_videoad_unit_id = mSp.getString(KEY_max_RW_AD_UNIT_ID, "");
		String max_banner_unit_id = mSp.getString(KEY_max_BANNER_AD_UNIT_ID, "");
		// The banner key stands for "ids were saved", since the button writes all four keys
		// together. On a first launch nothing is saved, so the statics keep their literals while
		// the edit boxes show "".
		if (mSp.contains(KEY_max_BANNER_AD_UNIT_ID)) {
			mMaxAppId = max_appid;
			mInterstitialAdUnitId = max_interstitial_unit_id;
			mRewardedVideoAdUnitId = max_videoad_unit_id;
			mBannerAdUnitId = max_banner_unit_id;
		}
		mSp.getString(KEY_max_TEST_DEVICE_ID, "");

		btnShowMediationTestSuite = findViewById(R.id.show_mediation_test_suite);
		btnShowMediationTestSuite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		et_set_max_app_id = findViewById(R.id.et_set_max_app_id);
		et_set_max_app_id.setText(max_appid);

		et_set_max_interstitial_ad_unit_id = findViewById(R.id.et_set_max_interstitial_ad_unit_id);
		et_set_max_interstitial_ad_unit_id.setText(max_interstitial_unit_id);

		et_set_max_rw_ad_unit_id = findViewById(R.id.et_set_max_rw_ad_unit_id);
		et_set_max_rw_ad_unit_id.setText(max_videoad_unit_id);

		et_set_max_banner_ad_unit_id = findViewById(R.id.et_set_max_banner_ad_unit_id);
		et_set_max_banner_ad_unit_id.setText(max_banner_unit_id);

		mBannerAdContainer = findViewById(R.id.maxView);

		btnSetAdid = findViewById(R.id.set_ad_id);
		btnSetAdid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text is taken as typed, with no trim or empty check, so a blank box saves and
				// sends "".
				mMaxAppId = et_set_max_app_id.getText().toString();
				mInterstitialAdUnitId = et_set_max_interstitial_ad_unit_id.getText().toString();
				mRewardedVideoAdUnitId = et_set_max_rw_ad_unit_id.getText().toString();
				mBannerAdUnitId = et_set_max_banner_ad_unit_id.getText().toString();




				// Each apply updates the in-memory preferences at once, so a new activity instance
				// reads these values at once.
				mSp.edit().putString(KEY_max_APP_ID, mMaxAppId).apply();
				mSp.edit().putString(KEY_max_INTERSTITIAL_AD_UNIT_ID, mInterstitialAdUnitId).apply();
				mSp.edit().putString(KEY_max_RW_AD_UNIT_ID, mRewardedVideoAdUnitId).apply();
				mSp.edit().putString(KEY_max_BANNER_AD_UNIT_ID, mBannerAdUnitId).apply();

				// Only the app id and the interstitial and rewarded ids are sent here. The banner
				// id is sent only by initView, so a new banner id takes effect when the screen is
				// next created.
				UnitySendMessage(mMsgReceiverName, "InitmaxSDK", mMaxAppId);
				UnitySendMessage(mMsgReceiverName, "RequestInterstitialAd", mInterstitialAdUnitId);
				UnitySendMessage(mMsgReceiverName, "RequestRewardVideoAd", mRewardedVideoAdUnitId);
			}
		});

		btnInterstitialAd = findViewById(R.id.interstitial_ad);
		// Sent only after btnInterstitialAd is assigned, so label methods such as
		// IsInterstitialReady can use the button.
		UnitySendMessage(mMsgReceiverName, "checkInterstitialAdIsReady", "");
		btnInterstitialAd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UnitySendMessage(mMsgReceiverName, "ShowInterstitialAd", "");
			}
		});

		btnVideoAd = findViewById(R.id.reward_video_ad);
		UnitySendMessage(mMsgReceiverName, "checkRewardedVideoAdIsReady", "");
		btnVideoAd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UnitySendMessage(mMsgReceiverName, "ShowRewardVideoAd", "");
			}
		});


		// This uses the static banner id, the last one that the button set or saved.
		UnitySendMessage(mMsgReceiverName, "RequestBannerAd", mBannerAdUnitId);


	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Re-requests with the current static id. There is no null check, so it needs initView to have
	 * run first.
	 */
	public void onShowInterstitialAdFail() {
		UnitySendMessage(mMsgReceiverName, "RequestInterstitialAd", mInterstitialAdUnitId);
		btnInterstitialAd.setText("loading interstitial ad");
	}

	public void onShowRewardedVideoAdFail() {
		UnitySendMessage(mMsgReceiverName, "RequestRewardVideoAd", mRewardedVideoAdUnitId);
		btnVideoAd.setText("loading reward video ad");
	}



	/**
	 * Reward video ad callback
	 */

	public void onVideoCompleted(boolean isCompleted) {

	}

	public void onVideoStarted() {

	}



	/**
	 * These null-guarded label setters do nothing when called before initView has assigned the
	 * buttons.
	 */
	public void onVideoAdLoading() {
		if (btnVideoAd != null) {
			btnVideoAd.setText(R.string.loading_reward_video_ad);
		}
	}

	public void onVideoAdLoaded() {
		if (btnVideoAd != null) {
			btnVideoAd.setText(R.string.show_reward_video_ad);
		}
	}

	public void onRewardedVideoAdFailedToLoad() {
		if (btnVideoAd != null) {
			btnVideoAd.setText(R.string.fail_load_reward_video_ad);
		}
	}

	/**
	 * A true result makes the button read as "show", and false makes it read as "load". Like
	 * onShowInterstitialAdFail, this needs the button to be assigned.
	 */
	public void IsInterstitialReady(boolean isReady) {
		if(isReady) {
			btnInterstitialAd.setText("show interstitial ad");
		}else{
			btnInterstitialAd.setText("load interstitial ad");
		}
	}

	public void IsRewardedVideoReady(boolean isReady) {
		if(isReady) {
			btnVideoAd.setText("show reward video ad");
		}else{
			btnVideoAd.setText("load reward video ad");
		}
	}

	/**
	 * Interstitial ad callback
	 */

	public void onInterstitialShow() {

	}

	public void onInterstitialClose() {

	}

	public void onInterstitialLoading() {
		if(btnInterstitialAd != null) {
			btnInterstitialAd.setText(R.string.loading_interstitial_ad);
		}
	}

	public void onInterstitialAdLoaded() {
		if (btnInterstitialAd != null) {
			btnInterstitialAd.setText(R.string.show_interstitial_ad);
		}
	}

	public void onInterstitialAdFailedToLoad() {
		if (btnInterstitialAd != null) {
			btnInterstitialAd.setText(R.string.fail_load_interstitial_ad);
		}
	}


	/**
	 * Catching Throwable means any Error or exception from UnityPlayer is only printed, so the
	 * calling UI code keeps running.
	 */
	public static void UnitySendMessage(String msgReceiverName, String func, String msg){
		try {
			UnityPlayer.UnitySendMessage(msgReceiverName, func, msg);
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

}
