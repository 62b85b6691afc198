/*
 * Describes one subscription account in a recommendation row: site id, title, short text, logo
 * address and follow state. All are strings that stay null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表中"推荐订阅号"一行里的一个订阅号. 没有 site_id 的一项是末尾的"查看更多".
 */
public class Mix12SubscribeListBean implements Serializable {
    private String site_id;
    private String title;
    private String brief;
    private String logo;
    /**
     * Compared as text. Changing the follow state means storing a new string, since the class
     * holds no boolean form of it.
     */
    private String is_follow; // 1 为已关注

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
