// Stand-in for the Unity engine's UnityPlayer: only UnitySendMessage, which prints and logs the
// message that the game would get.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Unity calls the named GameObject's method instead.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        String line = "UnitySendMessage " + object + " " + method + " " + message;
        System.out.println(line);
        Log.i("UnityPlayer", line);
    }
}
