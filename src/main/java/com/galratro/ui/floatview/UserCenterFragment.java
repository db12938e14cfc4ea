/*
 * Builds the account center screen from one server call and routes each listed function to its
 * screen. getUserInfo uses the session's user id and token to fetch binding, identity, VIP, score
 * and UI-layout data into fields. It then shows the VIP badge and score row on the UI thread and
 * fills the list through initData. The item click handler and AccountItemAdapter.getView both read
 * the same isBind, phone, isReal and normalPass fields. setBindPhoneData, setNewPass and
 * setRealNameData change those fields on the UI thread and refresh the adapter, so other screens
 * can update rows without reloading.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.invoke.InvokeUi;
import com.squareup.picasso.Picasso;
import com.galratro.core.UnionSDK;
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
import com.zk.xg.ysdk.utils.ValidatorUtil;
import com.galratro.core.view.MyListView;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment {

    private View view;
    private MyListView listView;
    private TextView tv_user;
    private Button btn_account_sa;
    private ImageView iv_logo;
    private ImageView zk_iv_vip_user;
    private ScrollView scrollView;
    /**
     * Set from is_bind_phone and by setBindPhoneData; it decides the phone row's label and whether
     * the binding and password-recovery entries open a dialog, a screen or a toast.
     */
    private boolean isBind = false;
    //是否实名认证
    private boolean isReal = false;
    //是否显示平台积分
    private boolean isShowPlatFormScore = false;
    /**
     * Filled only when the account has a bound phone; starts as an empty string so the masked
     * display and the unbind extras never start from null.
     */
    private String phone = "";
    private String user_name;

    private TextView zk_tv_value_platform_score;
    private RelativeLayout zk_rl_platform_score;
    private ImageView zk_iv_platform_score_intro;
    protected Context mContext;

    /**
     * Replaced by the server's list in getUserInfo; list positions match adapter rows, and the
     * click handler reads titles and URLs by position.
     */
    private List<UserFunctionBean> mUserFunctionBeanList = new ArrayList<>();
    //实名认证
    private String realname = "";
    private String idcard;
    //密码
    private String normalPass;
    /**
     * Created in initData once data has arrived; the public setters call notifyDataSetChanged on
     * it.
     */
    private AccountItemAdapter adapter;
    private int platform_score;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_usercenter"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        listView = (MyListView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_listView"));
        tv_user = (TextView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_user_name"));
        btn_account_sa = (Button) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_sa"));
        iv_logo = (ImageView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_user_image"));
        zk_iv_vip_user = (ImageView) view.findViewById(UIManager.getID(mContext, "zk_iv_vip_user"));
        scrollView = (ScrollView) view.findViewById(UIManager.getID(mContext, "zk_scrollView1"));
        zk_tv_value_platform_score = (TextView) view.findViewById(UIManager.getID(mContext, "zk_tv_value_platform_score"));
        zk_rl_platform_score = (RelativeLayout) view.findViewById(UIManager.getID(mContext, "zk_rl_platform_score"));
        zk_iv_platform_score_intro = (ImageView) view.findViewById(UIManager.getID(mContext, "zk_iv_platform_score_intro"));
        // The content and the logout button stay hidden until initData runs after a successful
        // load.
        scrollView.setVisibility(View.GONE);
        btn_account_sa.setVisibility(View.GONE);
        getUserInfo();
    }

    private void getUserInfo() {
        final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
        // Without a session there is no user id or token to send, so the screen stays hidden and
        // the user is asked to log in again.
        if (unionUserInfo == null) {
            UiUtil.showShortToast(mContext, "请重新登录");
            LogUtil.e("please re login.");
            return;
        }
        // The progress dialog is hidden in both callbacks, including the early return in
        // onSuccess.
        UiUtil.showProgressDialog(mContext);
        AccountManager manager = new AccountManager();
        manager.getUserCenterInfo(unionUserInfo.getUnion_user_id(), unionUserInfo.getAccess_token(), new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                UiUtil.hideProgressDialog(mContext);
                try {
                    // optBoolean returns false when a key is missing, so absent flags count as not
                    // bound and not verified.
                    isBind = jsonObject.optBoolean("is_bind_phone");
                    isReal = jsonObject.optBoolean("is_bind_identity");
                    //已绑定
                    if (isBind) {
                        phone = jsonObject.optString("phone");
                    }
                    if (isReal) {
                        // getJSONObject throws when identity is missing; the catch below then
                        // skips the rest of the parsing but still runs the UI update with whatever
                        // has been parsed.
                        JSONObject identityObject = jsonObject.getJSONObject("identity");
                        realname = identityObject.optString("realname");
                        idcard = identityObject.optString("idcard");
                    }

                    //是否是vip
                    boolean isVip = jsonObject.optBoolean("is_vip", false);
                    unionUserInfo.setVip(isVip);
                    user_name = jsonObject.optString("user_name");
                    //平台积分
                    platform_score = jsonObject.optInt("platform_score");
                    JSONObject uiObject = jsonObject.optJSONObject("ui");
                    // A missing ui object gives null JSON, which GsonUtil is expected to turn into
                    // a null bean.
                    String ui = uiObject == null ? null : uiObject.toString();
                    UiFunctionBean uiFunctionBean = GsonUtil.getJsonObject(ui, UiFunctionBean.class);
                    // Returning here skips the UI update, so the list, scroll view and logout
                    // button stay hidden.
                    if (uiFunctionBean == null) {
                        return;
                    }
                    //平台积分显示开关
                    isShowPlatFormScore = uiFunctionBean.getShow_platform_score() == 1;
                    // The old list is emptied before the field points to the new one from
                    // getIndex.
                    mUserFunctionBeanList.clear();
                    mUserFunctionBeanList = uiFunctionBean.getIndex();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //设置 vip
                        zk_iv_vip_user.setVisibility(unionUserInfo.isVip() ? View.VISIBLE : View.GONE);
                        //设置平台积分布局显示与否
                        zk_rl_platform_score.setVisibility(isShowPlatFormScore ? View.VISIBLE : View.GONE);
                        initData();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(mContext);
                LogUtil.e(msg);
            }
        });
    }


    private void initData() {
        // user_name and platform_score come from the response; a missing score reads as 0 from
        // optInt.
        tv_user.setText("账号：" + user_name);
        zk_tv_value_platform_score.setText(String.valueOf(platform_score));

        adapter = new AccountItemAdapter(mContext, mUserFunctionBeanList);
        listView.setFocusable(false);
        // The list gets focusable false before its adapter is set; the list sits inside the scroll
        // view shown next.
        listView.setAdapter(adapter);
        scrollView.setVisibility(View.VISIBLE);
        btn_account_sa.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
                                    long id) {
                Intent intent;
                // Titles are matched exactly against the strings below; the matched title also
                // becomes the type extra the container screen receives.
                String type_name = mUserFunctionBeanList.get(position).getTitle();
                String type_url = mUserFunctionBeanList.get(position).getUrl();
                intent = new Intent(mContext, CommonFragmentContainerActivity.class);
                if (type_name.equals("修改密码")) {
                    intent.putExtra("type", "修改密码");
                    intent.putExtra("user_name", user_name);
                } else if (type_name.equals("手机绑定")) {
                    // A bound phone shows a dialog with the masked number and its unbind option
                    // instead of opening the binding screen.
                    if (isBind) {
                        showDialog("当前账号已手机绑定", "手机号: " + ValidatorUtil.ellipsesTel(phone));
                        return;
                    } else {
                        intent.putExtra("type", "手机绑定");
                    }
                } else if (type_name.equals("实名认证")) {
                    intent.putExtra("user_name", user_name);
                    intent.putExtra("real_name", realname);
                    intent.putExtra("id_card", idcard);
                    intent.putExtra("type", "实名认证");
                } else if (type_name.equals("找回密码")) {
                    // Password recovery needs a bound phone, whose number is passed to
                    // FindPwdActivity.
                    if (isBind) {
                        intent = new Intent(mContext, FindPwdActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        UiUtil.showShortToastOnUiThread(mContext, "请先绑定手机");
                        return;
                    }
                } else {
                    // Any other title opens its URL in a web view; an entry without a URL only
                    // shows an error toast.
                    if (TextUtils.isEmpty(type_url)) {
                        UiUtil.showShortToastOnUiThread(mContext, "未知错误,请反馈客服");
                        return;
                    }
                    intent = new Intent(mContext, CommonWebviewActivity.class);
                    intent.putExtra("type_url", type_url);
                    intent.putExtra("ActivityType", type_name);
                }
                // Every branch that does not return ends here; intent may have been replaced by
                // the FindPwdActivity or web view intent.
                mContext.startActivity(intent);
            }
        });

        btn_account_sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                // The hosting activity is finished first, then the SDK logout runs with the same
                // context.
                UnionSDK.getInstance().logout(mContext);
            }
        });
        //平台积分说明
        zk_iv_platform_score_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InvokeUi().invokeCommonWebview(mContext, "积分说明");
            }
        });
        zk_tv_value_platform_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InvokeUi().invokeCommonWebview(mContext, "积分说明");
            }
        });
    }

    /**
     * An inner class, so getView can read the fragment's status fields directly;
     * notifyDataSetChanged is enough to show their new values.
     */
    public class AccountItemAdapter extends BaseAdapter {
        private Context mActivity;
        private List<UserFunctionBean> userFunctionBeanList;

        public AccountItemAdapter(Context activity, List<UserFunctionBean> list) {
            mActivity = activity;
            userFunctionBeanList = list;
        }

        @Override
        public int getCount() {
            return userFunctionBeanList.size();
        }

        /**
         * Returns the position, not the bean; the click handler reads the bean from the fragment's
         * list.
         */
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
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so the lookups run only once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(UIManager.getLayout(mActivity,"zk_lv_account_item"), parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(UIManager.getID(mActivity,"zk_float_btn_account_item_name"));
                holder.bindPhone = (TextView) convertView.findViewById(UIManager.getID(mActivity,"zk_float_btn_account_item_bindPhone"));
                holder.icon = (ImageView) convertView.findViewById(UIManager.getID(mActivity,"zk_float_btn_account_item_icon"));
                holder.image = (ImageView) convertView.findViewById(UIManager.getID(mActivity,"zk_float_btn_account_item_image"));
                holder.layout = (RelativeLayout) convertView.findViewById(UIManager.getID(mActivity,"zk_float_btn_account_item_layout"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String title = userFunctionBeanList.get(position).getTitle();
            // A row may be reused for another title, so every branch sets the status text's
            // visibility; e.g. the 手机绑定 row shows "已绑定" when isBind is true, and rows with other
            // titles hide the status.
            if (title.equals("手机绑定")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                holder.bindPhone.setText(isBind ? "已绑定" : "未绑定");
            } else if (title.equals("修改密码")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                // With normalPass "abc123" the row reads "当前密码：abc123"; empty or null gives an
                // empty status.
                holder.bindPhone.setText(!TextUtils.isEmpty(normalPass) ? "当前密码：" + normalPass : "");
            } else if (title.equals("实名认证")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                holder.bindPhone.setText(isReal ? "已认证" : "未认证");
            } else
                holder.bindPhone.setVisibility(View.GONE);
            holder.name.setText(userFunctionBeanList.get(position).getTitle());
            // Picasso loads the icon from the bean's icon value into the row's image view.
            Picasso.with(mActivity).load(userFunctionBeanList.get(position).getIcon()).into(holder.icon);
            holder.image.setImageResource(UIManager.getDrawable(mContext,"zk_arrow_icon"));
            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView name;
            public TextView bindPhone;
            public ImageView image;
            public RelativeLayout layout;
        }
    }

    public void showDialog(String title, String msg) {
        // The dialog uses the SDK's own dialog style, looked up by name.
        AlertDialog dialog = new AlertDialog.Builder(mContext, UIManager.getStyle(mContext,"zk_style_dialog_unbind_phone"))
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("解绑手机号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Opens the unbind screen; the user_name and tel extras are the ones
                        // UnBindPhoneFragment reads, and tel is the unmasked number.
                        Intent intent = new Intent(mContext,CommonFragmentContainerActivity.class);
                        intent.putExtra("type", "解绑手机");
                        intent.putExtra("user_name", user_name);
                        intent.putExtra("tel", phone);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
        //修改分割线颜色
        int dividerId = mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        // If the dialog has no view with that id, divider is null and its colour is left
        // unchanged.
        if (divider != null) {
            divider.setBackgroundColor(UIManager.getColor(mContext,"zk_text_color_light"));
        }
    }

    /**
     * 绑定或解绑手机后的回调
     */
    public void setBindPhoneData(final String title, final String tel) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A title ending in "解绑手机" marks the phone unbound; any other title marks it
                // bound. Either way phone takes tel, e.g. ("解绑手机", "") gives isBind false and
                // phone "".
                if (title.endsWith("解绑手机")) {
                    isBind = false;
                    phone = tel;
                    adapter.notifyDataSetChanged();
                } else {
                    isBind = true;
                    phone = tel;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 修改密码后刷新列表
     */
    public void setNewPass(final String pass) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new password appears in the 修改密码 row on the next getView pass.
                normalPass = pass;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 实名认证后
     * 更新姓名和身份证号
     */
    public void setRealNameData(final String real_name, final String idCard) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the verified name and ID number for the next 实名认证 launch and flips that
                // row to "已认证".
                realname = real_name;
                idcard = idCard;
                isReal = true;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
