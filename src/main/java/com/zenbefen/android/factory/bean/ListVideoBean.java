/*
 * Carries one playable list video: ids and urls, display text, an optional cover image object,
 * live and short-video flags kept as strings, an orientation flag and the item's list position.
 * Every reference field starts null, isVertical starts false and position starts at 0. Position
 * must therefore be set explicitly, because 0 is also a real first slot.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表里可直接播放的视频: 点击封面时挂在封面 tag 上, 交给列表播放器.
 * position 是条目在列表里的位置, 播放器据此跟随滚动.
 */
public class ListVideoBean implements Serializable {
    private String id;
    private String url;
    private String title;
    private String brief;
    private String module_id;
    private String content_url;
    private String img_url;
    /**
     * This is a non-transient field, so serializing the bean succeeds only when it is null or
     * holds a Serializable object.
     */
    private IndexPicBean indexPicBean;
    /**
     * Both status and is_svideo are strings, so checks must compare text such as "1" rather than
     * ints. A null value matches none of the codes.
     */
    private String status; // 直播状态: 0 预告, 1 直播中, 2 回顾
    private String is_svideo; // 1 为竖屏短视频
    /**
     * Nothing in this class keeps this flag in step with is_svideo. A caller that changes one must
     * update the other if both are read.
     */
    private boolean isVertical;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
