package com.quadatix.android.gatasdkbase.bean;

/**
 * The player as the events report it: platform account (gaea id), role (account id), server,
 * level, and the role's sole id on this device.
 */
public class GATAUserBean {
    private String accountId;
    private String serverId;
    private int levelId;
    private String gaeaId;
    private String soleId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getGaeaId() {
        return gaeaId;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public String getSoleId() {
        return soleId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public void clearUserInfo() {
        accountId = null;
        serverId = null;
        levelId = 0;
        gaeaId = null;
        soleId = null;
    }
}
