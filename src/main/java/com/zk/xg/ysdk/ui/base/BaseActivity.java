/*
 * Base activity that drops the title bar, hides the soft keyboard on unhandled touches while a
 * view holds focus, and resets resources to a default configuration on every getResources call.
 * Subclasses supply three init hooks that this class never calls itself.
 */
package com.zk.xg.ysdk.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so subclasses need to call
        // super.onCreate before setting their layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            handled = mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets values such as font scale to 1.0, so the system font size setting
        // does not change this activity's text.
        config.setToDefaults();//重写配置的部分属性
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
    /**
     * 初始化数据和变量
     */
    protected abstract void initVariable();

    /**
     * 初始化页面views
     */
    protected abstract void initView();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();
}
