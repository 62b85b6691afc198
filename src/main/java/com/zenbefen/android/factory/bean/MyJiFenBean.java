/*
 * Groups the point records of one day. dateline labels the day, and lists holds that day's items
 * in the order given. Both stay null until they are set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分明细中一天的记录
 */
public class MyJiFenBean implements Serializable {
    private String dateline;
    private ArrayList<MyJiFenItemBean> lists;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public ArrayList<MyJiFenItemBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MyJiFenItemBean> lists) {
        this.lists = lists;
    }
}
