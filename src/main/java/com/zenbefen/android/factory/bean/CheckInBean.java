/*
 * Serializable holder for a check-in reply. All five fields are strings, so the success test and
 * the credit and streak counts are text compared or parsed by the caller.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 签到接口的返回: status 为 "1" 表示签到成功
 */
public class CheckInBean implements Serializable {
    /**
     * Nothing here checks the value, and it is null until set.
     */
    private String status;
    private String credit1; // 本次获得的积分
    private String lasted; // 连续签到天数
    private String copywriting_credit; // 积分提示文案
    /**
     * May be null when the reply has no link. Nothing here supplies a default.
     */
    private String goTo; // 签到后要打开的链接

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getLasted() {
        return lasted;
    }

    public void setLasted(String lasted) {
        this.lasted = lasted;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getGoTo() {
        return goTo;
    }

    public void setGoTo(String goTo) {
        this.goTo = goTo;
    }
}
