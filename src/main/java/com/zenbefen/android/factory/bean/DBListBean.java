/*
 * Maps one cached list response to a FinalDb row: url is the lookup key, data the stored text and
 * save_time when it was written.
 */
package com.zenbefen.android.factory.bean;

/**
 * 列表数据的缓存 (FinalDb 表), 以 url 为键, 由 Util.save / Util.find 读写
 */
public class DBListBean {
    private int id; // 主键, 自增
    private String url;
    private String data;
    /**
     * Stored as a string, so any age check must parse it before comparing with the current time.
     */
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
