/*
 * Groups optional extra values for an item into one serializable object; each field is stored and
 * returned unchanged with no defaults, so unset fields stay null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 收藏上报时附带的 extra 信息, 以 json 形式提交
 */
public class ExtraBean implements Serializable {
    /**
     * The capital C here and the camel case of outLink differ from the snake_case of the other
     * fields; if a JSON library maps by field name, the keys must match these spellings exactly.
     */
    private String tuji_Count;
    private String module_id;
    private String outLink;
    private String special_outlink;
    private String brief;
    private String content_url;
    private String m3u8;
    private String item_php_url;

    public String getTuji_Count() {
        return tuji_Count;
    }

    public void setTuji_Count(String tuji_Count) {
        this.tuji_Count = tuji_Count;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getSpecial_outlink() {
        return special_outlink;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getItem_php_url() {
        return item_php_url;
    }

    public void setItem_php_url(String item_php_url) {
        this.item_php_url = item_php_url;
    }
}
