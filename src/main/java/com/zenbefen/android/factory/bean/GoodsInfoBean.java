/*
 * Describes one mall item with its type, cost, prices, sale window, stock and picture, all kept as
 * unparsed strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 积分商城的商品
 */
public class GoodsInfoBean implements Serializable {
    private String id;
    private String title;
    private String node_id; // 所属分类
    private String type; // 1 兑换, 2 限时抢购, 3 抽奖
    private String cost; // 所需积分
    private String price; // 另需支付的金额
    private String market_price; // 市场价
    private String start_time; // 抢购开始时间（秒）
    private String end_time; // 抢购结束时间（秒）
    private String stock; // 库存
    private GoldMallPicBean indexpic;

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

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        // Charged on top of cost, so an item with cost 500 and price 9.9 needs 500 points plus
        // 9.9; parse it as a decimal, not an int.
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getStart_time() {
        // Start and end are in seconds, so multiply by 1000 before comparing with
        // System.currentTimeMillis(): a start of 3600 becomes 3600000 ms.
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStock() {
        // A string, so parse it before testing for sold out; comparing text with "0" would miss
        // values such as " 0" or "00".
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public GoldMallPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(GoldMallPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
