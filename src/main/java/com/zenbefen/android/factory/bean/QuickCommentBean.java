/*
 * Holds one preset comment: a numeric id, its text in name, and two time strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * 快捷评论 (点赞时可一并发出的评论语)
 */
public class QuickCommentBean {
    /**
     * id is an int, so a value that was never set reads as 0 rather than null.
     */
    private int id;
    private String name;
    /**
     * created_at and updated_at are kept as raw text, and no date parsing happens here.
     */
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
