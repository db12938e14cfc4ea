/*
 * Keeps the signed-in user as the game server's login answer gave it, for the user centre's
 * screens.
 */
package com.galratro.core.usercenter;

import com.zk.xg.ysdk.common.bean.UnionUserInfo;

public class UserManager {
    private static UserManager sInstance;
    private UnionUserInfo mUserInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    public UnionUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
