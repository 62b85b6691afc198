package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线（EventBus 默认实例）的简单封装。事件统一用 EventBean 发送，
 * 接收方写 @Subscribe 的 onEventMainThread(EventBean) 方法，用 isEvent 判断是不是自己要的事件。
 */
public class EventUtil {

    private static final EventUtil instance = new EventUtil();

    private EventUtil() {
    }

    public static EventUtil getInstance() {
        return instance;
    }

    /**
     * 注册接收者
     */
    public void register(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送事件（EventBean 或其他事件对象）
     */
    public void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 只给出 action 的事件：sign 与 action 相同，
     * 所以 post("X", "X") 与 post("X", "X", null) 都能被 isEvent(event, "X", "X") 认出
     */
    public void post(String action, Object object) {
        post(new EventBean(action, action, object));
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    /**
     * 事件的 sign 与 action 是否都与给定的相同
     */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
