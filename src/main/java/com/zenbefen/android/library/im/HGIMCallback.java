/*
 * Listener for HGIMEngine's socket lifecycle events and each parsed message, which HGIMEngine
 * delivers through its main-thread handler.
 */
package com.zenbefen.android.library.im;

import com.zenbefen.android.library.im.bean.HGWsMessage;

/**
 * 直播间连接状态和消息的回调, 在主线程调用.
 */
public interface HGIMCallback {

    void onReceiveMessage(HGWsMessage message);

    void onOpen();

    void onReconnect();

    void onClosing(int code, String message);

    void onClosed(int code, String message);

    void onFailure(String error);
}
