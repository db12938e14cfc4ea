package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

/**
 * Class: 使用DEVICETOKEN上报事件<br>
 * Description: 作用与GATA服务器使用DEVICETOKEN来建立通信机制。<br>
 * 定义不同的事件带有相应的时间参数，用于调用相应的事件，同时添加到待上传的事件队列中 。<br>
 */

public class DeviceTokenEvent extends EventBase {
	public DeviceTokenEvent() {

	}
	
	/**
	 * 上传设备令牌（device token） 事件 用于与GATA服务器的通信协议事件
	 * 
	 * @param context 上下文句柄
	 * @param deviceToken 设备令牌 
	 * 
	 * 提交数据到缓存文件中，并执行相应的事件调度操作
	 */
	public void reportDeviceToken(Context context, String deviceToken) {
		GATAEventBean e = createEvent(context, 100);// 创建游戏事件对像
		e.setDeviceToken(deviceToken);
		e.setLanguage(GATADevice.getSystemLanguage(context));// 保存语言信息
		submitEvent(context, e, 100);// 执行相应的上传调度操作
	}

	/**
	 *
	 * 自动上报事件
	 *
	 * @param context 上下文环境
	 * @param logJson 日志信息
	 *
	 * 作用：提交数据到缓存文件中，并执行相应的事件调度操作
	 */

	public void reportGaeaLog(Context context, String logJson) {
		GATAEventBean e = createEvent(context, 101);// 创建游戏事件对像
		e.setGaealog(logJson);
		submitEvent(context, e, 101);// 执行相应的上传调度操作
	}

	/**
	 * 上报附加日志事件
	 *
	 * @param context 上下文环境
	 * @param timeJson 日志信息
     */
	public void reportGaeaLogExtra(Context context, String timeJson) {
		GATAEventBean e = createEvent(context, 102);// 创建游戏事件对像
		e.setGaealog(timeJson);
		submitEvent(context, e, 102);// 执行相应的上传调度操作
	}
}
