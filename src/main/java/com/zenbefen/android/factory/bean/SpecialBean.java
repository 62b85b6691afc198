/*
 * Holds one topic as plain fields with getters and setters: its texts, pictures, link and content
 * URLs, times, click count, site and column, and its Summary blocks. Every value, even the times
 * and the click count, is kept as a String exactly as it was set, so readers must parse and
 * null-check it themselves. Being Serializable, the whole object can be handed on as one value;
 * all its fields are Strings or a Summary array, and Summary is Serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一个专题 (专题列表的一项, 或专题详情的头部): 名称、简介、图片和它的统计数字.
 */
public class SpecialBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String outlink;
    private String imgUrl;
    private String indexpic;
    private String publish_time;
    private String update_time;
    /**
     * A String, not a number: parse it before any arithmetic, and expect null when it was never
     * set.
     */
    private String click_num;
    private String content_url;
    private String site_id;
    private String column_id;
    private String column_name;
    private String trsThirdId;
    /**
     * Starts as null, not as an empty array, so check it before reading its length.
     */
    private Summary[] summary;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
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

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public Summary[] getSummary() {
        return summary;
    }

    /**
     * Keeps the array it is given, so later writes to that array show through getSummary.
     */
    public void setSummary(Summary[] summary) {
        this.summary = summary;
    }
}
