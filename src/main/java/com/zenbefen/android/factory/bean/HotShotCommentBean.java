/*
 * Holds one comment on a snapshot post: who wrote it, what and when, plus the optional target of a
 * reply, with every value stored as set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 随手拍帖子的一条评论; reply_uname 不为空时是对别人的回复
 */
public class HotShotCommentBean implements Serializable {
    private String id;
    private String post_id;
    private String content;
    private String user_id;
    private String username;
    private String create_time;
    /**
     * reply_uid and reply_uname name the user being answered; they are set separately and nothing
     * here keeps them consistent.
     */
    private String reply_uid;
    private String reply_uname;
    /**
     * The avatar is an ImageData, so its address is read from url and its size from width and
     * height.
     */
    private ImageData avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    /**
     * Under the class rule both null and "" mean a plain comment, so test with TextUtils.isEmpty
     * rather than a null check alone.
     */
    public String getReply_uname() {
        return reply_uname;
    }

    public void setReply_uname(String reply_uname) {
        this.reply_uname = reply_uname;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
