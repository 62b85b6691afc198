/*
 * Holds a subscription category's id, name, picture address and outlink as plain strings. Unlike
 * most beans here it does not implement Serializable, so it cannot be put into an Intent as a
 * Serializable extra.
 */
package com.zenbefen.android.factory.bean;

/**
 * 订阅号分类, 热门页顶部的分类格子
 */
public class Harvest6SubscribeSortBean {
    private String id;
    private String name;
    /**
     * A bare address string, not an ImageData or IndexPicBean, so no width or height comes with
     * it.
     */
    private String indexpic;
    private String outlink;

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
