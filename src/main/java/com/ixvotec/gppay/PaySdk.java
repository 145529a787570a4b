/*
 * One shared instance holds the pay user id and device id, both empty strings until the caller
 * assigns them.
 */
package com.ixvotec.gppay;

/**
 * The pay SDK's user and device, set by its caller and read by the pay log report.
 */
public class PaySdk {
    private static final PaySdk sInstance = new PaySdk();

    public String mUserId = "";
    public String mDeviceId = "";

    public static PaySdk getInstance() {
        return sInstance;
    }
}
