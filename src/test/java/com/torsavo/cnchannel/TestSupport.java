/*
 * Test helpers that put shared state back before each test and read what the code under test
 * produced. reset nulls the listed static fields by reflection and restores the HMSAgent player
 * and pay answer. After that, config makes DataConfigUtil load again and changes one property.
 * messages parses UnityPlayer log lines, and idle and await let posted or background work finish
 * before assertions.
 */
package com.torsavo.cnchannel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.torsavo.cnchannel.base.util.DataConfigUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/**
 * Fresh singletons and config for each test, and the messages that reached the game.
 */
public class TestSupport {
    /**
     * Pairs of binary class name and static field name; the nested Pay class needs the $ form for
     * Class.forName.
     */
    private static final String[][] STATICS = {
            {"com.torsavo.cnchannel.nativeutil.ChannelNativeUtility", "sInstance"},
            {"com.torsavo.cnchannel.nativeutil.ChannelNativeUtility", "sAllowDisplayToCutout"},
            {"com.torsavo.cnchannel.channel.ad.AdsFactory", "sInstance"},
            {"com.torsavo.cnchannel.channel.ad.HuaweiVedioAd", "sInstance"},
            {"com.torsavo.cnchannel.channel.pay.HuaweiPayAgent", "sInstance"},
            {"com.torsavo.cnchannel.base.util.DataConfigUtil", "sConfig"},
            {"com.ixvotec.internalpush.utils.SharePreferenceHelper", "sPreferences"},
            {"com.huawei.android.hms.agent.HMSAgent$Pay", "sLastPayReq"},
    };

    public static void reset() throws Exception {
        for (String[] s : STATICS) {
            setStatic(Class.forName(s[0]), s[1], null);
        }
        HMSAgent.Game.setPlayer(null);
        HMSAgent.Pay.setPayAnswer(HMSAgent.Pay.UNPAID);
    }

    public static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Overrides one key of the shipped channel config. */
    public static void config(String key, String value) throws Exception {
        // Read first so that sConfig, which reset leaves null, is filled before it is fetched
        // here; otherwise setProperty would be called on null and throw.
        DataConfigUtil.getStringByKey(key);
        Field f = DataConfigUtil.class.getDeclaredField("sConfig");
        f.setAccessible(true);
        ((Properties) f.get(null)).setProperty(key, value);
    }

    /** "object method message" for each UnitySendMessage so far. */
    public static List<String> messages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Assumes every line under the tag begins with the UnitySendMessage prefix; a shorter
            // line would throw.
            out.add(item.msg.substring("UnitySendMessage ".length()));
        }
        return out;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for a condition that another thread makes true. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 tries of 50 ms give the 5 s. On timeout it returns quietly, and the caller's next
        // assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
