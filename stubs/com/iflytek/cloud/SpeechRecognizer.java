/*
 * Stand-in for the iFlytek speech SDK (stubs/): creating a recognizer reports its init result,
 * success once SpeechUtility was created, else the not-initialised error.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        boolean ready = SpeechUtility.getUtility() != null;
        if (listener != null) {
            listener.onInit(ready ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
        }
        return ready ? new SpeechRecognizer() : null;
    }
}
