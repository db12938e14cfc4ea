package com.zk.xg.ysdk.server.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.SdkInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.httpserver.PayHttpHelper;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.utils.InvokeUi;
import com.zk.xg.ysdk.utils.LogUtil;
import com.zk.xg.ysdk.utils.ServiceInfo;
import com.zk.xg.ysdk.utils.UiUtil;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * Static and shared by every pay call. Each pay call replaces it, and the callbacks resolve it
     * with get() only when they run.
     */
    private static SoftReference<Activity> mActivity;
    private static PayManager mInstance;
    private UnionUserInfo mUnionUserInfo;
    private PayInfo mPayInfo;

    private PayManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    /**
     * Stores both objects. A later pay call replaces the PayInfo but leaves the user info alone.
     */
    public void init(UnionUserInfo unionUserInfo, PayInfo payInfo) {
        mUnionUserInfo = unionUserInfo;
        mPayInfo = payInfo;
    }

    /**
     * payType is only logged here. The order's pay_type field comes from payInfo.getPay_type(), so
     * callers must set it on payInfo first, as PayActivity.pay does.
     */
    public void pay(Context context, final PayInfo payInfo, int payType, final UnionCallBack payCallBack){
        LogUtil.d("PayManager pay, platform is = " + payType);

        mPayInfo = payInfo;
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        mActivity = new SoftReference<>((Activity)context);

        // Must follow the assignment of mPayInfo above, because getPayParams reads that field.
        Map<String, Object> params = getPayParams();

        // The dialog stays up until one of the two callbacks hides it.
        UiUtil.showProgressDialog(context, "加载中...");
        PayHttpHelper.getInstance().requestOrder(params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // Dialog and activity work is posted to the activity's UI thread.
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.hideProgressDialog(mActivity.get());
                        try {
                            String h5PayUrl = jsonObject.getString("h5_pay_url");
                            if (!h5PayUrl.contains("weixin://")) {
                                InvokeUi.invokePay(mActivity.get(), null, null, h5PayUrl);
                                payCallBack.onSuccess(null);
                            } else {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5PayUrl));
                                    mActivity.get().startActivity(intent);
                                    payCallBack.onSuccess(null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mActivity.get(), "请确认已安装微信", Toast.LENGTH_SHORT).show();
                                    payCallBack.onFailure("请确认已安装微信");
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.d("server response h5_pay_url is error : " + e.toString());
                            e.printStackTrace();
                            payCallBack.onFailure(e.toString());
                        }

                    }
                });
            }

            @Override
            public void onFailure(String error) {
                UiUtil.hideProgressDialog(mActivity.get());
                UiUtil.showShortToastOnUiThread(mActivity.get(), error);
                payCallBack.onFailure(error);
            }
        });
    }

    /**
     * Builds the request from the shared public parameters plus access_token. The sign is computed
     * at that point, before the order map is added, so the order fields are not part of the signed
     * input. The order is then nested under the key "order".
     */
    public Map<String, Object> getPayParams() {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mPayInfo.getAccess_token());
        params.put("sign", ServiceInfo.getSign(params));
        // TreeMap keeps the order keys sorted, so they come out alphabetically, from callback_url
        // to total_charge.
        Map<String, String> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no", mPayInfo.getOutTradeNo());
        orderParams.put("callback_url", mPayInfo.getAsync_callback_url());
        // Numeric PayInfo values are converted to strings so that every order value is a String.
        orderParams.put("product_amount", String.valueOf(mPayInfo.getProduct_amount()));
        orderParams.put("product_desc", mPayInfo.getProduct_desc());
        orderParams.put("product_id", mPayInfo.getProduct_id());
        orderParams.put("product_name", mPayInfo.getProduct_name());
        orderParams.put("rate", String.valueOf(mPayInfo.getRate()));
        orderParams.put("role_id", mPayInfo.getRole_id());
        orderParams.put("role_name", mPayInfo.getRole_name());
        orderParams.put("total_charge", String.valueOf(mPayInfo.getTotal_charge()));
        orderParams.put("currency_code", mPayInfo.getCurrency_code());
        orderParams.put("server_id", mPayInfo.getServer_id());
        orderParams.put("pay_type", mPayInfo.getPay_type() + "");
        orderParams.put("extend", mPayInfo.getExtend());
        LogUtil.d("orderParams = " + new Gson().toJson(orderParams));

        params.put("order", orderParams);
        return params;
    }


    /**
     * Returns null when init has never supplied user info, showing a toast only if a pay call has
     * already recorded an activity. Otherwise it writes the current app id and union channel from
     * SdkInfo into the stored object and returns that same object.
     */
    public UnionUserInfo getUnionUserInfo() {
        if (mUnionUserInfo == null) {
            if (mActivity != null) {
                UiUtil.showShortToast(mActivity.get(), "setUserInfo is null");
            }
            return null;
        }
        mUnionUserInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        mUnionUserInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        LogUtil.d("getUnionUserInfo " + mUnionUserInfo);
        return mUnionUserInfo;
    }

    /**
     * Returns the PayInfo from the latest init or pay call, or null if neither has run.
     */
    public PayInfo getPaymentInfo() {
        return mPayInfo;
    }
}
