/*
 * Carries a snapshot of playback for the listener callbacks: a title, a position and a duration.
 * The title starts null and both numbers start at 0 until the player fills them through the
 * setters.
 */
package com.zenbefen.android.factory.aliplayer.bean;

/**
 * 播放进度: 当前位置和总时长 (毫秒)
 */
public class HgAliPlayerInfo {
    private String title;
    private int currentPosition;
    private int duration;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
