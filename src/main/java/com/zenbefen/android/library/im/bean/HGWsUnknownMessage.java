/*
 * Content subclass that only presets the type to UNKNOW.
 */
package com.zenbefen.android.library.im.bean;

/**
 * 未知类型的消息 (聊天列表里显示为直播提示语).
 */
public class HGWsUnknownMessage extends HGWsMessageContent {

    public HGWsUnknownMessage() {
        type = HGWsMessageType.UNKNOW;
    }
}
