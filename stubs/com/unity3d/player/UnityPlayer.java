/*
 * Stand-in for the Unity engine's player (stubs/): not the engine. The player is a plain view
 * the activity shows, and UnitySendMessage writes each message for the game to the log under
 * one tag, where a test or the start reads it.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnitySendMessage";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
