/*
 * The user centre's "ui" setting from the user-centre info: whether the platform score shows, the
 * account screen's rows (index) and the welfare screen's gifts (gift).
 */
package com.galratro.core.common.bean;

import java.util.List;

public class UiFunctionBean {
    private int show_platform_score;
    private List<UserFunctionBean> index;
    private List<UserFunctionBean> gift;

    public int getShow_platform_score() {
        return show_platform_score;
    }

    public List<UserFunctionBean> getIndex() {
        return index;
    }

    public List<UserFunctionBean> getGift() {
        return gift;
    }
}
