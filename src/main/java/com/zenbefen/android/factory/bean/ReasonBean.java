/*
 * Pairs a reason id with the reason text.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * "不感兴趣"/举报的一个理由: id 和文字. 字符串形式就是理由文字.
 */
public class ReasonBean implements Serializable {
    private String reason_id;
    private String reason;

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Returning the empty string instead of null means any view that shows items through
        // toString displays a blank instead of the word null.
        return reason == null ? "" : reason;
    }
}
