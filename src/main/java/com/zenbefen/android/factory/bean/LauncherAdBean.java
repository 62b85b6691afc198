/*
 * Holds one launcher ad image as three mutable strings: the remote address, the local copy path
 * and the display time. Each stays null until its setter runs.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 启动页多图广告中的一张: adImg 为网络地址, adLocalImg 为下载后的本地文件, adTime 为展示秒数
 */
public class LauncherAdBean implements Serializable {
    private String adImg;
    private String adLocalImg;
    /**
     * Kept as text, so a caller must parse it before using it as a number and must handle null or
     * non-numeric values.
     */
    private String adTime;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdLocalImg() {
        return adLocalImg;
    }

    public void setAdLocalImg(String adLocalImg) {
        this.adLocalImg = adLocalImg;
    }

    public String getAdTime() {
        return adTime;
    }

    public void setAdTime(String adTime) {
        this.adTime = adTime;
    }
}
