/*
 * Stores one history row with an integer key and three string columns. It does not implement
 * Serializable, so it cannot be put into a Bundle as a Serializable extra.
 */
package com.zenbefen.android.factory.bean;

/**
 * 新闻历史 (FinalDb 表), 启动时清空
 */
public class NewsHistoryBean {
    private int id; // 主键, 自增
    private String content_id;
    private String title;
    /**
     * save_time is kept as a string in whatever format the writer stored.
     */
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
