/*
 * Describes one contribution category and the limits a publish screen checks against it; every
 * value stays the raw string it was set to, and no getter converts or validates it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 投稿分类：dataId 是分类 id（"0" 为全部），is_file 是最少附件数，word_num 是最少字数，clew_title/brief 是发布页的提示标题和提示语，limit_size(_clew) 是视频大小上限（MB）和超限提示
 */
public class ContributeTagBean implements Serializable {
    private String dataId;
    private String name;
    /**
     * This minimum and word_num are strings, so a caller comparing counts must parse them first
     * and decide what null or non-numeric text means.
     */
    private String is_file;
    private String word_num;
    private String clew_title;
    private String brief;
    /**
     * Megabytes per the class comment, so a size in bytes is divided by 1024 * 1024 before
     * comparing: 52428800 bytes is 50 MB.
     */
    private String limit_size;
    private String limit_size_clew;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_file() {
        return is_file;
    }

    public void setIs_file(String is_file) {
        this.is_file = is_file;
    }

    public String getWord_num() {
        return word_num;
    }

    public void setWord_num(String word_num) {
        this.word_num = word_num;
    }

    public String getClew_title() {
        return clew_title;
    }

    public void setClew_title(String clew_title) {
        this.clew_title = clew_title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLimit_size() {
        return limit_size;
    }

    public void setLimit_size(String limit_size) {
        this.limit_size = limit_size;
    }

    public String getLimit_size_clew() {
        return limit_size_clew;
    }

    public void setLimit_size_clew(String limit_size_clew) {
        this.limit_size_clew = limit_size_clew;
    }
}
