/*
 * Serializable bean for a live-room chat message. It carries the sender's id, name and avatar and,
 * for a gift, the gift's id, title and icon. Nothing here fills the gift fields, so they stay null
 * unless a setter or parser sets them.
 */
package com.zenbefen.android.factory.bean;

/**
 * 直播间的一条聊天消息（送礼物时带礼物信息）
 */
public class AnchorShowChatBean extends BaseBean {
    private String user_id;
    private String username;
    private String avatar;
    private String goods_id;
    private String goods_title;
    /**
     * An ImageData object, unlike avatar, which is a plain URL string.
     */
    private ImageData goods_icon;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public ImageData getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(ImageData goods_icon) {
        this.goods_icon = goods_icon;
    }
}
