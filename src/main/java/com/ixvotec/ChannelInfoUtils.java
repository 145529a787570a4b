/*
 * Resolves the app's channel id and child channel id. Each is looked up through a chain of
 * sources: first a SharePreferenceHelper store, then the first trimmed line of an asset file, then
 * an IxvoTecSDK constant, then a literal default. When a fallback supplies the value, it is
 * written back to the store so later calls read it from there. getOriginaChannel separately reads
 * CHANNELID from the "common" section of the asset cmplaysdkcfg.dat through IniResolver and caches
 * it under its own key. Each getter calls SharePreferenceHelper.init(context) before reading, and
 * every method except getOriginaChannel and the asset reader is synchronized on the class.
 */
package com.ixvotec;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ixvotec.base.util.CMLog;
import com.ixvotec.base.util.IniResolver;
import com.ixvotec.internalpush.IxvoTecSDK;
import com.ixvotec.internalpush.utils.SharePreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 获取渠道号与子渠道号的工具类
 */
public class ChannelInfoUtils {

    private ChannelInfoUtils() {

    }

    /**
     * 获取渠道号
     */
    public static synchronized String getChannelId(Context context) {
        SharePreferenceHelper.init(context);
        // Resolution order is the stored preference, then the first line of asset "cn", then
        // IxvoTecSDK.KINFOC_CHANNELID, then "gp". An empty string at any step falls through to the
        // next one.
        String channelId = SharePreferenceHelper.getString(
                "key_channel_id", "");
        CMLog.d("CampaignTrack" , "ChannelInfoUtils.getChannelId" + "  channel of SharePreference:" +channelId);
        if(TextUtils.isEmpty(channelId)){
            channelId = readAssetsFileLineString(context, "cn");
            CMLog.d("CampaignTrack" , "ChannelInfoUtils.getChannelId" + "  channel of Assets cn file:" +channelId);
            if(TextUtils.isEmpty(channelId)){
                if(!TextUtils.isEmpty(IxvoTecSDK.KINFOC_CHANNELID)){
                    channelId = IxvoTecSDK.KINFOC_CHANNELID;
                }else {
                    channelId = "gp";
                }
            }
            // Runs only when the store was empty. Once a value is stored, later calls return it
            // without reading the asset, so a changed cn file or KINFOC_CHANNELID goes unseen
            // until setChannelId stores a different value.
            setChannelId(channelId);
        }
        CMLog.d("CampaignTrack" , "ChannelInfoUtils.getChannelId" + "  channel of final:" +channelId);
        return channelId;
    }

    /**
     * 设置渠道号
     */
    public static synchronized void setChannelId(String channelId) {
        // Unlike the getters, this does not call SharePreferenceHelper.init; getChannelId calls
        // init before reaching here.
        SharePreferenceHelper.setString(
                "key_channel_id", channelId);
    }

    /**
     * 获取子渠道号
     */
    public static synchronized String getChildChannelId(Context context) {
        SharePreferenceHelper.init(context);
        String childChannelId = SharePreferenceHelper.getString(
                "key_app_child_channel_id",
                "");
        CMLog.d("CampaignTrack" , "ChannelInfoUtils.getChildChannelId" + "  childChannel of SharePreference:" +childChannelId);
        if(TextUtils.isEmpty(childChannelId)){
            childChannelId = readAssetsFileLineString(context, "cn2");
            CMLog.d("CampaignTrack" , "ChannelInfoUtils.getChildChannelId" + "  childChannel of Assets cn2 file:" +childChannelId);
            if(TextUtils.isEmpty(childChannelId)){
                if(!TextUtils.isEmpty(IxvoTecSDK.KINFOC_CHILD_CHANNELID)){
                    childChannelId = IxvoTecSDK.KINFOC_CHILD_CHANNELID;
                }else {
                    // "0" is the last-resort child channel, just as "gp" is for the channel.
                    childChannelId = "0";
                }
            }

            // Persisting the fallback means a later cn2 or KINFOC_CHILD_CHANNELID change is
            // ignored until setChildChannelId overwrites the key.
            setChildChannelId(childChannelId);
        }
        CMLog.d("CampaignTrack" , "ChannelInfoUtils.getChildChannelId" + "  childChannel of final:" +childChannelId);
        return childChannelId;
    }

    /**
     * 设置子渠道号
     */
    public static synchronized void setChildChannelId(String childChannelId) {
        SharePreferenceHelper.setString(
                "key_app_child_channel_id",
                childChannelId);
    }

    /**
     * Returns null when the AssetManager is null, the asset cannot be opened, or the file is
     * empty, because readLine gives null at end of stream. Both getters treat null the same as an
     * empty string and fall through.
     */
    private static String readAssetsFileLineString(Context context, String fileName) {
        try {
            AssetManager am = context.getAssets();
            if (am == null) {
                return null;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            try {
                String line = br.readLine();
                // An empty first line returns "" untrimmed, while other lines are trimmed. For
                // example, "  gp01 " becomes "gp01", and "   " becomes "", which the callers'
                // isEmpty check then skips past.
                return !TextUtils.isEmpty(line) ? line.trim() : line;
            } finally {
                // Closing in finally releases the asset stream even though the try block returns.
                br.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, is swallowed so the caller moves to its next
            // fallback.
            return null;
        }
    }

    private static final String ORIGINAL_CHANNEL = "original_channel";
    /**
     * Only an empty stored value triggers parsing. Whatever CHANNELID yields is stored, so an
     * empty result is parsed again on the next call.
     */
    public static String getOriginaChannel(Context context) {
        SharePreferenceHelper.init(context);
        String originalChannel = SharePreferenceHelper.getString(ORIGINAL_CHANNEL, "");

        if (TextUtils.isEmpty(originalChannel)) {
            IniResolver ini = new IniResolver();
            AssetManager am = context.getAssets();
            InputStream inputStream = null;
            InputStreamReader reader = null;
            String valueString = "";
            try {
                inputStream = am.open("cmplaysdkcfg.dat");
                reader = new InputStreamReader(inputStream, "utf-8");
                try {
                    ini.load(reader);
                    valueString = ini.getStringValue("common", "CHANNELID");
                    // Stored only after a successful load. If load throws, valueString stays ""
                    // and that is returned without caching.
                    SharePreferenceHelper.setString(ORIGINAL_CHANNEL, valueString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return valueString;
            } catch (IOException e) {
                e.printStackTrace();
            }

            finally {
                // Runs after both return paths. Exceptions from either close are discarded so they
                // cannot replace the returned value.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                }
            }
            return valueString;
        }
        return originalChannel;
    }
}
