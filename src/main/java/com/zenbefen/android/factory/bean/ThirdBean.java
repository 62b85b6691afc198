/*
 * Holds a third-party identity and profile as String fields only; it does no checking, so whatever
 * the sign-in step put here is passed on as it is.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 第三方平台（微信、QQ、微博）授权后拿到的用户资料，登录接口用它补全用户信息
 */
public class ThirdBean implements Serializable {
    /**
     * Compared as text. The field accepts any String, so a value other than the platform words it
     * is meant to hold passes unnoticed.
     */
    private String type; // weixin, qq, sina
    private String openid;
    private String unionid;
    /**
     * Held as plain text in a Serializable object, so serializing the bean writes the token with
     * it.
     */
    private String access_token;
    private String nick_name;
    private String avatar_url;
    /**
     * Kept as the String that was set; converting it to any local code is left to callers.
     */
    private String sex;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
