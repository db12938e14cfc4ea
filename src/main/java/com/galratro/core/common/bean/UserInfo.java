/*
 * What an account request carries: account and password, phone number, the SMS event and its
 * verify code, and the signed-in user's access token and id.
 */
package com.galratro.core.common.bean;

/**
 * Plain holder. Each AccountManager request reads only the fields it sends; for example, register
 * reads account and password, and findPassword reads phone, code and password.
 */
public class UserInfo {
    private String userAccount;
    private String password;
    private String telNum;
    /**
     * Sent as the "event" parameter of the SMS request.
     */
    private String unionEvent;
    private String verifyCode;
    /**
     * Sent as access_token together with uid by the bind, unbind, password change and real-name
     * requests.
     */
    private String token;
    private String uid;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getUnionEvent() {
        return unionEvent;
    }

    public void setUnionEvent(String unionEvent) {
        this.unionEvent = unionEvent;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
