/*
 * Adds one grade string to the VodBean fields; nothing here parses or checks it.
 */
package com.zenbefen.android.factory.bean;

/**
 * 点播栏目的介绍: 名称、简介、评分和索引图
 */
public class VodDetailInfoBean extends VodBean {
    private String grade;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
