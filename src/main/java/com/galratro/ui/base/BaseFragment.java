/*
 * Base of the SDK's fragments: once the fragment's view exists it runs the three init hooks, in
 * the order variables, views, listeners. Subclasses' click handlers call onClick first.
 */
package com.galratro.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.zk.xg.ysdk.utils.UiUtil;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariable();
        initView();
        initListener();
    }

    public void onClick(View v) {
        UiUtil.onClick(getActivity(), v);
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
