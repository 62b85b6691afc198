/*
 * Holds a subscription account's card data as six strings with plain accessors. Unlike the other
 * beans here it does not implement Serializable, so it cannot be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.zenbefen.android.factory.bean;

/**
 * 订阅号身份卡片: 二维码、简介、名称与分享信息
 */
public class IDCardShareBean {
    private String site_id;
    private String name;
    private String brief;
    /**
     * indexpic and qrcode are bare strings here, not ImageData, so no size travels with them.
     */
    private String indexpic;
    private String qrcode;
    private String content_url;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
