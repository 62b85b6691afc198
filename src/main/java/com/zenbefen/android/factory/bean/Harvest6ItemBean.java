/*
 * Extends the shared ItemBaseBean fields with one extra tag string and the SubscribeBean the item
 * belongs to.
 */
package com.zenbefen.android.factory.bean;

/**
 * 订阅号热门内容一项, 带所属订阅号
 */
public class Harvest6ItemBean extends ItemBaseBean {
    private String extend_tag_lt;
    /**
     * Set separately from the item data, and null until setSubscribeBean is called.
     */
    private SubscribeBean subscribeBean;

    public String getExtend_tag_lt() {
        return extend_tag_lt;
    }

    public void setExtend_tag_lt(String extend_tag_lt) {
        this.extend_tag_lt = extend_tag_lt;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }
}
