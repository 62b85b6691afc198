/*
 * Serializable bean for a live-room notice, with five string fields and no logic.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 直播间公告: id, 所属直播 activity_id, 发布者 user_id, 内容; extra 记下已看过它的设备或用户 (本地库里存已读公告).
 */
public class AnchorShowNotice implements Serializable {

    private String id;
    private String activity_id;
    private String user_id;
    private String content;
    /**
     * Held as one string. This class neither parses it nor appends to it.
     */
    private String extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
