package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 分页标签: 标题 + 附带的对象 (TagBean 栏目、账号 bean 或一个标识字符串, "NO" 标题表示"全部")
 */
public class TabData implements Serializable {
    private String title;
    /**
     * The tag is untyped, so check its runtime type before casting. There are no setters, so title
     * and tag are fixed after construction.
     */
    private Object tag;

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }
}
