/*
 * Runs the game's side of the library end to end in one Robolectric test, with a plain Activity
 * playing the game and ChannelNativeUtility's single instance receiving the calls a game would
 * make. The steps depend on running in this order. The permission screen is answered before ads
 * are used, and a signed-in player is set before pay init. Pay work posted to the main looper is
 * drained before the next step. The order query is awaited by watching the log, and the ad test
 * screen is driven last through its own views.
 */
package com.torsavo.cnchannel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.ixvotec.IxvotecAdTestActivity;
import com.ixvotec.libcmplayadtestforunity.R;
import com.torsavo.cnchannel.base.permission.PermissonActivity;
import com.torsavo.cnchannel.nativeutil.ChannelNativeUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part against the library under Robolectric. Start the pay host
 * replacement first (see README); every message that reaches the game is printed as
 * "UnitySendMessage object method message".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * Prints a heading so that each step's output can be told apart from the next.
     */
    private static void step(String what) {
        System.out.println("== " + what);
    }

    @Test
    public void play() throws Exception {
        // setup() takes the Activity through create, start and resume, so it can start other
        // activities.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelNativeUtility bridge = ChannelNativeUtility.getInstance();

        step("ChannelAdsInit; the user answers the permission screen");
        bridge.ChannelAdsInit(game, "AdManager");
        // ChannelAdsInit starts the permission screen; Robolectric only records that Intent, so it
        // is taken here and built into the screen by hand.
        Intent asked = shadowOf(game).getNextStartedActivity();
        PermissonActivity screen = Robolectric.buildActivity(PermissonActivity.class, asked).setup().get();
        // Reads back exactly the permissions the screen asked for, whichever list it used.
        String[] permissions = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Request code 1 matches the screen's own, and the zero-filled array reports every
        // permission as granted, since PERMISSION_GRANTED is 0.
        screen.onRequestPermissionsResult(1, permissions, new int[permissions.length]);

        step("AsyncLoadAd(2)");
        bridge.AsyncLoadAd(2);
        step("AsyncCanShowAd(2) = " + bridge.AsyncCanShowAd(2));
        step("AsyncShowAd(2)");
        step("AsyncShowAd(2) = " + bridge.AsyncShowAd(2));

        step("AsyncPayInit with player-42 signed in");
        // Sets player-42 through HMSAgent before pay init, so the pay side finds a player.
        HMSAgent.Game.setPlayer(new GameUserData("player-42", "Example Player", 1));
        bridge.AsyncPayInit(game, "u1", "PayManager");
        // Runs everything pay init posted to the main looper before the purchase starts.
        shadowOf(Looper.getMainLooper()).idle();

        step("AsyncBuyProduct gems_100 at 600 (the billing stand-in answers unpaid)");
        bridge.AsyncBuyProduct("u1", "gems_100", "100 Gems", "600");
        // Drains what the purchase posted so that its messages print within this step.
        shadowOf(Looper.getMainLooper()).idle();

        // The payhost config entry is printed so the output shows where the query goes.
        step("AsyncQueryOrders u1 (pay host on " + ChannelNativeUtility.ChannelToolsGetDataConfig(game, "payhost") + ")");
        // Counts the game's log lines now, so the loop below can tell when the query's answers
        // arrive.
        int before = ShadowLog.getLogsForTag("UnityPlayer").size();
        bridge.AsyncQueryOrders("u1");
        // Polls for up to 50 × 100 ms = 5 s until two more UnityPlayer log lines appear; if they
        // never do, the test goes on without failing.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("UnityPlayer").size() < before + 2; i++) {
            Thread.sleep(100);
        }

        step("ChannelTools");
        System.out.println("ChannelName " + ChannelNativeUtility.ChannelToolsGetChannelName(game)
                + ", RewardAdAvaiable " + ChannelNativeUtility.ChannelToolsIsRewardAdAvaiable(game)
                + ", AdSDKAvaiable " + ChannelNativeUtility.ChannelToolsIsAdSDKAvaiable(game)
                + ", SupportRemoveAd " + ChannelNativeUtility.ChannelToolsIsSupportRemoveAd(game)
                + ", SupportThirdSdkQuit " + ChannelNativeUtility.ChannelToolsIsSupportThirdSdkQuit(game)
                + ", SupportShared " + ChannelNativeUtility.ChannelToolsIsSupportShared(game)
                + ", ShowThirdPartGameCenter " + ChannelNativeUtility.ChannelToolsIsShowThirdPartGameCenter(game)
                + ", HeteromorphismScreen " + ChannelNativeUtility.ChannelToolsIsHeteromorphismScreen(game)
                + ", TimeAuto " + ChannelNativeUtility.ChannelToolsIsTimeAuto(game));
        ChannelNativeUtility.ChannelToolsExitGame(game, "ExitManager");

        step("startIxvotecAdTestActivity; set ad id");
        IxvotecAdTestActivity.startIxvotecAdTestActivity(game, "MaxManager");
        // As with the permission screen, the recorded Intent is built into the real screen so that
        // its fields can be filled.
        Activity adTest = Robolectric.buildActivity(IxvotecAdTestActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) adTest.findViewById(R.id.et_set_max_app_id)).setText("app-1");
        ((EditText) adTest.findViewById(R.id.et_set_max_interstitial_ad_unit_id)).setText("inter-1");
        ((EditText) adTest.findViewById(R.id.et_set_max_rw_ad_unit_id)).setText("reward-1");
        ((EditText) adTest.findViewById(R.id.et_set_max_banner_ad_unit_id)).setText("banner-1");
        // Hands the typed ids on; IxvotecAdTestActivityTest shows the messages and saved values
        // this produces.
        adTest.findViewById(R.id.set_ad_id).performClick();
        step("done");
    }
}
