/*
 * Carries one point record: display text, two credit amounts, two time strings and an icon. The
 * icon is a PicBean, so it brings its own address and size.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 积分明细中的一条
 */
public class MyJiFenItemBean implements Serializable {
    private String title;
    private String remark;
    /**
     * credit1 and credit2 are kept as the strings received. Any parsing to numbers is up to the
     * caller, and either may be null.
     */
    private String credit1;
    private String credit2;
    /**
     * dateline and operationTime are separate fields, and neither is derived from the other here.
     */
    private String dateline;
    private String operationTime;
    private PicBean icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public PicBean getIcon() {
        return icon;
    }

    public void setIcon(PicBean icon) {
        this.icon = icon;
    }
}
