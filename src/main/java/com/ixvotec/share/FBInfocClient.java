/*
 * Writes share events to the log under one tag and derives the numbers a share report uses.
 * getTabByScene passes the scene through unchanged, getFunction1 is always 1, and the area joins
 * scene and type into one number.
 */
package com.ixvotec.share;

import android.util.Log;

/**
 * Share events and the numbers they are reported under. No analytics service is reached: events
 * go to the Android log.
 */
public class FBInfocClient {
    private static final String TAG = "FBInfocClient";
    private static final FBInfocClient sInst = new FBInfocClient();

    public static FBInfocClient getInst() {
        return sInst;
    }

    public void logEvent(String name) {
        Log.d(TAG, "logEvent " + name);
    }

    /**
     * The suffix that marks an event with its scene, "_" and the scene number.
     */
    public static String getSceneTypeStr(int scene) {
        // Scene 3 gives "_3".
        return "_" + scene;
    }

    public static int getTabByScene(int scene) {
        return scene;
    }

    public static int getFunction1() {
        return 1;
    }

    public static int getArea1BySceneAndType(int scene, int type) {
        // Scene 3 with type 2 gives 3 × 10 + 2 = 32.
        return scene * 10 + type;
    }
}
