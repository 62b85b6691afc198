/*
 * Holds one configured module as a set of strings, each with a plain getter and setter. Nothing is
 * checked or converted, so flags such as is_open and is_space stay the raw text that was received
 * and may be null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 配置中的一个模块 (module_list / 自定义模块列表)
 */
public class ModuleBean implements Serializable {
    private String id;
    private String module_id; // 模块标识 (sign)
    private String name;
    private String icon;
    /**
     * icon, icon1 and icon2 are three separate image strings, and the class never picks one of
     * them for the caller.
     */
    private String icon1;
    private String icon2;
    private String outlink;
    private String url;
    private String type_name; // 如 WEB
    private String is_open; // "1" 固定显示, "2" 可选
    private String is_space; // "0" 表示后面不留间隔
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Returns the flag as text. Compare it with string literals such as "1", not with numbers, and
     * allow for null when the value was never set.
     */
    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    /**
     * Any value other than "0" is kept as it is. The class does not map it to a boolean, so each
     * caller decides what it means.
     */
    public String getIs_space() {
        return is_space;
    }

    public void setIs_space(String is_space) {
        this.is_space = is_space;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
