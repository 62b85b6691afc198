/*
 * Plain FinalDb row holding one JSON string per item id, together with the time it was saved;
 * ExtendDBUtil reads and writes it.
 */
package com.zenbefen.android.factory.util.extend;

/**
 * 扩展记录表 (FinalDb): 以条目 id 存一份条目的 json (如看过的视频及观看时间)
 */
public class DBExtendBean {
    private int id; // 主键, 自增
    private String dataId;
    private String data;
    /**
     * Milliseconds since the epoch, kept as a string, as written by ExtendDBUtil.update.
     */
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
