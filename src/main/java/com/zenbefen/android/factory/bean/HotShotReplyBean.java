/*
 * Holds one reply under a snapshot comment: author, text, address, the user being answered and the
 * author's avatar, each stored as set with no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 随手拍一条评论下的回复
 */
public class HotShotReplyBean implements Serializable {
    private String id;
    private String address;
    private String content;
    /**
     * Named userid here, where HotShotCommentBean uses user_id, so code moving values between the
     * two must map the name by hand.
     */
    private String userid;
    private String username;
    private String reply_uid;
    private String reply_uname;
    private ImageData avatar;

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    /**
     * Returned as stored, so null when setReply_uname was never called.
     */
    public String getReply_uname() {
        return reply_uname;
    }

    public void setReply_uname(String reply_uname) {
        this.reply_uname = reply_uname;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
