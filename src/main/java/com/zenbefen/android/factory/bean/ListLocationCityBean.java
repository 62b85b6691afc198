/*
 * Describes a region group as a name plus the cities under it. Both fields are null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地区列表的一组 (例如一个省), childs_column_data 是组里的城市
 */
public class ListLocationCityBean implements Serializable {
    private String name;
    /**
     * Declared as ArrayList. Serializing the group also serializes each LocationCityBean, which is
     * Serializable itself.
     */
    private ArrayList<LocationCityBean> childs_column_data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<LocationCityBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}
