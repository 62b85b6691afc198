/*
 * Forms a tree of sort nodes. Each node has an id and a name, and childs_column_data holds further
 * nodes of this same class.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地方议政栏目：父栏目带 childs_column_data 子栏目（fastjson 按 getter/setter 填充）
 */
public class Politicians2SortBean implements Serializable {
    private String id;
    private String name;
    /**
     * The list may be null or empty at a leaf. Code walking the tree must check for both before
     * recursing, or it will throw on the null case.
     */
    private ArrayList<Politicians2SortBean> childs_column_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Politicians2SortBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<Politicians2SortBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}
