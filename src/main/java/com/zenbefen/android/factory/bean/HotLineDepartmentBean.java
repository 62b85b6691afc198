/*
 * Holds one hotline item as strings set and read through plain accessors; no field is derived from
 * another, and the same class serves both forms of item, so fields the source did not send stay
 * null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 热线里的一项: 一个部门 (名称、简介、热线电话、图标), 或首页配置的一个入口 (标题和点击链接 outLink).
 */
public class HotLineDepartmentBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    /**
     * Kept as a string, so leading zeros and separators in the number are preserved exactly.
     */
    private String tel;
    private String icon;
    private String outLink;
    private String count;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    /** 已收到的问题数 */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
