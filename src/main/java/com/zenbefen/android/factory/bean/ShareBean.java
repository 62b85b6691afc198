/*
 * Keeps seven strings that override share text, image and link, plus mini program data. There are
 * plain accessors and no checks. A field left null is simply absent, and the class supplies no
 * fallback value.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 内容自带的分享信息 (接口的 share 节点): 覆盖分享的标题、简介、图片, 小程序分享的封面、
 * 原始 id 和路径. 放进分享参数 (Constants.SHARE_MXUSHARE_BEAN) 交给分享面板.
 */
public class ShareBean implements Serializable {
    /**
     * title and brief are stored as given, including empty strings. A consumer choosing between
     * these and default text must test for both null and empty.
     */
    private String title;
    private String brief;
    private String indexpic; // 分享图地址
    private String content_url; // 分享链接
    private String smallprogram_pic; // 小程序封面图
    /**
     * The mini program id and path are separate from content_url. Nothing here ties them together
     * or checks that both are set.
     */
    private String miniprogram_username; // 小程序原始 id
    private String miniprogram_path; // 小程序页面路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getSmallprogram_pic() {
        return smallprogram_pic;
    }

    public void setSmallprogram_pic(String smallprogram_pic) {
        this.smallprogram_pic = smallprogram_pic;
    }

    public String getMiniprogram_username() {
        return miniprogram_username;
    }

    public void setMiniprogram_username(String miniprogram_username) {
        this.miniprogram_username = miniprogram_username;
    }

    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public void setMiniprogram_path(String miniprogram_path) {
        this.miniprogram_path = miniprogram_path;
    }
}
