/*
 * Reports speech events to Unity: sendMessage wraps a code and text in a JSON object, logs it and
 * delivers it to GameManager's OnSpeechCallback; the constants are the codes callers pass.
 */
package com.pelvero.voice;

import com.pelvero.utils.LogUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultNotify {
    public static final int BEGIN_OF_SPEECH = 1;
    public static final int END_OF_SPEECH = 2;
    public static final int VOLUME_CHANGED = 3;
    public static final int ERROR = 4;
    public static final int INIT_SUCCESS = 5;
    public static final int GET_RESULT = 6;
    public static final int PLAY_STATUS = 7;

    public static void sendMessage(int code, String msg) {
        // If building the JSON throws, the stack trace is printed and nothing reaches Unity.
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("msg", msg);
            LogUtil.i("OnSpeechCallback:%s", data.toString());
            UnityPlayer.UnitySendMessage("GameManager", "OnSpeechCallback", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
