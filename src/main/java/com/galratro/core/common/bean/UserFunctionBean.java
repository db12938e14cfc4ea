/*
 * One row of the user centre's lists: its title, the page it opens and its icon.
 */
package com.galratro.core.common.bean;

public class UserFunctionBean {
    private String title;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
