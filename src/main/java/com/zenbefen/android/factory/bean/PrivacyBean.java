/*
 * Stores the privacy reply's title, about and content as raw strings with plain accessors. The
 * class makes no choice between about and content and checks neither for null or emptiness.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 隐私政策接口的返回: about (html 地址或文本) 优先, 否则用 content
 */
public class PrivacyBean implements Serializable {
    private String title;
    private String about;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
