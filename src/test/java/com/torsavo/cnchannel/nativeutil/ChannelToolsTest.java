/*
 * Robolectric tests for the static ChannelTools queries on ChannelNativeUtility and for
 * HuaweiPayAgent.initDataConfig. The flag queries answer from the shipped channel config, which
 * config overrides key by key after reset. The device queries read Settings.Global and the package
 * manager's system features. initDataConfig reads the application meta-data and builds a user id
 * that a second call keeps.
 */
package com.torsavo.cnchannel.nativeutil;

import static com.torsavo.cnchannel.TestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.torsavo.cnchannel.TestSupport;
import com.torsavo.cnchannel.channel.pay.HuaweiPayAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ChannelToolsTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void hostCallsAnswerTheShippedConfig() throws Exception {
        // Values of the shipped huawei config, read without any override.
        assertTrue(ChannelNativeUtility.ChannelToolsIsRewardAdAvaiable(game));
        assertTrue(ChannelNativeUtility.ChannelToolsIsAdSDKAvaiable(game));
        assertFalse(ChannelNativeUtility.ChannelToolsIsSupportRemoveAd(game));
        assertTrue(ChannelNativeUtility.ChannelToolsIsSupportThirdSdkQuit(game));
        assertFalse(ChannelNativeUtility.ChannelToolsIsSupportShared(game));
        assertFalse(ChannelNativeUtility.ChannelToolsIsShowThirdPartGameCenter(game));
        assertEquals("huawei", ChannelNativeUtility.ChannelToolsGetChannelName(game));
        assertEquals("G1", ChannelNativeUtility.ChannelToolsGetDataConfig(game, "GameCode"));
        // A missing key gives an empty string, not null.
        assertEquals("", ChannelNativeUtility.ChannelToolsGetDataConfig(game, "nosuchkey"));
        // Only "1" is true.
        config("issupportshared", "true");
        assertFalse(ChannelNativeUtility.ChannelToolsIsSupportShared(game));
        config("issupportshared", "1");
        assertTrue(ChannelNativeUtility.ChannelToolsIsSupportShared(game));
    }

    @Test
    public void deviceSettingsAnswerTimeAndCutout() {
        // The default Robolectric device reports no cutout.
        assertFalse(ChannelNativeUtility.ChannelToolsIsHeteromorphismScreen(game));
        // AUTO_TIME 1 reads as automatic time, and 0 as manual.
        Settings.Global.putInt(game.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        assertTrue(ChannelNativeUtility.ChannelToolsIsTimeAuto(game));
        Settings.Global.putInt(game.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        assertFalse(ChannelNativeUtility.ChannelToolsIsTimeAuto(game));
    }

    @Test
    public void oppoCutoutFeatureCounts() {
        // Both the OPPO manufacturer and the OPPO heteromorphism feature are set, the case this
        // test covers.
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(game.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(ChannelNativeUtility.ChannelToolsIsHeteromorphismScreen(game));
    }

    @Test
    public void initDataConfigReadsManifestMetaData() {
        // Game code and channel id go in as ints, and the two switches as booleans.
        Bundle meta = new Bundle();
        meta.putInt("cnchannel_gamecode", 1017);
        meta.putInt("cnchannel_channelid", 7);
        meta.putBoolean("cnchannel_autologin", false);
        meta.putBoolean("cnchannel_whiteuser", true);
        ApplicationInfo info = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        info.metaData = meta;
        HuaweiPayAgent agent = HuaweiPayAgent.getInstance();
        agent.initDataConfig(game);
        assertEquals(1017, agent.getGameCode());
        assertEquals(7, agent.getChannelId());
        assertFalse(agent.getIsAutoLogin());
        assertTrue(agent.getIsWhiteUser());
        String userId = agent.getUserId();
        // The user id starts with the channel id 7 and an underscore.
        assertTrue(userId, userId.startsWith("7_"));
        // A second init must keep the same user id rather than make a new one.
        agent.initDataConfig(game);
        assertEquals(userId, agent.getUserId());
    }
}
