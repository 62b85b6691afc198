/*
 * Stores one search history row: an int key, the keyword, and the time it was last searched as
 * text.
 */
package com.zenbefen.android.factory.bean;

/**
 * 搜索历史 (FinalDb 表), 每个关键词一行, savetime 为最后搜索时间
 */
public class SearchHistoryBean {
    private int id;
    private String keyword;
    /**
     * savetime is a string, so sorting by it is only correct if the stored format also sorts
     * correctly as text.
     */
    private String savetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
