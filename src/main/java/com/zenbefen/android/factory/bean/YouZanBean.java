/*
 * Holds one login record as plain fields: an int id and three strings for the access token and for
 * a cookie name and value. Every member is a bare getter or setter, so no value is checked,
 * trimmed or defaulted here.
 */
package com.zenbefen.android.factory.bean;

/**
 * 有赞登录信息 (FinalDb 表), 退出登录时清空
 */
public class YouZanBean {
    private int id; // 主键, 自增
    private String access_token;
    private String cookie_key;
    private String cookie_value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }
}
