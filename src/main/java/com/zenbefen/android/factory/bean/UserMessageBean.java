/*
 * Holds one user message: id, title, time and text as Strings, plus a read flag.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 用户消息
 */
public class UserMessageBean implements Serializable {
    private String id;
    private String title;
    /**
     * Kept as the String it was set with; any formatting or sorting by it is left to callers.
     */
    private String time;
    private String detail;
    /**
     * A primitive boolean, so a message whose flag was never set counts as unread (false).
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
