/*
 * Actions handed to the host; the base player's back and close buttons call back().
 */
package com.zenbefen.android.factory.player;

/**
 * 播放器上的操作交给宿主: 取地址、结束、全屏、评论、分享、返回
 */
public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void finish();

    void fullScreen();

    void comment();

    void share();

    void back();
}
