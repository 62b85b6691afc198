/*
 * Holds one board or moderator entry as values written only through setters; nothing here computes
 * or checks them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 社区版块 (也用作版主列表: title 是版主名)
 */
public class HotShotBBSBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String fid;
    /**
     * Post and follower counts arrive as strings and need parsing before any arithmetic.
     */
    private String all_post_num;
    private String cares_num;
    /**
     * An ImageData rather than a bare address, so the picture's width and height come with it.
     */
    private ImageData picUrl;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setAll_post_num(String all_post_num) {
        this.all_post_num = all_post_num;
    }

    public void setCares_num(String cares_num) {
        this.cares_num = cares_num;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }
}
