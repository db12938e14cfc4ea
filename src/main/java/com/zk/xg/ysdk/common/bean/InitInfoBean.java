/*
 * What the activation answers: the app store's login type, whether the client is new, and the
 * ad-tracking ids.
 */
package com.zk.xg.ysdk.common.bean;

/**
 * Plain holder with snake_case field names; every field is null or 0 until its setter is called.
 */
public class InitInfoBean {
    private int login_type;
    /**
     * New-client status is kept as an int flag rather than a boolean, so callers compare numbers.
     */
    private int is_new_client;
    /**
     * Both ad-tracking ids are strings and stay null until set.
     */
    private String gdt_action_id;
    private String gdt_action_key;

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public int getIs_new_client() {
        return is_new_client;
    }

    public void setIs_new_client(int is_new_client) {
        this.is_new_client = is_new_client;
    }

    public String getGdt_action_id() {
        return gdt_action_id;
    }

    public void setGdt_action_id(String gdt_action_id) {
        this.gdt_action_id = gdt_action_id;
    }

    public String getGdt_action_key() {
        return gdt_action_key;
    }

    public void setGdt_action_key(String gdt_action_key) {
        this.gdt_action_key = gdt_action_key;
    }
}
