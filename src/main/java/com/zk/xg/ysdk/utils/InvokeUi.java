/*
 * Launches PayActivity with the user, the order and the page URL packed as serializable extras.
 */
package com.zk.xg.ysdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.ui.PayActivity;

public class InvokeUi {

    public static void invokePay(Context context, UnionUserInfo unionUserInfo, PayInfo payInfo, String payUrl){
        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        Bundle bundle = new Bundle();
        // Any reader of this intent has to use these same three keys. The URL String can go in
        // through putSerializable because String is Serializable.
        bundle.putSerializable("pay_user_info", unionUserInfo);
        bundle.putSerializable("pay_info", payInfo);
        bundle.putSerializable("pay_url", payUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
