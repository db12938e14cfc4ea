package com.pelvero.voice;

import static org.junit.Assert.assertEquals;

import com.iflytek.cloud.SpeechUtility;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    @Test
    public void speechInitReachesTheGame() throws Exception {
        SpeechUtility.createUtility(RuntimeEnvironment.getApplication(), "appid=test");
        VoiceRecorder.getInstance().init(RuntimeEnvironment.getApplication());
        VoiceRecorder.getInstance().initSpeechRecognizer();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        String msg = logs.get(logs.size() - 1).msg;
        assertEquals("GameManager.OnSpeechCallback", msg.substring(0, msg.indexOf(' ')));
        assertEquals(ResultNotify.INIT_SUCCESS, new JSONObject(msg.substring(msg.indexOf(' ') + 1)).getInt("code"));
    }
}
