/*
 * Stores a picture address with its width and height as strings. Anyone computing an aspect ratio
 * must parse both and handle null or a zero height.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 图片: 地址与宽高
 */
public class PicBean implements Serializable {
    private String url;
    private String imgwidth;
    private String imgheight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }
}
