/*
 * Reads the installed-app list and, if it is not empty, saves it as a type-30 event and triggers
 * an upload of that type only; any exception is printed and swallowed.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;
import com.quadatix.android.gatasdkbase.util.StringUtil;
import com.quadatix.android.gatasdkbase.util.system.InstalledApps;

/**
 * Class: 获取应用列表的事件<br>
 * Description: 作用将应用列表上报GATA服务器。<br>
 */
public class AppListEvent extends EventBase {
	public AppListEvent() {

	}

	/**
	 * 上传用户手机的应用列表事件
	 * 
	 * @param context 上下文句柄
	 */
	public void reportAppList(Context context) {
		try {
			// 获取设备的应用列表数据。
			String applist = InstalledApps.getAppList(context);
			if (!StringUtil.isEmpty(applist)) { // 判断应用列表不为空
				GATAEventBean eventBean = createEvent(context, 30);
				eventBean.setApplist(applist);// 将应用列表存入事件信息中
				saveEvent(context, eventBean);// 保存事件信息到数据缓存中
				UploadScheduler.getInstance().uploadDataType(context, 30);// 执行相应的上传调度操作
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
