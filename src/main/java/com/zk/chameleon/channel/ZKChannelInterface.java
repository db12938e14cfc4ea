/*
 * Static facade between the game and one channel implementation loaded by reflection. onCreate
 * must run first: it reads the class name from the manifest meta-data, instantiates it through its
 * no-argument constructor and stores it in the shared channelAPI field that every other method
 * uses. Codes from each IDispatcherCb are mapped to ZKChannelUnionCallBack success or failure,
 * with a per-call rule for which code means success.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;

/**
 * The ZK channel layer's entry: creates the ChannelAPI that the configuration names (manifest
 * meta-data ZK_CHANNEL_API) and turns the codes it reports into ZKChannelUnionCallBack calls.
 */
public class ZKChannelInterface {

    /**
     * Meta-data key whose string value is the fully qualified class name of the ChannelAPI to
     * load.
     */
    private static final String CHANNEL_API_KEY = "ZK_CHANNEL_API";
    // 初始化失败：GalraTroChanneAPI 报 8，GalraTroYsdkChanneAPI 报 1008；成功时后者报登录类型
    private static final int INIT_FAILED = 8;
    private static final int YSDK_INIT_FAILED = 1008;
    private static final int SUCCESS = 0;
    /**
     * Exit reports 0 when the player chose to leave; any other code means the game goes on.
     */
    private static final int EXIT_GAME = 0;

    /**
     * Set only in onCreate; any other call made before it throws NullPointerException.
     */
    private static ChannelAPI channelAPI;

    private static ChannelAPI createChannelAPI(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Missing meta-data, an unknown class, an absent or inaccessible no-argument
            // constructor or a class that is not a ChannelAPI all end in the IllegalStateException
            // below.
            return (ChannelAPI) Class.forName(meta.getString(CHANNEL_API_KEY)).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("ChannelAPI not created", e);
        }
    }

    public static void init(Activity activity, final ZKChannelUnionCallBack cb) {
        channelAPI.init(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // Only the two failure codes fail; any other code, including a login type reported
                // on success, goes to onSuccess unchanged.
                if (code == INIT_FAILED || code == YSDK_INIT_FAILED) {
                    cb.onFailure(code, "init failed");
                } else {
                    cb.onSuccess(code);
                }
            }
        });
    }

    public static void login(Activity activity, final ZKChannelUnionCallBack cb,
                             final ZKChannelAccountActionListener accountActionListener) {
        channelAPI.login(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // Login and pay succeed only on 0, and then pass on the channel's JSON data.
                if (code == SUCCESS) {
                    cb.onSuccess(data);
                } else {
                    cb.onFailure(code, "login failed");
                }
            }
        }, new IAccountActionListener() {
            @Override
            public void onAccountLogout() {
                // The channel's logout notice goes straight to the game's listener, which must not
                // be null.
                accountActionListener.onAccountLogout();
            }
        });
    }

    public static boolean onLoginRsp(ZKChannelUserInfo userInfo) {
        // Hands the user info to the channel and returns its boolean unchanged.
        return channelAPI.onLoginRsp(userInfo);
    }

    public static void logout(Activity activity) {
        // The logout result is ignored.
        channelAPI.logout(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
            }
        });
    }

    public static void buy(Activity activity, ZKChannelPayInfo payInfo, final ZKChannelUnionCallBack cb) {
        // The eleven pay fields are passed positionally in this order, so swapping two of the same
        // type would still compile.
        channelAPI.buy(activity, payInfo.getOutTradeNo(), payInfo.getTotalCharge(),
                payInfo.getAsyncCallbackUrl(), payInfo.getProductId(), payInfo.getProductName(),
                payInfo.getProductAmount(), payInfo.getProductDesc(), payInfo.getRoleId(), payInfo.getRoleName(),
                payInfo.getServerId(), payInfo.getExtend(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int code, JSONObject data) {
                        if (code == SUCCESS) {
                            cb.onSuccess(data);
                        } else {
                            cb.onFailure(code, "pay failed");
                        }
                    }
                });
    }

    public static void exit(Activity activity, final ZKChannelUnionCallBack cb) {
        channelAPI.exit(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                if (code == EXIT_GAME) {
                    cb.onSuccess(data);
                } else {
                    cb.onFailure(code, "continue game");
                }
            }
        });
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each onCreate creates a fresh channel object, replacing any earlier one, before
        // forwarding the call.
        channelAPI = createChannelAPI(activity);
        channelAPI.onCreate(activity, savedInstanceState);
    }

    public static void onPause(Activity activity) {
        channelAPI.onPause(activity);
    }

    public static void onResume(Activity activity) {
        channelAPI.onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        channelAPI.onDestroy(activity);
    }

    public static void onRestart(Activity activity) {
        channelAPI.onRestart(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channelAPI.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        channelAPI.onNewIntent(activity, intent);
    }
}
