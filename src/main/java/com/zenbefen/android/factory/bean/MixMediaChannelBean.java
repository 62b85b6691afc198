/*
 * Describes a live channel of the media section as three mutable strings: id, name and logo
 * address. It is Serializable, and subclasses such as MixMediaBean inherit that.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 融媒体的直播频道: id、名称、台标
 */
public class MixMediaChannelBean implements Serializable {
    private String id;
    private String name;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
