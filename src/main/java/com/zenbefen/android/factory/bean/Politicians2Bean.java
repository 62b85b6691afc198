/*
 * Forms a tree: each node has id, fid, name, picture and keywords strings. childs_column_data
 * holds nodes of the same class, so the depth of the tree comes only from the data.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 议政员栏目：区域/职务（childs_column_data 为其下的人员或子区域），人员有 id、fid、姓名、头像 indexpic 和关键词
 */
public class Politicians2Bean implements Serializable {
    private String id;
    private String fid;
    private String name;
    private String indexpic;
    private String keywords;
    /**
     * Children use this same class, so walking the tree means recursing on this list. At a leaf
     * the list may be null or empty.
     */
    private ArrayList<Politicians2Bean> childs_column_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    /**
     * indexpic here is a plain address string, not a picture object as in the detail beans.
     */
    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public ArrayList<Politicians2Bean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<Politicians2Bean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}
