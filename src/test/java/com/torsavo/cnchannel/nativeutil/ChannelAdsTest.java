/*
 * Robolectric tests for the ad calls on ChannelNativeUtility, with ad type 2 as the reward video
 * and type 1 as the interstitial. ChannelAdsInit starts PermissonActivity. The helper builds that
 * screen from the started intent and denies every permission, after which the reward ad is
 * prepared and announced to the game object by UnitySendMessage. The other tests change the
 * shipped config to skip the screen or turn ads off.
 */
package com.torsavo.cnchannel.nativeutil;

import static com.torsavo.cnchannel.TestSupport.config;
import static com.torsavo.cnchannel.TestSupport.messages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torsavo.cnchannel.TestSupport;
import com.torsavo.cnchannel.base.permission.PermissonActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdsTest {
    private Activity game;
    private ChannelNativeUtility bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = ChannelNativeUtility.getInstance();
    }

    /** Starts the ads; the user denies the permissions, which prepares the ad all the same. */
    private void initAndAnswer() {
        bridge.ChannelAdsInit(game, "AdObj");
        // Takes the intent the game activity started, so the permission screen can be built from
        // it with its extras.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PermissonActivity.class.getName(), intent.getComponent().getClassName());
        PermissonActivity screen = Robolectric.buildActivity(PermissonActivity.class, intent).setup().get();
        // The screen must ask for exactly the permissions in the channel_permissions array
        // resource.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(game.getResources().getStringArray(com.torsavo.cnchannel.base.R.array.channel_permissions), asked);
        assertFalse("not prepared before the answer", bridge.AsyncCanShowAd(2));
        int[] grants = new int[asked.length];
        Arrays.fill(grants, PackageManager.PERMISSION_DENIED);
        // Request code 1 with every permission denied; the screen must still finish.
        screen.onRequestPermissionsResult(1, asked, grants);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardVideoIsWatchedAndRewarded() {
        initAndAnswer();
        assertEquals(Arrays.asList("AdObj HandleCNChannelAdImplRewardVideoOnAdLoaded "), messages());
        assertTrue(bridge.AsyncCanShowAd(2));
        // Showing uses up the prepared ad and starts the next load at once, hence the second
        // Loaded message before Closed and Rewarded.
        assertTrue(bridge.AsyncShowAd(2));
        // A shown ad loads the next one at once.
        assertEquals(Arrays.asList("AdObj HandleCNChannelAdImplRewardVideoOnAdLoaded ",
                "AdObj HandleCNChannelAdImplRewardVideoOnAdLoaded ",
                "AdObj HandleCNChannelAdImplRewardVideoOnAdClosed 1",
                "AdObj HandleCNChannelAdImplRewardVideoOnAdRewarded 1"), messages());

        // The ad is used and the 20 s wait between loads holds.
        assertFalse(bridge.AsyncShowAd(2));
        // Loading again inside the wait changes nothing: no ad becomes ready and the message count
        // stays at 4.
        bridge.AsyncLoadAd(2);
        assertFalse(bridge.AsyncCanShowAd(2));
        assertEquals(4, messages().size());
    }

    @Test
    public void taptapPreparesAtOnceWithoutTheScreen() throws Exception {
        config("ChannelName", "taptap");
        bridge.ChannelAdsInit(game, "AdObj");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(bridge.AsyncCanShowAd(2));
    }

    @Test
    public void interstitialAnswersFalseAndNoAdSdkMeansNoAds() throws Exception {
        bridge.ChannelAdsInit(game, "AdObj");
        assertFalse(bridge.AsyncShowAd(1));
        // Changed after init, so this flag must be read on each call rather than only at init.
        config("isadsdkavaliable", "0");
        assertFalse(bridge.AsyncCanShowAd(2));
        assertFalse(bridge.AsyncShowAd(2));
    }
}
