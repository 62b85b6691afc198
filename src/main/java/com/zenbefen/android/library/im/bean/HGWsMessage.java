/*
 * Serializable envelope for one live-room message, as returned by HGWsMessageUtil.parseMessage and
 * posted by HGIMEngine to onReceiveMessage: content plus server and local timestamps.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/**
 * 一条直播间 websocket 消息: 内容, 服务端创建时间, 本地接收时间和在线人数 (-1 表示未携带).
 */
public class HGWsMessage implements Serializable {

    private HGWsMessageContent content;
    private long createTime;
    private long receivedTime;
    /**
     * Starts at -1 so a message without a count can be told apart from a real zero.
     */
    private int onlineNum = -1;

    public HGWsMessageContent getContent() {
        return content;
    }

    public void setContent(HGWsMessageContent content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
}
