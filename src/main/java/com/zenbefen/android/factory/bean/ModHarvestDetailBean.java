/*
 * Describes one subscription account as a set of string fields plus one client-side boolean. Flags
 * such as is_outlink, is_subscribe and css_id stay strings, so checks compare text, and null
 * matches none of the values. It does not implement Serializable, so it cannot go through Java
 * object serialization.
 */
package com.zenbefen.android.factory.bean;

/**
 * 订阅号 (采集供稿) 一项; css_id 在搜索结果里区分分组标题 (0) 与订阅号 (1), subscribing 标记订阅请求进行中
 */
public class ModHarvestDetailBean {
    private String id;
    private String name;
    private String account_name;
    private String indexpic;
    private String linkurl;
    /**
     * Sits alongside linkurl and mcrosite_url. The class itself does not choose between those two
     * addresses.
     */
    private String is_outlink;
    private String mcrosite_url;
    private String app_uuid;
    /**
     * This count is a string and needs parsing, with null or non-numeric text handled, before any
     * arithmetic.
     */
    private String current_num;
    private String is_subscribe;
    /**
     * Holds the row kind in search results as text, "0" or "1". Any other value, including null,
     * matches neither kind.
     */
    private String css_id;
    /**
     * Starts false, and nothing in this class sets or clears it. A caller that sets it must reset
     * it when its request ends, or isSubscribing keeps returning true.
     */
    private boolean subscribing;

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

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getIs_outlink() {
        return is_outlink;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }

    public String getMcrosite_url() {
        return mcrosite_url;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public boolean isSubscribing() {
        return subscribing;
    }

    public void setSubscribing(boolean subscribing) {
        this.subscribing = subscribing;
    }
}
