/*
 * Records one locally saved like: an int key, the module sign, content and user ids, the token and
 * the save time. Unlike most beans here, it does not implement Serializable, so it cannot be
 * passed where a Serializable is required.
 */
package com.zenbefen.android.factory.bean;

/**
 * 本地记下的点播点赞 (FinalDb 一张表): 哪个用户在哪个模块对哪条内容、什么时候
 */
public class VodDataBean {
    /**
     * Starts at 0 until it is assigned.
     */
    private int id;
    private String sign;
    private String contentId;
    private String userId;
    private String access_token;
    /**
     * The save time is a String. Compare values after parsing, since "9".compareTo("10") is
     * positive.
     */
    private String savetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
