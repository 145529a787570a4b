/*
 * d writes to the debug log only while the shared isDebug flag, true by default, is set.
 */
package com.ixvotec.gppay.util;

import android.util.Log;

/**
 * 类描述:控制打印日志
 */
public class PayLog {
    public static boolean isDebug = true;

    public static void setDebug(boolean isDebug) {
        PayLog.isDebug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

}
