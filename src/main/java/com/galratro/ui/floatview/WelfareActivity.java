/*
 * Shows the logged-in user's welfare screen. It fetches user-center info for the current user,
 * then fills in the account name, VIP badge, platform score and a list of gift entries. onCreate
 * binds the views, starts the request, then attaches listeners. The success callback stores the
 * results in fields and posts initData to the UI thread, which builds the adapter and reveals the
 * scroll view. Tapping a list entry opens CommonWebviewActivity with that entry's url and title,
 * while the score value and its intro icon open a common web view through InvokeUi.
 */
package com.galratro.ui.floatview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.invoke.InvokeUi;
import com.squareup.picasso.Picasso;
import com.galratro.core.common.bean.UiFunctionBean;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserFunctionBean;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.GsonUtil;
import com.zk.xg.ysdk.utils.LogUtil;
import com.zk.xg.ysdk.utils.UiUtil;
import com.galratro.core.view.MyListView;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.zk.xg.ysdk.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：我的福利
 */

public class WelfareActivity extends BaseActivity {
    //显示vip的标识
    private ImageView zk_iv_vip_user;
    private ImageView zk_iv_platform_score_intro;
    private ImageView btn_back;
    /**
     * Replaced outright by the gift list on a successful fetch. The adapter and the item click
     * handler both read this list, so a clicked position maps to the row shown.
     */
    private List<UserFunctionBean> mUserFunctionBeanList = new ArrayList<>();
    private AccountItemAdapter adapter;
    private ScrollView scrollView;
    private RelativeLayout zk_rl_platform_score;
    //显示用户昵称
    private TextView zk_tv_value_platform_score, mTvUser;
    private MyListView listView;
    private String user_name;
    private int platform_score;
    /**
     * Set only from the response's show_platform_score flag. Until a response sets it, the score
     * row's visibility is left untouched.
     */
    private boolean isShowPlatFormScore = false;//是否显示平台积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound first, because initVariable and initListener dereference these
        // fields.
        initView();
        initVariable();
        initListener();
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_welfare"));
        btn_back = (ImageView) findViewById(UIManager.getID(this, "zk_float_btn_account_back"));
        mTvUser = (TextView) findViewById(UIManager.getID(this, "zk_float_btn_account_user_name"));
        zk_iv_vip_user = (ImageView) findViewById(UIManager.getID(this, "zk_iv_vip_user"));
        scrollView = (ScrollView) findViewById(UIManager.getID(this, "zk_scrollView1"));
        zk_tv_value_platform_score = (TextView) findViewById(UIManager.getID(this, "zk_tv_value_platform_score"));
        zk_iv_platform_score_intro = (ImageView) findViewById(UIManager.getID(this, "zk_iv_platform_score_intro"));
        zk_rl_platform_score = (RelativeLayout) findViewById(UIManager.getID(this, "zk_rl_platform_score"));
        // Stays hidden until initData runs after a successful fetch, so a missing user or a failed
        // request leaves the content hidden.
        scrollView.setVisibility(View.GONE);
        listView = (MyListView) findViewById(UIManager.getID(this, "zk_float_btn_account_listView"));
    }

    @Override
    protected void initVariable() {
        final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
        // With no logged-in user no request is made and the progress dialog is never shown.
        if (unionUserInfo == null) {
            UiUtil.showShortToast(WelfareActivity.this, "请重新登录");
            LogUtil.e("please re login.");
        } else {
            // The dialog is hidden again in both onSuccess and onFailure.
            UiUtil.showProgressDialog(this);
            AccountManager accountManager = new AccountManager();
            accountManager.getUserCenterInfo(unionUserInfo.getUnion_user_id(), unionUserInfo.getAccess_token(), new UnionCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    UiUtil.hideProgressDialog(WelfareActivity.this);
                    // A missing is_vip counts as not VIP, and the flag is written back onto the
                    // user info object returned by UserManager.
                    boolean isVip = jsonObject.optBoolean("is_vip", false);
                    unionUserInfo.setVip(isVip);
                    user_name = jsonObject.optString("user_name");
                    platform_score = jsonObject.optInt("platform_score");
                    UiFunctionBean uiFunctionBean = GsonUtil.getJsonObject(jsonObject.optString("ui", null), UiFunctionBean.class);
                    // If the ui object is missing or cannot be parsed the callback returns here, so
                    // the VIP badge, score row and list are never shown.
                    if (uiFunctionBean == null) {
                        return;
                    }
                    // Only a value of exactly 1 shows the score row; 0 or any other value hides
                    // it.
                    isShowPlatFormScore = uiFunctionBean.getShow_platform_score() == 1;//是否显示平台积分
                    //设置我的礼包列表
                    mUserFunctionBeanList.clear();
                    // The field now points at the response's gift list. The clear above empties
                    // the previous list object, not this one.
                    mUserFunctionBeanList = uiFunctionBean.getGift();
                    // View updates are posted with runOnUiThread so they run on the main thread,
                    // whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zk_iv_vip_user.setVisibility(unionUserInfo.isVip() ? View.VISIBLE : View.GONE);
                            zk_rl_platform_score.setVisibility(isShowPlatFormScore ? View.VISIBLE : View.GONE);
                            initData();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.hideProgressDialog(WelfareActivity.this);
                    // On failure only the message is logged and the content stays hidden.
                    LogUtil.e(msg);
                }
            });
        }
    }

    /**
     * Must run on the UI thread after the response fields are set. It builds a fresh adapter over
     * the current list on each call.
     */
    private void initData() {
        // For a user_name of "abc" this shows "账号：abc"; a missing key yields an empty string from
        // optString.
        mTvUser.setText(String.format("账号：%s", user_name));
        zk_tv_value_platform_score.setText(String.valueOf(platform_score));
        adapter = new AccountItemAdapter(this, mUserFunctionBeanList);
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The field is read at click time, so after a fetch it is the same list the
                // adapter was built on and position indexes the tapped row.
                String title = mUserFunctionBeanList.get(position).getTitle();
                String url = mUserFunctionBeanList.get(position).getUrl();
                Intent intent = new Intent(WelfareActivity.this, CommonWebviewActivity.class);
                // A null or empty url shows a toast, and the prepared intent is never started.
                if (TextUtils.isEmpty(url)) {
                    UiUtil.showShortToastOnUiThread(WelfareActivity.this, "未知错误,请反馈客服");
                } else {
                    // The web view activity receives the url under type_url and the entry title
                    // under ActivityType.
                    intent.putExtra("type_url", url);
                    intent.putExtra("ActivityType", title);
                    startActivity(intent);
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zk_iv_platform_score_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InvokeUi().invokeCommonWebview(WelfareActivity.this, "积分说明");
            }
        });
        // The score value and its intro icon both open the same score explanation page with the
        // same title argument.
        zk_tv_value_platform_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InvokeUi().invokeCommonWebview(WelfareActivity.this, "积分说明");
            }
        });
    }

    /**
     * Adapter over the list given at construction. getCount is that list's size, and getItem and
     * getItemId both return the position itself.
     */
    public class AccountItemAdapter extends BaseAdapter {
        private List<UserFunctionBean> userFunctionBeanList;
        private Context mContext;

        public AccountItemAdapter(Context context, List<UserFunctionBean> userFunctionBeanList) {
            this.mContext = context;
            this.userFunctionBeanList = userFunctionBeanList;
        }

        @Override
        public int getCount() {
            return userFunctionBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Child views are inflated and looked up only for a new row; recycled rows reuse the
            // ViewHolder stored in the view's tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext, "zk_lv_account_item"), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(UIManager.getID(mContext, "zk_float_btn_account_item_name"));
                viewHolder.bindPhone = (TextView) convertView.findViewById(UIManager.getID(mContext, "zk_float_btn_account_item_bindPhone"));
                viewHolder.icon = (ImageView) convertView.findViewById(UIManager.getID(mContext, "zk_float_btn_account_item_icon"));
                viewHolder.image = (ImageView) convertView.findViewById(UIManager.getID(mContext, "zk_float_btn_account_item_image"));
                viewHolder.layout = (RelativeLayout) convertView.findViewById(UIManager.getID(mContext, "zk_float_btn_account_item_layout"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(userFunctionBeanList.get(position).getTitle());
            // Picasso loads the entry's icon on every bind, so a recycled row's image is replaced
            // with the current entry's icon.
            Picasso.with(mContext).load(userFunctionBeanList.get(position).getIcon()).into(viewHolder.icon);
            // The arrow drawable is the same for every row.
            viewHolder.image.setImageResource(UIManager.getDrawable(mContext, "zk_arrow_icon"));
            return convertView;
        }

        private class ViewHolder {
            public TextView name;
            public TextView bindPhone;
            public ImageView icon;
            public ImageView image;
            public RelativeLayout layout;
        }
    }


}
