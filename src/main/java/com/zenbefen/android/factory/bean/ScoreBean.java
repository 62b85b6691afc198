/*
 * Holds two strings from a reply, a credit text and a state value. Neither is parsed or checked,
 * so both may be null.
 */
package com.zenbefen.android.factory.bean;

/**
 * 评论后返回的积分与审核状态
 */
public class ScoreBean {
    private String copywriting_credit;
    private String state;

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
