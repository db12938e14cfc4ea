/*
 * The user agreement, opened from the register screen; its back button closes it.
 */
package com.galratro.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initListener because the back button is looked up in the content
        // view that initView sets. initVariable is not called here and is empty.
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_protocol"));
    }

    @Override
    protected void initListener() {
        findViewById(UIManager.getID(this, "zk_btn_protocol_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
