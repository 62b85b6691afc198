/*
 * Describes one column or tag: its ids, names, parent id, link and title colours, all held as
 * Strings with getters and setters. It also offers a public clone typed to TagBean, so a caller
 * can copy a tag and change the copy without touching the original.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 栏目 / 标签. 也作为订阅记录存入 FinalDb (按 keyword 查找), id 为字符串主键.
 */
public class TagBean implements Serializable, Cloneable {
    private String id; // 栏目 id
    private String name; // 显示名
    private String title;
    private String sign; // 模块标识或页面类型
    private String keyword; // 订阅的关键词
    private String fid; // 父栏目 id
    private String linkUrl; // 栏目链接 (含 localColumn=1 的为本地栏目)
    private String normal_color; // 未选中时的标题颜色
    private String selected_color; // 选中时的标题颜色
    /**
     * A count held as a String. Parse it first, for example Integer.parseInt("3") gives 3;
     * parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String column_num; // 列数

    /**
     * Leaves every field null. The two-argument form sets only id and name.
     */
    public TagBean() {
    }

    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 浅拷贝: 字段都是字符串, 拷贝后各自修改互不影响
     */
    @Override
    public TagBean clone() {
        try {
            // Object.clone cannot throw here because the class implements Cloneable. The catch
            // only converts the checked exception into an unchecked error, so callers need no try
            // block.
            return (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getNormal_color() {
        return normal_color;
    }

    public void setNormal_color(String normal_color) {
        this.normal_color = normal_color;
    }

    public String getSelected_color() {
        return selected_color;
    }

    public void setSelected_color(String selected_color) {
        this.selected_color = selected_color;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }
}
