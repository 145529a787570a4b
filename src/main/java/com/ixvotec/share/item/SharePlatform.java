/*
 * The base of one platform's share. Subclasses implement shareContent and onActivityResult.
 * logEvent reports through FBInfocClient, and shareResultNotifyJNI sends the outcome to the game
 * through UnityPlayer. finish unhooks the platform from WeChat answers and drops its context.
 */
package com.ixvotec.share.item;

import android.content.Context;
import android.content.Intent;

import com.ixvotec.Login.EPlatform;
import com.ixvotec.share.FBInfocClient;
import com.ixvotec.share.ShareContent;
import com.ixvotec.share.ShareHelper;
import com.unity3d.player.UnityPlayer;

/**
 * A share to one platform; the outcome reaches the game object named in sMsgReceiverName.
 */
public abstract class SharePlatform {
    /**
     * Static, so every platform reports to the same game object; it stays empty until assigned.
     */
    public static String sMsgReceiverName = "";

    protected Context mContext;

    public SharePlatform(Context context, EPlatform platform) {
        mContext = context;
    }

    public abstract void shareContent(ShareContent shareContent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected void logEvent(String name) {
        FBInfocClient.getInst().logEvent(name);
    }

    /**
     * Tells the game "platform,result"; result 1 success, 0 fail, 2 cancel.
     */
    protected void shareResultNotifyJNI(int platform, int result) {
        // Platform 1 with result 0 sends the text "1,0" to onShareResult.
        UnityPlayer.UnitySendMessage(sMsgReceiverName, "onShareResult", platform + "," + result);
    }

    /**
     * Ends this share: it answers no more and keeps no context.
     */
    public void finish() {
        // Unregisters before clearing the context; after finish, mContext is null for any later
        // use.
        ShareHelper.getInstance().unRegisterActivityResult(this);
        mContext = null;
    }
}
