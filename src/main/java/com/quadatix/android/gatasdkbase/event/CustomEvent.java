/*
 * Reports custom events of type 10 with an identifier, optionally with a tag or a Gson-serialised
 * parameter map. Timed custom events use a static start-time map. startTimer records the current
 * millisecond time per identifier, and endTimer removes that entry and submits a type-22 event
 * with the elapsed time and parameters.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Class: 中部分事件的描述<br>
 * Description: 作用与GATA服务器通信，提供了自定义事件的通信机制。<br>
 */

public class CustomEvent extends EventBase {
    /**
     * Static, so a timer started through one instance can be ended through another. Keyed by
     * identifier, so starting the same identifier again overwrites its earlier start.
     */
    public static Map<String, Long> startTimes;//用于存储自定义事件的名称和创建时间

    public CustomEvent() {

    }

    /**
     * 自定义事件接口
     *
     * @param context    上下文环境
     * @param identifier 自定义事件名称
     *                   <p/>
     *                   作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */

    public void reportIdentifier(Context context, String identifier) {
        GATAEventBean e = createEvent(context, 10);// 创建游戏事件对像
        e.setIdentifier(identifier);
        submitEvent(context, e, 10);// 执行相应的上传调度操作
    }

    /**
     * 自定义事件接口（带标签）
     *
     * @param context    上下文环境
     * @param identifier 自定义事件名称
     * @param tag        用于标识自定义事件名下的不同值
     *                   <p/>
     *                   作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */
    public void reportIdentifierTag(Context context, String identifier, String tag) {
        GATAEventBean e = createEvent(context, 10);// 创建游戏事件对像
        e.setIdentifier(identifier);
        e.setEventTag(tag);
        submitEvent(context, e, 10);// 执行相应的上传调度操作
    }

    /**
     * 自定义事件接口（带参数）
     *
     * @param context    上下文环境
     * @param identifier 自定义事件名称
     * @param params     参数名称
     *                   <p/>
     *                   作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */

    public void reportIdentifierParams(Context context, String identifier, HashMap<String, String> params) {
        // The parameter map is serialised to a JSON object string that is stored as the event's
        // parameters.
        String jsonStr = (new GsonBuilder()).create().toJson(params);
        GATAEventBean e = createEvent(context, 10);// 创建游戏事件对像
        e.setIdentifier(identifier);
        e.setParameters(jsonStr);
        submitEvent(context, e, 10);// 执行相应的上传调度操作
    }

    // 记录自定义事件的开始时间
    public void startTimer(String identifier) {
        long createTime = System.currentTimeMillis();
        // The map is created on the first timer start and is never discarded.
        if(startTimes==null)
            startTimes = new HashMap<String, Long>();
        startTimes.put(identifier, createTime);
    }

    // 结束计时并上报带时长的自定义事件
    public void endTimer(Context context, String identifier, HashMap<String, String> params){
        // Without a recorded start nothing is reported. The entry is removed before the duration
        // check, so a negative duration drops it silently.
        if(startTimes!=null&& !startTimes.isEmpty()){
            Long createTime = startTimes.get(identifier);
            if(createTime!=null&&createTime>0){
                startTimes.remove(identifier);
                long etime = System.currentTimeMillis();
                long duration = etime - createTime;
                if(duration<0)
                    return;

                String jsonStr = (new GsonBuilder()).create().toJson(params);
                GATAEventBean e = createEvent(context, 22);// 创建游戏事件对像
                e.setIdentifier(identifier);
                e.setParameters(jsonStr);
                // Here the duration is in milliseconds: a start at 5,000 and an end at 7,250 give
                // 2,250.
                e.setDuration(duration);
                submitEvent(context, e, 22);// 执行相应的上传调度操作
            }
        }
    }

}
