/*
 * Holds a filter label with two possible keys, bundle_id and day. One class serves both kinds of
 * list, so whichever key an option does not use stays null unless it is set.
 */
package com.zenbefen.android.factory.bean;

/**
 * 搜索筛选项: 类型 (bundle_id) 或时间 (day)
 */
public class SearchFliterBean {
    private String title;
    private String bundle_id;
    private String day;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
