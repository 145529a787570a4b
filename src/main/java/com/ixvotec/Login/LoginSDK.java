/*
 * Keeps the caller's app-keys callback in one static field, which stays null until
 * setAppKeysCallback runs.
 */
package com.ixvotec.Login;

public class LoginSDK {
    private static IAppKeysCallback sAppKeysCallback;

    public static void setAppKeysCallback(IAppKeysCallback callback) {
        sAppKeysCallback = callback;
    }

    public static IAppKeysCallback getAppKeysCallback() {
        return sAppKeysCallback;
    }
}
