/*
 * Called with a context and the WeChat share content to send.
 */
package com.ixvotec.share;

import android.content.Context;

/**
 * The caller's bridge to the WeChat SDK.
 */
public interface IShareWechat {
    void onShareWechat(Context context, WXShareContent wxShareContent);
}
