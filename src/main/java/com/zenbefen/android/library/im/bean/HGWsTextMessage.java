/*
 * Chat text content that presets its type to TEXT on construction.
 */
package com.zenbefen.android.library.im.bean;

/**
 * 公聊消息: 文字内容; chat 为 true 表示用户发出的聊天 (否则为系统文字).
 */
public class HGWsTextMessage extends HGWsMessageContent {

    private String content;
    private boolean chat;

    /**
     * The inherited setType can still overwrite this preset.
     */
    public HGWsTextMessage() {
        type = HGWsMessageType.TEXT;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }
}
