/*
 * Pairs a category's id and title with a goods list that may be shorter than its total.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商城的商品分类；首页列表里带这个分类的前几件商品
 */
public class GoldMallNodeBean implements Serializable {
    private String id;
    private String title;
    private String total; // 分类里的商品总数
    /**
     * Often only part of the category, so compare its size with the parsed total to decide whether
     * more exist: a total of 12 with 4 goods leaves 8 unshown.
     */
    private ArrayList<GoodsInfoBean> goods;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<GoodsInfoBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GoodsInfoBean> goods) {
        this.goods = goods;
    }
}
