/*
 * Creates the iFlytek speech recognizer and reports the result through ResultNotify: INIT_SUCCESS
 * with empty text, or ERROR with the numeric code as text. init must run before
 * initSpeechRecognizer, because mContext is null until then.
 */
package com.pelvero.voice;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;

public class VoiceRecorder {
	private static VoiceRecorder sInstance;
	private Context mContext;

	public static synchronized VoiceRecorder getInstance() {
		if (sInstance == null) {
			sInstance = new VoiceRecorder();
		}
		return sInstance;
	}

	public void init(Context context) {
		mContext = context;
	}

	public void initSpeechRecognizer() {
		SpeechRecognizer.createRecognizer(mContext, new InitListener() {
			@Override
			public void onInit(int code) {
				if (code == ErrorCode.SUCCESS) {
					ResultNotify.sendMessage(ResultNotify.INIT_SUCCESS, "");
				} else {
					ResultNotify.sendMessage(ResultNotify.ERROR, String.valueOf(code));
				}
			}
		});
	}
}
