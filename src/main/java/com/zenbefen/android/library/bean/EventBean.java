/*
 * Mutable event holder whose public sign, action and object fields are set directly or through the
 * three-argument constructor.
 */
package com.zenbefen.android.library.bean;

/**
 * 通过 EventUtil 发送的事件：sign 标明发给谁（模块标识等），action 是动作，object 是附带的数据。
 */
public class EventBean {

    public String sign;
    public String action;
    public Object object;

    public EventBean() {
    }

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }

    @Override
    public String toString() {
        // Uses each field's string form, so unset fields print as null.
        return "EventBean{sign=" + sign + ", action=" + action + ", object=" + object + "}";
    }
}
