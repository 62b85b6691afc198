/*
 * Plain serializable holder for one service entry, filled by App10JsonParse.getAppList.
 */
package com.zenbefen.android.factory;

import java.io.Serializable;

/**
 * 融合服务（应用样式10）分类下的一个应用：图标、名称和点击打开的链接。
 */
public class App10Bean implements Serializable {
    private String id;
    private String name;
    /**
     * Image address already resolved by JsonUtil.getImageUrl from either an image object or a
     * plain string.
     */
    private String indexpic;
    /**
     * Holds outlink when linkurl is empty in the source data.
     */
    private String linkurl;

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

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
