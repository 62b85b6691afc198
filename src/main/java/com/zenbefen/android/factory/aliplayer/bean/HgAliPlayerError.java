/*
 * Carries one player error as a code and a message. The no-argument constructor leaves the code at
 * 0, which reads as a network or address error, and the message null until the setters fill them.
 */
package com.zenbefen.android.factory.aliplayer.bean;

/**
 * 播放出错: 错误码 (0 网络或地址, 1 解码或格式, 其他原样) 和说明
 */
public class HgAliPlayerError {
    private int code;
    private String message;

    public HgAliPlayerError() {
    }

    public HgAliPlayerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
