/*
 * Acts as the Unity game's main Android activity, linking the game to a channel SDK through
 * ChannelInterface and starting analytics, crash reporting, speech recognition, the camera helper
 * and a splash animation in onCreate. The game calls the public methods, and most of them do
 * nothing until init's callback sets isInitSuccess. Channel results go back to GameManager's
 * OnSDKCallback as JSON strings with a code and SDKName. Lifecycle callbacks are forwarded to
 * ChannelInterface. Photo results from the camera, gallery and crop screens arrive in
 * onActivityResult, which shares sCropUri and sCropDialog with CropThread to pass the picture to
 * CameraManager.
 */
package com.velvonex.jhsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.quadatix.android.gatasdkbase.GATAAgent;
import com.quadatix.android.gatasdkbase.GATAConstant;
import com.pelvero.camera.CameraManager;
import com.pelvero.notification.PushNotificationCenter;
import com.pelvero.utils.LogUtil;
import com.pelvero.utils.ResourceUtils;
import com.pelvero.voice.VoiceRecorder;
import com.iflytek.cloud.SpeechUtility;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.cbinding.AccountActionListener;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set only by init's success callback and never cleared; login, pay, exit and the other
	 * channel calls check it and are skipped while it is false.
	 */
	private boolean isInitSuccess = false;
	/**
	 * Sent to Unity as the "code" field of OnSDKCallback messages; login's callback also compares
	 * the channel retCode against INIT_SUCCESS, whose value is 0.
	 */
	private static final int INIT_SUCCESS = 0,
								LOGIN_SUCCESS = 1,
								LOGIN_FAILED = 2,
								LOGIN_CANCEL = 3,
								LOGOUT_SUCCESS = 4,
								LOGOUT_FAILED = 5,
								LOGOUT_CANCEL = 6,
								EXIT_SUCCESS = 7,
								EXIT_FAILED = 8,
								EXIT_CANCEL = 9,
								PAY_SUCCESS = 10,
								PAY_FAILED = 11,
								PAY_CANCEL = 12,
								SHARE_SUCCESS = 13,
								SHARE_FAILED = 14,
								FCM_NODATA = 15,
								FCM_YCN = 16,
								FCM_WCN = 17,
								SWITCHLOGIN_SUCCESS = 18,
								SWITCHLOGIN_FAILED = 19,
								SWITCHLOGIN_CANCEL = 20,
								NOTINSTALL_WX = 21,
								EXIT_USERCENTER_SUCCESS = 22,
								AUTHENTICATION_PLAYER_INFO = 23,
								ERROR = -2,
                                INIT_FAILED = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The channel SDK gets onCreate before init asks it to initialise; init's result arrives
		// later through its callback.
		ChannelInterface.onCreate(this);
        init();
		// Analytics is told not to collect device info, Android ID or location before initGATA
		// starts it.
		GATAAgent.setCollectDeviceInfo(false);
		GATAAgent.setCollectAndroidID(false);
		//不记录用户游戏地理位置
		GATAAgent.setCanLocation(false);

		GATAAgent.initGATA(this, GATAConstant.GATACountry.GATA_CHINA);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		PushNotificationCenter.initContext(this);

		// 语音识别初始化
        String IFLY_APP_ID = "YOUR_IFLY_APP_ID";
        // Speech services are set up with the app id string before VoiceRecorder is initialised
        // and asked to create its recognizer.
        SpeechUtility.createUtility(getApplicationContext(), "appid=" + IFLY_APP_ID);
        VoiceRecorder.getInstance().init(getApplicationContext());
        VoiceRecorder.getInstance().initSpeechRecognizer();

        // 拍照初始化
		CameraManager.init(this);
		// One shared progress dialog: onActivityResult shows it and CropThread dismisses it, so it
		// must exist before any photo result arrives.
		sCropDialog = new ProgressDialog(this);
		
		// 添加闪屏动画
		splashAnimationView = new ImageView(this);
		// The splash frames come from a drawable looked up by name at runtime; the view is laid
		// over the Unity player and its background started as an animation, staying until
		// hideSplash removes it.
		int splashAnimationId = getResources().getIdentifier("splash_animation", "drawable", getPackageName());
		splashAnimationView.setBackgroundResource(splashAnimationId);
		mUnityPlayer.addView(splashAnimationView);
		splashAnimation = (AnimationDrawable) splashAnimationView.getBackground();
		splashAnimation.start();
	}
	//渠道海是否初始化成功
    public boolean isInitSuccess(){
        // Lets the game check whether init's callback has reported success yet.
        return isInitSuccess;
    }

    private Uri sCropUri = null;
    private ProgressDialog sCropDialog = null;
    private ImageView splashAnimationView = null;
    private AnimationDrawable splashAnimation = null;

    // 隐藏闪屏动画
    public void hideSplash() {
		// Posted to the UI thread because views may only be changed there; the null check makes
		// any later call a no-op once the view and animation are cleared.
		runOnUiThread(new Runnable() {
			public void run() {
				if (splashAnimationView != null) {
					splashAnimation.stop();
					mUnityPlayer.removeView(splashAnimationView);
					splashAnimationView = null;
					splashAnimation = null;
				}
			}
		});
    }

	//渠道海初始化
	public void init(){
		// Each call starts a channel init unless one has already succeeded; a non-zero retCode
		// sends INIT_FAILED to Unity and schedules init again on a Timer thread after 3000 ms, so
		// every failure starts another attempt three seconds later.
		if(!isInitSuccess){
			ChannelInterface.init(this, true, new IDispatcherCb() {
                @Override
                public void onFinished(int retCode, JSONObject jsonObject) {
                    if (retCode == 0) {
						isInitSuccess = true;
						// 通知 Unity 层初始化成功
						try {
							JSONObject data = new JSONObject();
							data.put("code", INIT_SUCCESS);
							data.put("SDKName", "JhSDK");
							LogUtil.i("JH.init data=%s", data.toString());
							UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Timer timer = new Timer();
						TimerTask task = new TimerTask() {
							public void run () {
								// Cancelling the one-shot timer inside its own task lets its
								// thread end before init runs again with a new timer.
								timer.cancel();
								init();
							}
						};
						timer.schedule(task, 3000);
						try {
							JSONObject data = new JSONObject();
							data.put("code", INIT_FAILED);
							data.put("SDKName", "JhSDK");
							LogUtil.i("JH.init data=%s", data.toString());
							UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                }
            });
		}
	}
	//渠道海登陆
	public void login(){
		// The channel login runs on the UI thread; the callback reads the account fields from the
		// channel's JSON and adds channel, game and app ids before sending LOGIN_SUCCESS.
		if (isInitSuccess) {
			final MainActivity activity = this;
			runOnUiThread(new Runnable() {
				public void run() {
					ChannelInterface.login(activity, new IDispatcherCb() {
						@Override
						public void onFinished(int retCode, JSONObject obj) {
							// Only retCode 0 is acted on; other results send nothing to Unity.
							if (retCode == INIT_SUCCESS) {  //登入成功
								// 通知 Unity 层登陆成功
								try {
									JSONObject data = new JSONObject();
									data.put("code", LOGIN_SUCCESS);
									data.put("SDKName", "JhSDK");
									// obj.get throws if a key is missing, which lands in the catch
									// and drops the whole login message.
									data.put("uid", (String)obj.get("uid"));
									data.put("user_name", (String)obj.get("user_name"));
									// The session id is URL-encoded as UTF-8, so a value like
									// a+b/c becomes a%2Bb%2Fc.
									data.put("session_id", URLEncoder.encode((String)obj.get("session_id"), "UTF-8"));
									data.put("channel_id", ChannelInterface.getChannelID());
									data.put("game_channel_id",ChannelInterface.getGameChannelId());
									data.put("game_id", SdkInfo.getInstance().getGameId());
									data.put("app_id", "cn.qijituxian");
									data.put("others", (String)obj.get("others"));
									LogUtil.i("JH.login uid=%s", data.optString("uid"));
									UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					}, new AccountActionListener() {
						// Runs whenever the channel SDK reports an account logout, apart from
						// logout(); Unity gets the same LOGOUT_SUCCESS message either way.
						@Override
						public void onAccountLogout() {
							// 通知 Unity 层登出成功
							try {
								JSONObject data = new JSONObject();
								data.put("code", LOGOUT_SUCCESS);
								data.put("SDKName", "JhSDK");
								LogUtil.i("JH.logout data=%s", data.toString());
								UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Passes the game's login response string to the channel SDK, then records the device id as an
	 * analytics event and the user id as the analytics login.
	 */
	public void onLoginRsp(String rsp, String userId, String deviceId) {
        if (isInitSuccess) {
            LogUtil.i("JH.onLoginRsp userId=%s, deviceId=%s", userId, deviceId);
            ChannelInterface.onLoginRsp(rsp);
            GATAAgent.setEvent("deviceId", deviceId);
            GATAAgent.gaeaLogin(userId);
        }
    }

	//渠道海登出
	public void logout(){
        if (isInitSuccess) {
            ChannelInterface.logout(this, new IDispatcherCb() {
                @Override
                public void onFinished(int retCode, JSONObject jsonObject) {
                    // Only retCode 22 is reported to Unity as a completed logout; any other code
                    // is ignored.
                    if (22 == retCode) {
						// 通知 Unity 层登出成功
						try {
							JSONObject data = new JSONObject();
							data.put("code", LOGOUT_SUCCESS);
							data.put("SDKName", "JhSDK");
							LogUtil.i("JH.logout data=%s", data.toString());
							UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                }
            });
		}
    }

    //获取渠道
    public String getChannel(){
        // Before init succeeds the result is the empty string rather than a channel id.
        String channel = "";
        if (isInitSuccess) {
            channel = ChannelInterface.getGameChannelId();
        }
        return channel;
    }

	// 退出游戏
	public void exitGame() {
	    // When haveRemoveAll() is true, the BEFORE_QUIT message is sent and the process is not
	    // ended here; otherwise the app exits at once.
	    if(PushNotificationCenter.haveRemoveAll()){
			PushNotificationCenter.sendMessage(PushNotificationCenter.BEFORE_QUIT,"");
		}else {
			exitApplication();
		}
	}

	// 退出APP
	public void exitApplication() {
		// The activity is finished first, then the process itself is ended.
		finish();
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	// 重启APP
	public void restartApplication() {
		// An alarm 100 ms ahead relaunches MainActivity through a one-shot PendingIntent; it must
		// be set before exitApplication, because that call ends the process.
		Intent intent = new Intent(MainActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent restartIntent = PendingIntent.getActivity(
				MainActivity.this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
				restartIntent); // 100毫秒后重启应用
		exitApplication();
	}

	// 重启APP另一种实现
	public void restartApplicationNew() {
		// Starts MainActivity in a new task from a background thread and finishes this instance
		// without killing the process, so static state in the process survives, unlike
		// restartApplication.
		final Intent intent = new Intent(this, MainActivity.class);
		new Thread() {
			public void run() {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}.start();
		finish();
	}
	// 响应按下系统返回键
	@Override
	public void onBackPressed() {
        // Before init succeeds the back key does nothing; otherwise the channel's exit flow runs
        // on the UI thread and its retCode picks the outcome.
        if (isInitSuccess) {
            final MainActivity activity = this;
            runOnUiThread(new Runnable() {
                public void run() {
                    ChannelInterface.exit(activity, new IDispatcherCb() {
                        @Override
                        public void onFinished(int retCode, JSONObject jsondata) {
                            switch (retCode) {
                                case 25:
                                    // A missing content value reads as 33, so exitGame runs only
                                    // when the channel supplies some other value; retCode 26
                                    // instead reports EXIT_SUCCESS to Unity.
                                    int result = jsondata.optInt("content", 33);
                                    if (result != 33) {
                                        exitGame();
                                    }
                                    break;
                                case 26:
                                    try {
                                        JSONObject data = new JSONObject();
                                        data.put("code", EXIT_SUCCESS);
                                        data.put("SDKName", "JhSDK");
                                        LogUtil.i("JH.exit data=%s", data.toString());
                                        UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        }
                    });
                }
            });
        }
    }
    //处理底层按下返回键
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key events are consumed on both press and release, and onBackPressed runs only on
		// ACTION_UP, so one press starts one exit flow; other keys go to the Unity parent.
		boolean back;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			back = true;
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onBackPressed();
			}
		} else {
			back = super.dispatchKeyEvent(event);
		}
		return back;
	}
    //渠道海支付
    public void pay(String bill, String pId, String pName, String pDesc, String sID, String sName, String rId, String
            rName, int pCount, float price, String ex){
        if (isInitSuccess) {
            // The arguments are copied into finals for the Runnable; ex is passed to the channel
            // as the notify URL.
            final String orderId = bill;
            final String roleID = rId;
            final String roleName = rName;
            final String serverId = sID;
            final String productName = pName;
            final String productID = pId;
            final String payInfo = pDesc;
            final int productCount = pCount;
            // The price becomes whole cents, e.g. 6.48 gives Math.round(648.0) = 648.
            final int realPayMoney = Math.round(price * 100);
            final String notifyUrl = ex;

            final MainActivity activity = this;
            runOnUiThread(new Runnable() {
                public void run() {
                    ChannelInterface.buy(activity, orderId, roleID, roleName, serverId, productName, productID, payInfo, productCount, realPayMoney, notifyUrl,
                    new IDispatcherCb() {
                        @Override
                        public void onFinished(int retCode, JSONObject jsonObject) {

                            // Only retCode 0 sends PAY_SUCCESS; other results produce no message
                            // to Unity.
                            if (retCode == 0) {
								try {
									JSONObject data = new JSONObject();
									data.put("code", PAY_SUCCESS);
									data.put("SDKName", "JhSDK");
									LogUtil.i("JH.pay data=%s", data.toString());
									UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

                        }
                    });
                }
            });
        }
    }
    //查看渠道海是否有用户中心
    public String isShowUserCenter() {
    	String tag = "";
        if (isInitSuccess) {
        	// The channel's answer is passed through as a string; before init succeeds the empty
        	// string is returned.
        	tag = ChannelInterface.hasUserCenter();
        }
        return  tag;
    }

	//进入用户中心
	public void enterUserCenter() {
		if (isInitSuccess) {
			final MainActivity activity = this;
			runOnUiThread(new Runnable() {
				public void run() {
					// The outcome is only logged; Unity is not told whether the user center
					// opened.
					ChannelInterface.openUserCenter(activity, new IDispatcherCb() {
						@Override
						public void onFinished(int retCode, JSONObject jsonObject) {
							if (retCode == 0) {
								LogUtil.i("open user center success");
							} else {
								LogUtil.i("open user center fail");
							}
						}
					});
				}
			});
		}
	}
	//获取实名
	public void getPlayerInfo(){
		if (isInitSuccess) {
			ChannelInterface.getPlayerInfo(this, new IDispatcherCb() {
				@Override
				public void onFinished(int retCode, JSONObject data) {
					// The channel's own JSON is extended with code, SDKName and the raw retCode,
					// so Unity receives every field the channel returned; a null data object
					// throws, is caught, and nothing is sent.
					try {
						data.put("code", AUTHENTICATION_PLAYER_INFO);
						data.put("SDKName", "JhSDK");
						data.put("retCode", retCode);
						LogUtil.i("JH.getPlayerInfo data=%s", data.toString());
						UnityPlayer.UnitySendMessage("GameManager", "OnSDKCallback", data.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	//角色信息处理
	public void sendUserInfo(String actionName, String roleId, String roleName, int roleLevel, String serverId, String serverName, String createTime, String roleLevelTime, int vipLevel, int bindDiamond, String partyName) {
        if (isInitSuccess) {
            // logoutRole only informs analytics. createRole, loginRole and upgradeRole map to
            // action 2, 1 and 3, each with its analytics call; any other name still uploads the
            // role data without an action key.
            if ("logoutRole".equals(actionName)) {
                GATAAgent.roleLogout();
            } else {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    if ("createRole".equals(actionName)) {    //角色创建
                        params.put("action", 2);
                        GATAAgent.roleCreate(roleId, serverId);
                    } else if ("loginRole".equals(actionName)) {      //角色登录
                        params.put("action", 1);
                        GATAAgent.roleLogin(roleId, serverId, roleLevel);
                    } else if ("upgradeRole".equals(actionName)) {          //角色升级
                        params.put("action", 3);
						GATAAgent.setLevel(roleLevel);
                    }
                    params.put("serverID", serverId);
                    params.put("serverName", serverName);
                    params.put("roleID", roleId);
                    params.put("roleName", roleName);
                    params.put("roleLevel", roleLevel);
                    params.put("vipLevel", vipLevel);
                    params.put("balance", bindDiamond);
                    params.put("partyName", partyName);
                    // Both times must be decimal integer strings such as "1600000000"; anything
                    // else throws NumberFormatException, the catch swallows it, and the upload is
                    // skipped.
                    params.put("role_create_time", Integer.parseInt(createTime));
                    params.put("role_update_time", Integer.parseInt(roleLevelTime));
                    ChannelInterface.uploadUserData(this, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	//角色购买处理
	public void sendUserBuyInfo(int consumeDiamond, int consumeBindDiamond, int remainDiamond, int remainBindDiamond, int odd, String specialProducts, String infoProducts) {
        if (isInitSuccess) {
			try {
                // Purchase data is uploaded with action 4, mapping the diamond counts to the
                // channel's coin keys along with the item count, name and description.
                HashMap<String, Object>params = new HashMap<String, Object>();
                params.put("action",4);
                params.put("CONSUME_COIN", consumeDiamond);
                params.put("CONSUME_BIND_COIN",consumeBindDiamond);
                params.put("REMAIN_COIN",remainDiamond);
                params.put("REMAIN_BIND_COIN",remainBindDiamond);
                params.put("ITEM_COUNT", odd);
                params.put("ITEM_NAME", specialProducts);
                params.put("ITEM_DESC", infoProducts);
                ChannelInterface.uploadUserData(this,params);

			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}

	//获取基带版本号
	public String getBasebandVer() {
		// SystemProperties is a hidden platform class reached by reflection; get returns "unknown"
		// when the baseband property is unset, and any reflection failure also leaves "unknown".
		String ver = "unknown";
		try {
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class, String.class });
			Object result = m.invoke(invoker, new Object[] { "gsm.version.baseband", "unknown" });
			ver = (String) result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ver;
	}

	//获取APP Id
	public String getAppId() {
		// A fixed id string, not read from the package.
		return "cn.fengxian";
	}

	//获取App版本号
	public int getAppVersion() {
		// A fixed number, separate from the versionCode that getAppVersionCode reads from the
		// installed package.
		return 5;
	}

	//获取AppVerName
	public String getAppVersionName() {
		// "1.0.0" is kept only if the package lookup throws.
		String appVerName = "1.0.0";
		try {
			PackageManager pManager = getPackageManager();
			PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
			appVerName = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVerName;
	}

	//APP版本号
	public int getAppVersionCode() {
		// Returns 0 if the package lookup throws.
		int appVerCode = 0;
		try {
			PackageManager pManager = getPackageManager();
			PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
			appVerCode = pInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVerCode;
	}

	//appname
	public String getAppName() {
		// This built-in name is kept only when the label lookup throws, for example when labelRes
		// is 0 because the label is not a resource.
		String appName = "封仙";
		try {
			ApplicationInfo aInfo = getApplicationInfo();
			int stringId = aInfo.labelRes;
			appName = getResources().getString(stringId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * Each lifecycle callback below logs, lets the Unity parent handle it, then forwards it to
	 * ChannelInterface.
	 */
	@Override
	protected void onStart() {
		LogUtil.i("MainActivity.onStart");
		super.onStart();
		ChannelInterface.onStart(this);
	}

	@Override
	protected void onRestart() {
		LogUtil.i("MainActivity.onRestart");
		super.onRestart();
		ChannelInterface.onRestart(this);
	}

	@Override
	protected void onStop() {
		LogUtil.i("MainActivity.onStop");
		super.onStop();
		ChannelInterface.onStop(this);
	}

	@Override
	protected void onPause() {
		LogUtil.i("MainActivity.onPause");
		super.onPause();
		ChannelInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.i("MainActivity.onResume");
		super.onResume();
		ChannelInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		LogUtil.i("MainActivity.onDestroy");
		super.onDestroy();
		ChannelInterface.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ChannelInterface.onNewIntent(this, intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelInterface.onActivityResult(this, requestCode, resultCode, data);

		// Every result is forwarded to the channel SDK first, whatever its request code; only
		// these three codes get further handling.
		switch (requestCode) {
			// 拍照获取
			case 172:
				LogUtil.i("调用系统相机拍照回调");
				if (resultCode == Activity.RESULT_OK) {
					// 不需要获取返回到页面的照片
					sCropUri = null;
					sCropDialog.show();
					new CropThread().start();
				} else {
					makeToastText("gy_camera_snap_failed");
				}
				break;
			// 相册选择获取
			case 171:
				LogUtil.i("调用系统相册获取照片回调");
				if (resultCode == Activity.RESULT_OK) {
					// A gallery result keeps the picked image's Uri, or null when the Intent
					// carries none.
					sCropUri = data != null ? data.getData() : null;
					if (sCropUri != null) {
						LogUtil.i("sCropUri:%s", sCropUri);
					}
					sCropDialog.show();
					new CropThread().start();
				} else {
					makeToastText("gy_camera_select_failed");
				}
				break;
			// 剪切照片
			case 173:
				LogUtil.i("截图完成回调");
				// The crop outcome is passed on as a boolean that is true only for RESULT_OK.
				CameraManager.cropFinish(resultCode == Activity.RESULT_OK);
				break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		ChannelInterface.onWindowFocusChanged(this,hasFocus);
	}

	public void makeToastText(String stringName) {
		// The message comes from a string resource looked up by name through ResourceUtils and
		// shows as a long toast.
		Toast.makeText(getApplicationContext(), getResources().getString(ResourceUtils.getStringId(this, stringName)), Toast.LENGTH_LONG).show();
	}

	
	// 获取被截图后的图片
	public class CropThread extends Thread {
		@Override
		public void run() {
			try {
				// Waits one second with the dialog showing, then hides it and hands sCropUri to
				// CameraManager; an interrupt during the wait skips both, leaving the dialog
				// visible.
				sleep(1000);
				sCropDialog.dismiss();
				CameraManager.resizeOrCrop(sCropUri);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
