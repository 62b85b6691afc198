/*
 * Groups two lists of filter options, type and time, both made of SearchFliterBean. Either list
 * may be null, and the order of items is kept as given.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 搜索筛选: 类型列表与时间列表
 */
public class SearchFliterBaseBean {
    private ArrayList<SearchFliterBean> type;
    private ArrayList<SearchFliterBean> time;

    public ArrayList<SearchFliterBean> getType() {
        return type;
    }

    public void setType(ArrayList<SearchFliterBean> type) {
        this.type = type;
    }

    public ArrayList<SearchFliterBean> getTime() {
        return time;
    }

    public void setTime(ArrayList<SearchFliterBean> time) {
        this.time = time;
    }
}
