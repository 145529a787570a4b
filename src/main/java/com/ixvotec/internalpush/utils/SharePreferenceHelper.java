/*
 * Opens one private preferences file at most once and reads and writes strings in it. Callers must
 * run init before getString or setString, because both use the static field that init fills.
 */
package com.ixvotec.internalpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the plug-in's own values; init(context) opens it.
 */
public class SharePreferenceHelper {
    private static final String FILE_NAME = "ixvotec_internalpush";
    private static SharedPreferences sPreferences;

    public static synchronized void init(Context context) {
        if (sPreferences == null) {
            // Opening through the application context keeps no Activity alive in the static field.
            sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes asynchronously, but a following getString already sees the new value.
        sPreferences.edit().putString(key, value).apply();
    }
}
