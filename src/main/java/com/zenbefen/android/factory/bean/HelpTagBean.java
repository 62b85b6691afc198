/*
 * Pairs a question-board tag name with its link, both kept exactly as passed to the setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 问吧标签：名称和链接。
 */
public class HelpTagBean implements Serializable {
    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
