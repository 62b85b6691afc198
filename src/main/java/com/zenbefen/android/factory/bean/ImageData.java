/*
 * Describes one picture or media item: the public url, width and height hold the image itself, and
 * the private fields hold the extra item data reached through accessors. The getters and setters
 * for url, width and height read and write those same public fields, so both routes see the same
 * state.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 图片信息：地址（host + dir + filepath + filename 拼好的）、原图宽高。
 * 素材列表里的一项也用它：title 是素材类型（image/video/audio），content 是播放地址，
 * 另有素材 id、时长、中图和它带的链接（aid_link / 内链 outLink / 模块）。
 * url、width、height 有的调用方直接读写，所以是公开字段。
 */
public class ImageData implements Serializable {
    public String url;
    /**
     * Width and height are ints that default to 0 when never set, so a ratio needs a guard: width
     * 800 and height 600 give 800 / 600 = 1 in int division and 1.333 only after casting to float,
     * while height 0 makes int division throw ArithmeticException.
     */
    public int width;
    public int height;

    private String title;
    private String content;
    private String aid;
    private String aid_link;
    /**
     * duration is kept as text; nothing here parses or formats it.
     */
    private String duration;
    private String medium_image;
    private String bundle_id;
    private String module_id;
    private String outLink;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid_link() {
        return aid_link;
    }

    public void setAid_link(String aid_link) {
        this.aid_link = aid_link;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMedium_image() {
        return medium_image;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
