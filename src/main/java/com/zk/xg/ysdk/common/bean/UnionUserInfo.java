/*
 * The signed-in union user: access token, user id and account, the app and channel it signed in
 * to, and whether it is a VIP.
 */
package com.zk.xg.ysdk.common.bean;

import java.io.Serializable;

/**
 * Serializable holder of the signed-in user; strings are null and vip is false until set.
 */
public class UnionUserInfo implements Serializable {
    private String access_token;
    private String union_user_id;
    private String union_user_account;
    /**
     * App id and channel have setters but no getters, so they can be stored here but not read back
     * through this class.
     */
    private String union_app_id;
    private String union_channel;
    private boolean vip;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUnion_user_id() {
        return union_user_id;
    }

    public void setUnion_user_id(String union_user_id) {
        this.union_user_id = union_user_id;
    }

    public String getUnion_user_account() {
        return union_user_account;
    }

    public void setUnion_user_account(String union_user_account) {
        this.union_user_account = union_user_account;
    }

    public void setUnion_app_id(String union_app_id) {
        this.union_app_id = union_app_id;
    }

    public void setUnion_channel(String union_channel) {
        this.union_channel = union_channel;
    }

    /**
     * Boolean getter in the is-form, unlike the underscore names of the other accessors.
     */
    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
