/*
 * Base content of a live-room message; fields are protected so subclasses such as HGWsTextMessage
 * and HGWsUnknownMessage preset type in their constructors.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/**
 * 直播间 websocket 消息的内容部分: 类型、发送者和未被解析的其余字段 (extra, json 文本).
 * 公聊、通知等具体内容由子类承载.
 */
public class HGWsMessageContent implements Serializable {

    protected HGWsMessageType type;
    protected HGWsUserInfo userInfo;
    /**
     * Remaining fields as raw JSON text, null until set.
     */
    protected String extra;

    public HGWsMessageType getType() {
        return type;
    }

    public void setType(HGWsMessageType type) {
        this.type = type;
    }

    public HGWsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HGWsUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
