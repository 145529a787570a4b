/*
 * Checks ChannelInfoUtils' channel ids and IniResolver's parsing. Each ChannelInfoUtils getter
 * takes the SDK field or a default on its first read and keeps that answer, so afterwards only the
 * setters change it. The original channel is read from the shipped file once and stored in the
 * ixvotec_internalpush preferences, the same file that SharePreferenceHelper opens; later reads
 * come from there.
 */
package com.ixvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotec.base.util.IniResolver;
import com.ixvotec.internalpush.IxvoTecSDK;
import com.torsavo.cnchannel.TestSupport;

import java.io.StringReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The SDK ids are static and outlive a single test, so they are cleared before each test,
        // after TestSupport.reset().
        TestSupport.reset();
        IxvoTecSDK.KINFOC_CHANNELID = "";
        IxvoTecSDK.KINFOC_CHILD_CHANNELID = "";
    }

    @Test
    public void channelIdFallsBackToSdkValueAndIsStored() {
        IxvoTecSDK.KINFOC_CHANNELID = "huawei";
        assertEquals("huawei", ChannelInfoUtils.getChannelId(context));
        IxvoTecSDK.KINFOC_CHANNELID = "other";
        // Changing the SDK value after the first read has no effect, because the first answer was
        // kept.
        assertEquals("huawei", ChannelInfoUtils.getChannelId(context));
        ChannelInfoUtils.setChannelId("x");
        assertEquals("x", ChannelInfoUtils.getChannelId(context));
    }

    @Test
    public void defaultsAreGpAndZero() {
        assertEquals("gp", ChannelInfoUtils.getChannelId(context));
        assertEquals("0", ChannelInfoUtils.getChildChannelId(context));
        IxvoTecSDK.KINFOC_CHILD_CHANNELID = "5";
        // The child id likewise keeps its first answer, here the default.
        assertEquals("0", ChannelInfoUtils.getChildChannelId(context));
        ChannelInfoUtils.setChildChannelId("9");
        assertEquals("9", ChannelInfoUtils.getChildChannelId(context));
    }

    @Test
    public void originalChannelComesFromTheShippedFileThenFromStore() {
        assertEquals("huawei", ChannelInfoUtils.getOriginaChannel(context));
        SharedPreferences sp = context.getSharedPreferences("ixvotec_internalpush", Context.MODE_PRIVATE);
        assertEquals("huawei", sp.getString("original_channel", ""));
        // Overwriting the stored value shows that later reads come from preferences, not from the
        // shipped file.
        sp.edit().putString("original_channel", "stored").commit();
        assertEquals("stored", ChannelInfoUtils.getOriginaChannel(context));
    }

    @Test
    public void iniKeepsSectionsApartAndSkipsCommentsAndBlanks() throws Exception {
        IniResolver ini = new IniResolver();
        // "CHANNELID = 7" is trimmed on both sides of '=', and the '#' line is skipped, so common
        // keeps 7 rather than 8.
        ini.load(new StringReader("; comment\n[common]\nCHANNELID = 7\n\n# CHANNELID=8\n[other]\nCHANNELID=9\n"));
        assertEquals("7", ini.getStringValue("common", "CHANNELID"));
        assertEquals("9", ini.getStringValue("other", "CHANNELID"));
        assertNull(ini.getStringValue("common", "MISSING"));
        assertNull(ini.getStringValue("missing", "CHANNELID"));
    }
}
