/*
 * Describes one clip of a snapshot post, keeping each value as set and exposing only the source
 * and cover for reading.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 随手拍帖子的一个视频: 类型、播放地址、时长、封面
 */
public class HotShotVideoBean implements Serializable {
    private String mtype;
    private String source;
    private String is_audio;
    private String time;
    /**
     * The cover is an ImageData, so its url and size come together.
     */
    private ImageData videoImg;

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ImageData getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(ImageData videoImg) {
        this.videoImg = videoImg;
    }
}
