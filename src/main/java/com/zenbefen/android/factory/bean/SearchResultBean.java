/*
 * Extends the base list item with a picture address and source fields: from, channelTag, third_id,
 * third_sec_id and recId. All are plain strings and there is no logic.
 */
package com.zenbefen.android.factory.bean;

/**
 * 站内搜索结果一项; 第三方来源的字段 (from 等) 点击时带给详情页
 */
public class SearchResultBean extends ItemBaseBean {
    /**
     * img_url is a single address string, unlike the picture objects used in the detail beans.
     */
    private String img_url;
    /**
     * Nothing here requires the source fields, so any of them may be null for a given result.
     */
    private String from;
    private String channelTag;
    private String third_id;
    private String third_sec_id;
    private String recId;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }
}
