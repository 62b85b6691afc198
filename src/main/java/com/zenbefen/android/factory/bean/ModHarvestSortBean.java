/*
 * Describes a subscription category column with an id and a title as strings. It is not
 * Serializable, and both fields are null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * 订阅号分类 (城市) 栏目, 由 ModHarvestJsonUtil.getStyle3SortList 解析
 */
public class ModHarvestSortBean {
    private String id;
    private String title;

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
}
