/*
 * Builds account events for logout, platform bind, register, login, play time and level-up from
 * the shared user in GATAUserManager and the login time in GameTimer. Register and login set the
 * login time and start a new session. Logout and play time derive their durations from that login
 * time. Play time is not submitted; it is written to preferences together with the session id and
 * a millisecond timestamp. On a later start, reportCachedLogin either drops that record or saves
 * it as an event, depending on the session and its age. Account actions use event type 1, bind
 * uses 21 and level-up uses 6.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.manager.SessionIdManager;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.quadatix.android.gatasdkbase.util.PrefsUtil;
import com.quadatix.android.gatasdkbase.util.StringUtil;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;
import com.quadatix.android.gatasdkbase.util.game.GameTimer;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.quadatix.android.gatasdkbase.util.system.cache.EventCache;

/**
 * Class: 账号事件描述<br>
 * Description: 作用与GATA服务器通信，提供了管理账号的事件通信机制。<br>
 */

public class AccountEvent extends EventBase {

    public AccountEvent() {
    }

    /**
     * 是否包含账户信息
     *
     * @return 包括true 不包括false
     */
    private boolean hasAccount() {
        // True only when a user exists and its account id is non-null and not empty. Play-time and
        // level-up reports are gated on this.
        GATAUserBean user = GATAUserManager.getInstance().getUser();//获取用户信息
        if (user != null && user.getAccountId() != null && !StringUtil.isEmpty(user.getAccountId())) {
            return true;
        } else{
            return false;
        }
    }

    /**
     * 游戏登出接口
     *
     * @param context 上下文环境
     * <p/>
     * 作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */
    public void reportLogout(Context context) {
        GATAEventBean e = createEvent(context, 1);//创建游戏事件对像
        long logoutTime = System.currentTimeMillis();
        e.setEndTime(logoutTime);
        // For a logged-in user the duration is whole seconds since login. For example, login
        // 1,000,000 ms and logout 1,095,500 ms give 95 s, because integer division truncates.
        if (GATAUserManager.getInstance().isLoggedIn()) {
            long loginTime = GameTimer.getInstance().getLoginTime();
            GATALog.logDebug("loginTime:" + loginTime);
            e.setBeginTime(loginTime);
            e.setDuration((logoutTime - loginTime) / 1000);
        } else{
            // Without a login the event starts at launch time, has zero duration and carries no
            // session.
            e.setBeginTime(GameTimer.getInstance().getLaunchTime());
            e.setDuration(0);
            e.setSession(null);
        }

        e.setAction(GATAConstant.GATAAction.GATA_LOGOUT.ordinal());
        saveEvent(context, e);//保存事件信息到数据缓存中


        //执行相应的上传调度操作
        UploadScheduler.getInstance().uploadAll();
        if (GATAUserManager.getInstance().getUser() != null) {
            GATAUserManager.getInstance().getUser().clearUserInfo();
        }
    }

    /**
     * 平台账号和SDK关联接口
     *
     * @param context     上下文环境
     * @param gaea_userId 应用中心账号
     *                    <p/>
     *                    作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */
    public void reportGaeaBind(Context context, String gaea_userId) {
        // getUser is dereferenced without a null check, so a user must already exist. Previous
        // account fields are cleared before the device sole id and the given id are set.
        GATAUserBean user = GATAUserManager.getInstance().getUser();
        user.clearUserInfo();
        user.setSoleId(GATADevice.getSoleId(context));
        user.setGaeaId(gaea_userId);
        GATAEventBean e = createEvent(context, 21);//创建游戏事件对像
        EventCache.getInstance(context).fillEvent(e);
        submitEvent(context, e, 21);//执行相应的上传调度操作
    }

    /**
     * 游戏注册账号接口
     *
     * @param context   上下文环境
     * @param accountId 注册的用户账号
     * @param serverId  用户所在的服务器
     *                  <p/>
     *                  作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */
    public void reportRegister(Context context, String accountId, String serverId) {
        long registerTime = System.currentTimeMillis();//获得当前时间
        // Registration counts as a login: the login time and a new session are set before the
        // event is built, and the level starts at 1.
        GameTimer.getInstance().setLoginTime(registerTime);
        SessionIdManager.getInstance().newSession();//重新生成会话
        GATAUserBean user = GATAUserManager.getInstance().getUser();

        user.setAccountId(accountId);
        user.setServerId(serverId);
        user.setLevelId(1);
        int action = GATAConstant.GATAAction.GATA_REGIST.ordinal();//赋值参数
        GATAEventBean e = createEvent(context, 1);//创建游戏事件对像
        e.setBeginTime(registerTime);//设置游戏事件对象的开始时间
        e.setAction(action);//设置游戏事件对像的动作信息
        submitActionEvent(context, e, 1, action);//执行相应的上传调度操作
    }


    /**
     * 游戏登录账号接口
     *
     * @param context   上下文环境
     * @param accountId 注册的用户账号
     * @param serverId  用户所在的服务器
     * @param level     用户登录时所处的游戏级别
     *                  <p/>
     *                  作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */
    public void reportLogin(Context context, String accountId, String serverId, int level) {
        GATAUserBean user = GATAUserManager.getInstance().getUser();
        long loginTime = System.currentTimeMillis();
        // A new session and login time are created only when no account id is set yet. A repeated
        // login keeps the original login time, while this event's begin time is still the current
        // call's time.
        if (StringUtil.isEmpty(user.getAccountId())) {
            SessionIdManager.getInstance().newSession(); //重新生成会话
            GameTimer.getInstance().setLoginTime(loginTime);
        }


        user.setAccountId(accountId);
        user.setServerId(serverId);
        user.setLevelId(level);
        int action = GATAConstant.GATAAction.GATA_LOGIN.ordinal();//赋值参数
        GATAEventBean e = createEvent(context, 1);//创建游戏事件对像
        e.setAction(action);//设置游戏事件对像的动作信息
        e.setBeginTime(loginTime);
        submitActionEvent(context, e, 1, action);//执行相应的上传调度操作
    }

    public void reportPlayTime(Context context) {
        if (hasAccount()) {
            GATAEventBean e = createEvent(context, 1);//创建游戏事件对像

            // For example, login at 10,000 ms and a stop at 70,900 ms give a duration of 60 s.
            long loginTime = GameTimer.getInstance().getLoginTime();
            long logouttime = System.currentTimeMillis();
            e.setBeginTime(loginTime);
            e.setEndTime(logouttime);
            e.setDuration((logouttime - loginTime) / 1000);
            e.setAction(GATAConstant.GATAAction.GATA_TIME.ordinal());

            //将游戏登录时长信息存储到缓存中
            PrefsUtil.saveSession(context, e.beanToJSON(), SessionIdManager.getInstance().getSessionId(), logouttime + "");
        }
    }

    /**
     * 等级提升接口
     *
     * @param context 上下文环境
     * @param level   更新后的游戏级别参
     *                <p/>
     *                作用：提交数据到缓存文件中，并执行相应的事件调度操作
     */
    public void reportLevelUp(Context context, int level) {
        // Level-up is reported only when an account exists; the new level is stored on the user
        // before the type-6 event is built.
        if (hasAccount()) {
            GATAUserBean user = GATAUserManager.getInstance().getUser();
            if (user != null && user.getAccountId() != null) {
                user.setLevelId(level);
            }

            GATAEventBean e = createEvent(context, 6);//创建游戏事件对像
            e.setLevelId(level);
            submitEvent(context, e, 6);//执行相应的上传调度操作
        }
    }

    // 处理缓存的游戏时长事件：按会话和存储时间决定丢弃或上报，之后清除缓存
    public void reportCachedLogin(Context context){
        // An empty record does nothing. The same session stored no more than 30,000 ms ago is
        // discarded: stored at 100,000 and now 125,000 gives 25,000, which is dropped, while now
        // 140,000 would be saved. Every non-empty case clears the record.
        long now = System.currentTimeMillis();
        String json = PrefsUtil.getRecord(context);
        String storeId = PrefsUtil.getSession(context);
        String storeTime = PrefsUtil.getTime(context);
        if(!StringUtil.isEmpty(json)){
            if(storeId!=null&&storeId.equals(SessionIdManager.getInstance().getSessionId())){
                if(now-Long.parseLong(storeTime)<=30*1000){
                    PrefsUtil.saveSession(context, null, null, null);
                }else{
                    GATAEventBean eventBean = GATAEventBean.JsonToBean(json);
                    saveEvent(context, eventBean);
                    PrefsUtil.saveSession(context, null, null, null);
                }
            }else{
                GATAEventBean eventBean = GATAEventBean.JsonToBean(json);
                saveEvent(context, eventBean);
                PrefsUtil.saveSession(context, null, null, null);
            }
        }

    }

}
