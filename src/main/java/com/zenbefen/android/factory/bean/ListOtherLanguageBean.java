/*
 * Describes one language-switch menu entry with a type, a display name and a target link. It does
 * not implement Serializable, so it cannot go through Java object serialization.
 */
package com.zenbefen.android.factory.bean;

/**
 * 列表容器导航栏"切换语言"菜单的一项: 名字和要打开的链接
 */
public class ListOtherLanguageBean {
    private String type;
    private String name;
    private String link;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
