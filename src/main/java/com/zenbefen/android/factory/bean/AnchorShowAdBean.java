/*
 * Plain bean for an ad on a video-activity page. It extends BaseBean, which makes it Serializable,
 * and has four string fields with getters and setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * 视频活动页面的广告：所在页面、展示类型、图片和跳转链接
 */
public class AnchorShowAdBean extends BaseBean {
    private String page;
    /**
     * Free text. This class does not check it against any fixed set of values.
     */
    private String type;
    private String imgUrl;
    private String outlink;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
