/*
 * Runs the SDK's work at each stage of one activity's lifecycle. It is registered for
 * application-wide activity callbacks but acts only on the activity given to the constructor.
 * Start opens the session, replays any cached play-time record and, while no login time is set
 * yet, records one and reports device info. Resume restarts the upload scheduler and resumes the
 * data, tracking and app-state managers, and pause stops them again. Stop closes the session and
 * caches play time through AccountEvent. Destroy logs the role out, clears the stored session
 * record and releases the system monitor and event cache.
 */
package com.quadatix.android.gatasdkbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quadatix.android.gatasdkbase.manager.ActivityDataManager;
import com.quadatix.android.gatasdkbase.manager.GameTrackManager;
import com.quadatix.android.gatasdkbase.manager.SessionIdManager;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;
import com.quadatix.android.gatasdkbase.event.AccountEvent;
import com.quadatix.android.gatasdkbase.event.DeviceInfoEvent;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.quadatix.android.gatasdkbase.util.PrefsUtil;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;
import com.quadatix.android.gatasdkbase.util.game.GameTimer;
import com.quadatix.android.gatasdkbase.util.system.AppStateManager;
import com.quadatix.android.gatasdkbase.util.system.SystemMonitor;
import com.quadatix.android.gatasdkbase.util.system.cache.EventCache;

/**
 * 类名称: ActivityLifecycleHandler<br>
 * 类描述:活动生命周期响应<br>
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
	/**
	 * The one activity whose callbacks are acted on, matched by reference identity against the
	 * activity each callback receives.
	 */
	private Activity activity;

	public ActivityLifecycleHandler(Activity activity) {
		this.activity = activity;
	}

	private void handleStart() {
        // SessionIdManager.onStart runs before reportCachedLogin, so the stored session id is
        // compared with the id that is current after this start.
        GATAAgent.whetherInit();
		SessionIdManager.getInstance().onStart();
		new AccountEvent().reportCachedLogin(activity);
		//第一次设置启动时间
		if(GameTimer.getInstance().getLoginTime()==-1){
			// A login time of -1 means none is set yet, so device info is reported only while
			// neither this branch nor a register or login report has set it.
			GameTimer.getInstance().setLoginTime(System.currentTimeMillis());
			try{
				// A failure here is only logged, so the login time set just above stays in place.
				new DeviceInfoEvent().reportDeviceInfo(activity);

			}catch (Exception e){
				GATALog.logException(e);
			}
		}
	}

	private void handleResume() {
        GATAAgent.whetherInit();
		try {
			// Stop, resume and start run in this order on every resume, so the scheduler is
			// restarted with this activity each time it comes back to the foreground.
			UploadScheduler.getInstance().stop();
			UploadScheduler.getInstance().resume();
			UploadScheduler.getInstance().start(activity);
			ActivityDataManager.getInstance().onResume(activity);
			// Tracking is resumed only for a logged-in user, while handlePause pauses it
			// unconditionally.
			if(GATAUserManager.getInstance().isLoggedIn()){
				GameTrackManager.getInstance().onResume(activity);
			}
			AppStateManager.getInstance().onResume(activity.getApplicationContext());
		} catch (Exception ex){
			// An exception skips the remaining steps of the try block and is only logged, so the
			// lifecycle callback itself never fails.
			GATALog.logException(ex);
		}
	}

	private void handlePause(){
		GATAAgent.whetherInit();
		try {
			UploadScheduler.getInstance().stop();
			ActivityDataManager.getInstance().onPause();
			GameTrackManager.getInstance().onPause();
			AppStateManager.getInstance().onPause();
		} catch (Exception ex){
			GATALog.logException(ex);
		}
	}

	private void handleStop() {
        GATAAgent.whetherInit();
		SessionIdManager.getInstance().onStop(activity);
		// Runs after SessionIdManager.onStop, so the play-time record it caches is stored with the
		// session id current at that point.
		new AccountEvent().reportPlayTime(activity);
	}

	private void handleDestroy() {
        GATAAgent.whetherInit();
		GATAAgent.roleLogout();
		// Passing nulls is the same call reportCachedLogin uses to clear the cached play-time
		// record, session id and time.
		PrefsUtil.saveSession(activity,null,null,null);

		try {
			SystemMonitor.getInstance(activity).release();
			EventCache.getInstance(activity).release();
		} catch (Exception ex){
			GATALog.logException(ex);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Lifecycle callbacks fire for every activity in the application, so each handler first
		// checks that the activity is the tracked one.
		if(this.activity == activity) {
			GATALog.logDebug("onActivityCreated");
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if(this.activity == activity) {
			GATALog.logDebug("onActivityDestroyed");
			handleDestroy();
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if(this.activity == activity) { // only handle the tracked activity
			GATALog.logDebug("onActivityPaused");
			handlePause();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if(this.activity == activity) { // only handle the tracked activity
			GATALog.logDebug("onActivityResumed");
			handleResume();
		}
	}

	/**
	 * Saving instance state needs no SDK work.
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if(this.activity == activity) { // only handle the tracked activity
			GATALog.logDebug("onActivityStarted");
			handleStart();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if(this.activity == activity) { // only handle the tracked activity
			GATALog.logDebug("onActivityStopped");
			handleStop();
		}
	}
}
