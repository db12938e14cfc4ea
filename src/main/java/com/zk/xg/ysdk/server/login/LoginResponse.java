/*
 * Holds the two strings a login produces, an authorization code and a union user account, and is
 * delivered to the login callback in IUnionYSdk.
 */
package com.zk.xg.ysdk.server.login;

public class LoginResponse {
    private String authorizeCode;
    private String unionUserAccount;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getUnionUserAccount() {
        return unionUserAccount;
    }

    public void setUnionUserAccount(String unionUserAccount) {
        this.unionUserAccount = unionUserAccount;
    }
}
