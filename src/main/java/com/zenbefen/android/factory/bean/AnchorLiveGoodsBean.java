/*
 * Serializable holder for one live-selling product, with no logic. Every field, including the
 * price and the on-screen flag, is a String, so any numeric or flag meaning is worked out by
 * callers comparing or parsing text.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 直播带货的商品: id, 名称, 图片, 价格, 推广链接和是否在屏幕上推荐 (on_screen "1").
 */
public class AnchorLiveGoodsBean implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * Kept as text. Nothing here parses, rounds or formats it.
     */
    private String price;
    private String promote_url;
    /**
     * Stored as the raw string. Nothing here turns it into a boolean, so a recommended check is a
     * text comparison made elsewhere.
     */
    private String on_screen;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromote_url() {
        return promote_url;
    }

    public void setPromote_url(String promote_url) {
        this.promote_url = promote_url;
    }

    public String getOn_screen() {
        return on_screen;
    }

    public void setOn_screen(String on_screen) {
        this.on_screen = on_screen;
    }
}
