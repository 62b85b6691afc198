/*
 * FinalDb row holding one cached navigation response. uuid stores the full cache key built in
 * NavigatorUtil from module, component path and uuid. url holds the requested address, and
 * save_time the save moment in milliseconds as text.
 */
package com.zenbefen.android.factory.util.navigator.bean;

/**
 * 导航数据 (栏目导航) 的缓存 (FinalDb 表): uuid 区分导航, data 为接口返回的原始 json
 */
public class NavBean {
    /**
     * A higher id means a later save; getCache orders by it descending.
     */
    private int id; // 主键, 自增
    private String uuid;
    private String url;
    private String data;
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
