/*
 * Maps one cached app-interface response to a FinalDb row: id is the auto-increment key, and url
 * identifies the request whose response text is kept in data.
 */
package com.zenbefen.android.factory.bean;

/**
 * app 接口的缓存 (FinalDb 表): Util.save 写入 url/data/save_time, 启动页另记 savetime 判断是否过期
 */
public class DBAppBean {
    private int id; // 主键, 自增
    private String url;
    private String data;
    private String save_time;
    /**
     * save_time and savetime are two columns despite the near-identical names; writing one leaves
     * the other unchanged, so an expiry check must read the one that was written.
     */
    private String savetime;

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

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
