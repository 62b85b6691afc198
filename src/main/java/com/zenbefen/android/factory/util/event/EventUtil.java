package com.zenbefen.android.factory.util.event;

import android.text.TextUtils;

/**
 * 老接口 (factory.util.event) 的事件总线封装: 注册、注销交给 library.EventUtil (同一个 EventBus),
 * 发出的事件是本包的 EventBean, 接收方写 onEventMainThread(EventBean) 并用 isEvent 判断.
 */
public class EventUtil {

    private static final EventUtil instance = new EventUtil();

    private EventUtil() {
    }

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        com.zenbefen.android.library.EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        com.zenbefen.android.library.EventUtil.getInstance().unregister(subscriber);
    }

    public void post(String sign, String action, Object object) {
        com.zenbefen.android.library.EventUtil.getInstance().post(new EventBean(sign, action, object));
    }

    /**
     * 事件的 sign 与 action 是否都与给定的相同
     */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
