/*
 * Contract for receiving an activity's lifecycle events, one method per Android activity callback.
 * Most methods take the activity the event belongs to. onNewIntent also takes the new intent.
 */
package com.zk.xg.ysdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IActivityLifecycle {

    /**
     * activity生命周期函数
     * @param activity
     * @param savedInstanceState
     */
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onRestart(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    /**
     * Unlike the other methods, this one receives no Activity, only the request code, result code
     * and result intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
