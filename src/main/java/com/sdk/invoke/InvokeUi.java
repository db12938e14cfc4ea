/*
 * Opens the user centre's web pages: CommonWebviewActivity for a page type (its title, which names
 * the page's address).
 */
package com.sdk.invoke;

import android.content.Context;
import android.content.Intent;

import com.galratro.ui.activity.CommonWebviewActivity;

public class InvokeUi {

    public void invokeCommonWebview(Context context, String type) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra("ActivityType", type);
        context.startActivity(intent);
    }
}
