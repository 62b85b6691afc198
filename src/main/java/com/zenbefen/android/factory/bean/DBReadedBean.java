/*
 * Maps one read-record row in a FinalDb table, holding the read item's dataId and a save_time
 * string.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读记录 (FinalDb 表): dataId 为已读条目的 id
 */
public class DBReadedBean {
    private int id; // 主键, 自增
    /**
     * Nothing in this class stops two rows with the same dataId; only the auto-increment id is
     * unique here.
     */
    private String dataId;
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
