/*
 * Carries one custom advertisement: identity and placement, display text, the material with its
 * type, and two tracker addresses. The class only stores strings. Nothing here renders the
 * material or requests the tracker addresses, so all of that is left to the code using the bean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 自定义广告 (启动页、弹窗、详情页): 字段名与广告接口的 json 一致
 */
public class CustomAdBean implements Serializable {
    /**
     * Identifies the ad itself, separate from ad_content_fromid and ad_pos_id; equals is not
     * overridden, so telling two ads apart means comparing this string.
     */
    private String ad_id;
    private String ad_content_fromid;
    private String ad_pos_id;
    private String ad_name;
    private String ad_title;
    private String ad_publish_time;
    private String ad_outlink; // 点击跳转
    private String ad_material; // 素材地址 (图片或视频)
    private String mtype; // 素材类型: image / video
    private String imptracker; // 曝光统计地址
    private String clktracker; // 点击统计地址

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_content_fromid() {
        return ad_content_fromid;
    }

    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }

    public String getMtype() {
        // Returned raw with no case folding or trimming, so a caller matching image or video must
        // handle case, spaces and null itself.
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }
}
