/*
 * Extends the question-board entry with what a detail view needs: the question body, picture and
 * video lists whose elements are ImageData, and a block of reply fields. Every inherited getter
 * still works on a detail, so a detail can be used wherever a HelpListBean is expected. All values
 * are stored exactly as set; none is derived from another.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问吧详情：列表项之外还有正文、回复（回复人、时间、图片、视频或录音）和带宽高的图片。
 */
public class HelpListDetailBean extends HelpListBean implements Serializable {
    private String memberId;
    private String content;
    private String isPush;
    private String stampNum;
    private String isProficient;
    private String picNum;
    private String duration;
    /**
     * Unlike the inherited pic list of plain address strings, these elements hold width and height
     * as well as the address.
     */
    private ArrayList<ImageData> picImageData;
    private ArrayList<ImageData> videoImageData;
    /**
     * The reply fields mirror the question's own: replyPic, replyVideoPic, replyM3u8 and
     * replyIsAudio line up with the inherited pic, video_pic, m3u8 and is_audio, and replyDuration
     * with duration.
     */
    private String replyId;
    private String replyMemberId;
    private String replyUserName;
    private String replyTime;
    private String reply;
    private String replyAvatar;
    private ArrayList<String> replyPic;
    private String replyVideoPic;
    private String replyM3u8;
    private String replyIsAudio;
    private String replyDuration;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public void setStampNum(String stampNum) {
        this.stampNum = stampNum;
    }

    public void setIsProficient(String isProficient) {
        this.isProficient = isProficient;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPicImageData(ArrayList<ImageData> picImageData) {
        this.picImageData = picImageData;
    }

    public void setVideoImageData(ArrayList<ImageData> videoImageData) {
        this.videoImageData = videoImageData;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyMemberId(String replyMemberId) {
        this.replyMemberId = replyMemberId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyAvatar(String replyAvatar) {
        this.replyAvatar = replyAvatar;
    }

    public void setReplyPic(ArrayList<String> replyPic) {
        this.replyPic = replyPic;
    }

    public void setReplyVideoPic(String replyVideoPic) {
        this.replyVideoPic = replyVideoPic;
    }

    /**
     * Counterpart of the inherited getM3u8, returning the reply's value rather than the
     * question's.
     */
    public String getReplyM3u8() {
        return replyM3u8;
    }

    public void setReplyM3u8(String replyM3u8) {
        this.replyM3u8 = replyM3u8;
    }

    public void setReplyIsAudio(String replyIsAudio) {
        this.replyIsAudio = replyIsAudio;
    }

    public void setReplyDuration(String replyDuration) {
        this.replyDuration = replyDuration;
    }
}
