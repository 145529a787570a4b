/*
 * Drives IxvotecAdTestActivity and LoadingDialog. The first test seeds the save_ad_set preferences
 * and opens the screen from the Intent that startIxvotecAdTestActivity recorded. It then checks
 * that saved ids fill the fields, that the buttons send the typed ids to the game object named at
 * start, and that the ids are written back. The second test calls the screen's load callbacks
 * directly and reads the button texts. The third checks the loading dialog's view.
 */
package com.ixvotec;

import static com.torsavo.cnchannel.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvotec.libcmplayadtestforunity.R;
import com.ixvotec.view.LoadingDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IxvotecAdTestActivityTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void screenSavesIdsAndTellsTheGame() {
        // Two ids are saved beforehand so the screen's restore can be seen; the other two stay
        // unset.
        SharedPreferences sp = game.getSharedPreferences("save_ad_set", Context.MODE_PRIVATE);
        sp.edit().putString(IxvotecAdTestActivity.KEY_max_APP_ID, "saved-app")
                .putString(IxvotecAdTestActivity.KEY_max_RW_AD_UNIT_ID, "saved-rw").commit();
        // The call answers true here, but Robolectric only records the Intent, so the screen is
        // built from it by hand.
        assertTrue(IxvotecAdTestActivity.startIxvotecAdTestActivity(game, "AdTest"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(IxvotecAdTestActivity.class, intent).setup().get();
        assertEquals("saved-app", text(screen, R.id.et_set_max_app_id));
        assertEquals("saved-rw", text(screen, R.id.et_set_max_rw_ad_unit_id));
        // An id that was never saved shows as empty text.
        assertEquals("", text(screen, R.id.et_set_max_interstitial_ad_unit_id));

        type(screen, R.id.et_set_max_app_id, "app1");
        type(screen, R.id.et_set_max_interstitial_ad_unit_id, "int1");
        type(screen, R.id.et_set_max_rw_ad_unit_id, "rw1");
        type(screen, R.id.et_set_max_banner_ad_unit_id, "ban1");
        // messages() holds everything sent to the game so far; only what the clicks add is
        // compared.
        int before = messages().size();
        screen.findViewById(R.id.set_ad_id).performClick();
        screen.findViewById(R.id.interstitial_ad).performClick();
        screen.findViewById(R.id.reward_video_ad).performClick();
        // The three clicks yield five messages in this order: the app id, the interstitial and
        // reward unit ids, then the two show requests with an empty argument.
        assertEquals(Arrays.asList("AdTest InitmaxSDK app1", "AdTest RequestInterstitialAd int1",
                "AdTest RequestRewardVideoAd rw1", "AdTest ShowInterstitialAd ", "AdTest ShowRewardVideoAd "),
                messages().subList(before, messages().size()));
        // The typed ids replace the seeded ones in preferences, including the two that were never
        // saved.
        assertEquals("app1", sp.getString(IxvotecAdTestActivity.KEY_max_APP_ID, ""));
        assertEquals("int1", sp.getString(IxvotecAdTestActivity.KEY_max_INTERSTITIAL_AD_UNIT_ID, ""));
        assertEquals("rw1", sp.getString(IxvotecAdTestActivity.KEY_max_RW_AD_UNIT_ID, ""));
        assertEquals("ban1", sp.getString(IxvotecAdTestActivity.KEY_max_BANNER_AD_UNIT_ID, ""));
    }

    @Test
    public void callbacksSetTheButtonTexts() {
        // Built without an Intent; these callbacks only change button texts.
        IxvotecAdTestActivity screen = Robolectric.buildActivity(IxvotecAdTestActivity.class).setup().get();
        screen.onVideoAdLoaded();
        assertEquals(screen.getString(R.string.show_reward_video_ad), text(screen, R.id.reward_video_ad));
        screen.onRewardedVideoAdFailedToLoad();
        assertEquals(screen.getString(R.string.fail_load_reward_video_ad), text(screen, R.id.reward_video_ad));
        screen.onInterstitialLoading();
        assertEquals(screen.getString(R.string.loading_interstitial_ad), text(screen, R.id.interstitial_ad));
        screen.onInterstitialAdFailedToLoad();
        assertEquals(screen.getString(R.string.fail_load_interstitial_ad), text(screen, R.id.interstitial_ad));
        // Unlike the other callbacks, this text is compared to a literal rather than a string
        // resource.
        screen.IsRewardedVideoReady(true);
        assertEquals("show reward video ad", text(screen, R.id.reward_video_ad));
    }

    @Test
    public void loadingDialogRunsTheRotation() {
        Dialog dialog = LoadingDialog.createLoadingDialog(game);
        dialog.show();
        // show() makes this the latest dialog Robolectric has seen.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertTrue(shadowOf(dialog).isCancelable());
        ImageView img = dialog.findViewById(R.id.img_loading);
        // The loading image carries a rotation animation and a drawable once the dialog is shown.
        assertTrue(img.getAnimation() instanceof RotateAnimation);
        assertTrue(img.getDrawable() != null);
    }
}
