/*
 * Holds three independent lists, each returned by reference with no copy and null until set, so a
 * screen drawing one section must check that list for null and emptiness before binding.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商城首页（jfmallsc_apijfmall_activity_show）：头部的推荐商品、按分类的商品列表、底部正在兑换的记录
 */
public class GoldMallHomeBean implements Serializable {
    private ArrayList<GoodsInfoBean> recommendations;
    /**
     * Each node carries its own goods list, so goods sit two levels deep here: home, then node,
     * then goods.
     */
    private ArrayList<GoldMallNodeBean> list;
    private ArrayList<ExchangingBean> exchanging;

    public ArrayList<GoodsInfoBean> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(ArrayList<GoodsInfoBean> recommendations) {
        this.recommendations = recommendations;
    }

    public ArrayList<GoldMallNodeBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoldMallNodeBean> list) {
        this.list = list;
    }

    public ArrayList<ExchangingBean> getExchanging() {
        return exchanging;
    }

    public void setExchanging(ArrayList<ExchangingBean> exchanging) {
        this.exchanging = exchanging;
    }
}
