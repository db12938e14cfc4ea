/*
 * Each onResume cancels any pending run and schedules a new one a full CYCLE later, so the first
 * report comes five minutes after the latest resume. Each run reports and reschedules itself while
 * a role is logged in. When no role is logged in, the chain stops until the next onResume. onPause
 * cancels it. The handler uses the main looper, so run executes on the main thread.
 */
package com.quadatix.android.gatasdkbase.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadatix.android.gatasdkbase.event.BaseDataEvent;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;

/**
 * Reports the cycle data (BaseDataEvent) every CYCLE while the game is in front and a role is
 * logged in.
 */
public class GameTrackManager implements Runnable {
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    private static final long CYCLE = 5 * 60 * 1000L;
    private static GameTrackManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static synchronized GameTrackManager getInstance() {
        if (instance == null) {
            instance = new GameTrackManager();
        }
        return instance;
    }

    public void onResume(Context context) {
        this.context = context.getApplicationContext();
        // Removing first keeps at most one pending run, so repeated resumes do not stack reports.
        handler.removeCallbacks(this);
        handler.postDelayed(this, CYCLE);
    }

    public void onPause() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Without a logged-in role nothing is reposted, and the cycle ends here.
        if (GATAUserManager.getInstance().isLoggedIn()) {
            BaseDataEvent.getInstance().reportBaseData(context);
            handler.postDelayed(this, CYCLE);
        }
    }
}
