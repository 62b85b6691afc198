/*
 * Row for a search-history table, holding an int id, a keyword and a save time. Unlike most beans
 * here, it does not implement Serializable.
 */
package com.zenbefen.android.factory.bean;

/**
 * 视频活动搜索历史（FinalDb 表）
 */
public class AnchorShowSearchHistoryBean {
    private int id;
    private String keyword;
    /**
     * Kept as a string. Nothing here sets it to the current time.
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
