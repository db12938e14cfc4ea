/*
 * Provides one shared instance that saves a type-19 event carrying the device IP, but only when
 * the current user has a non-empty account id.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.quadatix.android.gatasdkbase.util.StringUtil;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

/**
 * 类名称: BaseDataEvent<br>
 * 类描述: 基础数据<br>
 */
public class BaseDataEvent extends EventBase {
	private static BaseDataEvent instance;
	/**
	 * The instance is created lazily on the first call and reused on every later call.
	 */
	public static BaseDataEvent getInstance(){
		if(instance==null){
			instance = new BaseDataEvent();
		}

		return instance;
	}

	public void reportBaseData(Context context){
		GATALog.logDebug("create base data");

		GATAUserBean user = GATAUserManager.getInstance().getUser();
		// With no user or an empty account id, nothing is saved.
		if(user!=null&&!StringUtil.isEmpty(user.getAccountId())){
			GATAEventBean e = createEvent(context, 19);
			e.setIp(GATADevice.getIp(context));
			saveEvent(context, e);

		}
	}


}
