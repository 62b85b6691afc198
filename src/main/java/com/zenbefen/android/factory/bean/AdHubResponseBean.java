/*
 * Holds one ad from a third-party feed: its slot position, headline, click URL and images, plus
 * the raw response object. The response is transient, so Java serialization skips it and a
 * deserialized copy has it as null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 第三方信息流广告 (AdHub) 取到的一条广告: 广告位序号、标题、图片、落地页和原始返回 (上报用).
 */
public class AdHubResponseBean implements Serializable {
    private int position;
    private String headline;
    private String clickUrl;
    private String imageUrl;
    private List<String> imageUrls;
    /**
     * Not written by Java serialization, so it is null after the bean is read back.
     */
    private transient Object response;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * 主图; 没单独设时取图片列表的第一张
     */
    public String getImageUrl() {
        // Example: imageUrl null and imageUrls ["a","b"] returns "a". An explicitly set imageUrl
        // wins even when the list is non-empty. A null imageUrl with a null or empty list returns
        // null.
        if (imageUrl == null && imageUrls != null && !imageUrls.isEmpty()) {
            return imageUrls.get(0);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Images and the raw response are left out of this text.
        return "AdHubResponseBean{position=" + position + ", headline='" + headline + "', clickUrl='" + clickUrl + "'}";
    }
}
