/*
 * Holds one roll-bar entry: an image address and an outside link. Both are raw strings that may be
 * null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 滚动条 (天气、空气质量等) 中的一项
 */
public class NewsRollBean implements Serializable {
    private String pic;
    private String outLink;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
