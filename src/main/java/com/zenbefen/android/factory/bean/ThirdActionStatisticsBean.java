/*
 * Holds one statistics event as a name and four free String values.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 第三方统计的一次事件: 事件名和四个取值
 */
public class ThirdActionStatisticsBean implements Serializable {
    /**
     * actionName is the only field that says which event this is.
     */
    private String actionName;
    /**
     * Nothing here ties a slot to a meaning, so the code that fills value1 to value4 and the code
     * that reads them must agree on the order. Unused slots stay null.
     */
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }
}
