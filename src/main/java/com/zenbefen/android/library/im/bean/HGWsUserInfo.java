/*
 * Serializable sender bean; every field stays null until set by a setter or the three-argument
 * constructor.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/**
 * 直播间消息的发送者: 用户 id ("-1" 表示未知)、昵称和头像地址.
 */
public class HGWsUserInfo implements Serializable {

    private String userId;
    private String name;
    private String portrait;

    public HGWsUserInfo() {
    }

    /**
     * Arguments go in the order id, name, portrait.
     */
    public HGWsUserInfo(String userId, String name, String portrait) {
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
