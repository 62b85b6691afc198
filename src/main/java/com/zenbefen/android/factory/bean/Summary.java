/*
 * Holds one topic summary, or one carousel item, as five plain String fields with getters and
 * setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 专题的一段摘要, 也用作专题轮播图的一项: content 放摘要正文或轮播图片地址,
 * 轮播图另有 outLink (点击链接) 和 moduleId.
 */
public class Summary implements Serializable {
    private String id;
    private String title;
    /**
     * Means either summary text or an image URL, depending on which list the item came from;
     * nothing in the object says which.
     */
    private String content;
    /**
     * outLink and moduleId both start as null and stay that way unless they are set.
     */
    private String outLink;
    private String moduleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
