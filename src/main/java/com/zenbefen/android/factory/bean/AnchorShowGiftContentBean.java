/*
 * Serializable bean describing a gift message: the sender's id, name and picture, and the gift's
 * id, title and image. It has getters and setters only.
 */
package com.zenbefen.android.factory.bean;

/**
 * 送礼物消息的内容：送礼人和礼物
 */
public class AnchorShowGiftContentBean extends BaseBean {
    private String send_user_id;
    private String send_user_name;
    /**
     * The sender picture is an ImageData object, while the gift image below is a plain string.
     */
    private ImageData send_user_img;
    private String goods_id;
    private String goods_title;
    /**
     * A plain string. Nothing here converts it into ImageData.
     */
    private String goods_img;

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public ImageData getSend_user_img() {
        return send_user_img;
    }

    public void setSend_user_img(ImageData send_user_img) {
        this.send_user_img = send_user_img;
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

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }
}
