/*
 * Top-level kinds of socket message, each with a numeric code and a name; HGWsMessageUtil picks
 * TEXT for "chat" events, NOTIFY for other named events, and UNKNOW for empty events and
 * placeholders.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

public enum HGWsMessageType implements Serializable {

    TEXT(0, "text"),  // 文字消息
    GIFT(1, "gift"),  // 礼物消息
    IMAGE(2, "image"),  // 图片消息
    NOTIFY(3, "notify"),  // 通知消息(enterRoom, leave_room, close_room ...)
    UNKNOW(4, "unknow"),  // 未知消息
    ;

    private HGWsMessageType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private int value = 0;
    private String name = "";

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown codes fall back to TEXT rather than UNKNOW; for example 9 returns TEXT.
     */
    public static HGWsMessageType setValue(int value) {
        HGWsMessageType[] types = HGWsMessageType.values();
        for (HGWsMessageType type : types) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return TEXT;
    }
}
