package com.quadatix.android.gatasdkbase.util.game;

/**
 * The run's launch time (when the SDK first timed the game) and login time (-1 until set).
 */
public class GameTimer {
    private static GameTimer instance;
    private final long launchTime = System.currentTimeMillis();
    private long loginTime = -1;

    public static synchronized GameTimer getInstance() {
        if (instance == null) {
            instance = new GameTimer();
        }
        return instance;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
