package com.quadatix.android.gatasdkbase.manager;

import android.app.Activity;
import android.os.SystemClock;

import java.util.UUID;

/**
 * The play session: a new one when the game starts, at a role's login, and when the game comes
 * back after more than SESSION_TIMEOUT in the background.
 */
public class SessionIdManager {
    private static final long SESSION_TIMEOUT = 30 * 1000L;
    private static SessionIdManager instance;
    private String sessionId;
    private long stopTime = -1;

    public static synchronized SessionIdManager getInstance() {
        if (instance == null) {
            instance = new SessionIdManager();
        }
        return instance;
    }

    public void onStart() {
        if (sessionId == null || stopTime != -1 && SystemClock.elapsedRealtime() - stopTime > SESSION_TIMEOUT) {
            newSession();
        }
        stopTime = -1;
    }

    public void onStop(Activity activity) {
        stopTime = SystemClock.elapsedRealtime();
    }

    public void newSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return sessionId;
    }
}
