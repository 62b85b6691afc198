/*
 * Holds one slide as a single flat bean. The content fields come first and the ad fields follow,
 * and isAd says which set describes the slide. Most values are raw strings from the data.
 * video_status and adPosition are ints, ad is a boolean, and response is an untyped object.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 轮播图数据: 一条内容或一条广告. 字段名与接口 json 一致.
 */
public class SliderDataBean implements Serializable {

    private String id;
    private String title;
    private String module_id;
    private String outlink;
    private String content_id;
    private String content_fromid;
    private String imgUrl;
    private String publish_time;
    private String site_id;
    private String bundle_id;
    private String column_id;
    private String column_name;
    /**
     * Starts at -1 so that an item with no status in the data is distinct from the three listed
     * states. Check for -1 before treating the item as live.
     */
    private int video_status = -1; // 直播状态 0 预告, 1 直播中, 2 回看

    // 广告
    private boolean ad;
    /**
     * The ad fields below start as null, or 0 for adPosition, until they are set.
     */
    private String ad_id;
    private int adPosition; // 插入位置, 从 1 开始
    private String imptracker; // 展示统计地址
    private String clktracker; // 点击统计地址
    private String ad_text; // 广告角标文字
    /**
     * Font size, colours and corner are strings. Parse them before styling, and allow for null or
     * malformed text.
     */
    private String ad_textFontSize;
    private String ad_textColor;
    private String ad_bgColor;
    private String ad_bgCorner;
    private transient Object response; // AdHub 广告返回的对象, 用于曝光上报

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

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * Returns -1 when the status was never set, matching the field's starting value.
     */
    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    /**
     * Check this first to know whether the ad fields or the content fields describe the slide.
     */
    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * The position is one-based, so subtract 1 to get a list index: 3 becomes index 2. A value of
     * 0 means it was never set.
     */
    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getAd_text() {
        return ad_text;
    }

    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }

    public String getAd_textFontSize() {
        return ad_textFontSize;
    }

    public void setAd_textFontSize(String ad_textFontSize) {
        this.ad_textFontSize = ad_textFontSize;
    }

    public String getAd_textColor() {
        return ad_textColor;
    }

    public void setAd_textColor(String ad_textColor) {
        this.ad_textColor = ad_textColor;
    }

    public String getAd_bgColor() {
        return ad_bgColor;
    }

    public void setAd_bgColor(String ad_bgColor) {
        this.ad_bgColor = ad_bgColor;
    }

    public String getAd_bgCorner() {
        return ad_bgCorner;
    }

    public void setAd_bgCorner(String ad_bgCorner) {
        this.ad_bgCorner = ad_bgCorner;
    }

    /**
     * Because the field is transient, this returns null after the bean goes through Java
     * serialization, for example as a Serializable extra.
     */
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
