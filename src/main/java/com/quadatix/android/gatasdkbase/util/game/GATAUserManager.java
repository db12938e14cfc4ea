/*
 * Keeps one shared user bean for the process, created lazily under the class lock; login state is
 * derived from whether that bean's account id is non-empty.
 */
package com.quadatix.android.gatasdkbase.util.game;

import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.util.StringUtil;

/**
 * Holds the player of this run.
 */
public class GATAUserManager {
    private static GATAUserManager instance;
    private final GATAUserBean user = new GATAUserBean();

    public static synchronized GATAUserManager getInstance() {
        if (instance == null) {
            instance = new GATAUserManager();
        }
        return instance;
    }

    public GATAUserBean getUser() {
        return user;
    }

    /**
     * Whether a role is logged in.
     */
    public boolean isLoggedIn() {
        // A null account id and an empty one both count as logged out.
        return !StringUtil.isEmpty(user.getAccountId());
    }
}
