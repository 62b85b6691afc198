/*
 * Serializable bean for a comment on a community post, holding the commenter's name and avatar,
 * the text and a creation time, with no logic.
 */
package com.zenbefen.android.factory.bean;

/**
 * 社区动态的一条评论
 */
public class AnchorShowCommunityComment extends BaseBean {
    private String id;
    private String username;
    private String avatar;
    private String content;
    /**
     * A long that is 0 until set. Its unit is not fixed by this class.
     */
    private long createTimeStamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }
}
