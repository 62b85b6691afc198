/*
 * Carries one subscribable site with its name, brief and picture, plus whether the current user
 * follows it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 订阅号 (站点) 及当前用户是否已订阅
 */
public class SubscribeBean implements Serializable {
    private String id;
    /**
     * site_id is stored apart from id; the two are set separately, and neither is derived from the
     * other.
     */
    private String site_id;
    private String name;
    private String brief;
    private String indexpic;
    /**
     * A String flag, not a boolean: an unset value is null, not false, so test for null before
     * comparing its text.
     */
    private String is_subscribe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
