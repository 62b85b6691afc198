package com.zenbefen.android.factory.aliplayer.bean;

/**
 * 播放进度: 标题, 总时长和当前位置 (毫秒).
 */
public class HgAliPlayerInfo {

    private String title;
    private int duration;
    private int currentPosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
