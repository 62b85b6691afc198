/*
 * Holds one playable item as a serializable data holder: an id, a stream address in the m3u8
 * field, title, orientation and start offset, plus cover, publish time, audio flag and, for live
 * programmes, channel and schedule fields. It has no logic beyond plain getters and setters, so
 * any rule about which fields must be filled belongs to the code that builds or reads it.
 */
package com.zenbefen.android.factory.player.bean;

import java.io.Serializable;

/**
 * 要播放的一个视频: id、地址 (m3u8 或 mp4)、标题、是否竖屏、从哪里开始播 (毫秒)
 */
public class PlayBean implements Serializable {
    private String columnName; // 栏目名称
    private String id;
    private String m3u8;
    private String title;
    private boolean vertical;
    /**
     * Boxed Long, so it stays null until setSeekTime is called; unboxing it to a long while it is
     * null throws NullPointerException.
     */
    private Long seekTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public Long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(Long seekTime) {
        this.seekTime = seekTime;
    }

    private boolean canplay;
    private String img;
    private String publishtime;
    /**
     * Stored as a String, not a boolean like vertical and canplay, so its value is whatever text
     * was stored and callers must compare that text.
     */
    private String is_audio;
    private String bundle_id;

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    private String dates;

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    // 直播的节目: 频道、节目起止时间; 弹幕地址
    private boolean live;
    private String channel_id;
    private String start_time;
    private String end_time;
    private String danmu;

    public boolean isLive() {
        return live;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDanmu() {
        return danmu;
    }
}
