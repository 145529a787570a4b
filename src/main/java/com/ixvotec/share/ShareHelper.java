/*
 * One shared instance writes share reports to the log. It also detaches a platform from WeChat
 * answers by removing it from LoginShareHelper's callback list.
 */
package com.ixvotec.share;

import android.util.Log;

import com.ixvotec.Login.LoginShareHelper;
import com.ixvotec.share.item.SharePlatform;

public class ShareHelper {
    private static final String TAG = "ShareHelper";
    private static final ShareHelper sInstance = new ShareHelper();

    public static ShareHelper getInstance() {
        return sInstance;
    }

    /**
     * action: 2 click, 3 success, 4 fail, 5 cancel. No report service is reached: the report goes
     * to the Android log.
     */
    public void reportShareData(int tab, int function, int area, int action) {
        Log.d(TAG, "reportShareData tab=" + tab + " function=" + function + " area=" + area + " action=" + action);
    }

    /**
     * The platform no longer gets answers to a share.
     */
    public void unRegisterActivityResult(SharePlatform platform) {
        // The platform is removed only if an equal object was registered as a callback; otherwise
        // nothing changes.
        LoginShareHelper.getInstance().removeWechatRespCallback(platform);
    }
}
