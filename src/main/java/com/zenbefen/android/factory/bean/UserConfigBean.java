/*
 * Holds one sign-in configuration entry as mark, name and value Strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 合作登录的配置项（平台接口 config 部分的一项）：标识、名称、取值
 */
public class UserConfigBean implements Serializable {
    private String mark;
    private String name;
    /**
     * Kept as a String whatever it holds; callers convert it and handle null.
     */
    private String value;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
