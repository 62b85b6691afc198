package com.zenbefen.android.factory.util.event;

/**
 * 老接口 (factory.util.event) 的事件. 与 library.bean.EventBean 走同一个事件总线:
 * 它是其子类, 所以接收 library.bean.EventBean 的地方也能收到它.
 */
public class EventBean extends com.zenbefen.android.library.bean.EventBean {

    public EventBean() {
    }

    public EventBean(String sign, String action, Object object) {
        super(sign, action, object);
    }
}
