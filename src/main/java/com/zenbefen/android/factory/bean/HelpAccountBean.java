/*
 * Holds an account's or participant's id, name, brief, sort id and avatar address as strings,
 * stored and returned unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 问吧的账号（专家 / 版块）或参与的用户。
 */
public class HelpAccountBean implements Serializable {
    /**
     * id and account_id are separate fields; setting one leaves the other unchanged, so a caller
     * must use whichever its source filled.
     */
    private String id;
    private String name;
    private String brief;
    private String account_id;
    private String sort_id;
    /**
     * A bare address string, not an ImageData, so no size information comes with it.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
