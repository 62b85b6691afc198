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
    private ArrayList<ImageData> picImageData;
    private ArrayList<ImageData> videoImageData;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getStampNum() {
        return stampNum;
    }

    public void setStampNum(String stampNum) {
        this.stampNum = stampNum;
    }

    public String getIsProficient() {
        return isProficient;
    }

    public void setIsProficient(String isProficient) {
        this.isProficient = isProficient;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArrayList<ImageData> getPicImageData() {
        return picImageData;
    }

    public void setPicImageData(ArrayList<ImageData> picImageData) {
        this.picImageData = picImageData;
    }

    public ArrayList<ImageData> getVideoImageData() {
        return videoImageData;
    }

    public void setVideoImageData(ArrayList<ImageData> videoImageData) {
        this.videoImageData = videoImageData;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyMemberId() {
        return replyMemberId;
    }

    public void setReplyMemberId(String replyMemberId) {
        this.replyMemberId = replyMemberId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public void setReplyAvatar(String replyAvatar) {
        this.replyAvatar = replyAvatar;
    }

    public ArrayList<String> getReplyPic() {
        return replyPic;
    }

    public void setReplyPic(ArrayList<String> replyPic) {
        this.replyPic = replyPic;
    }

    public String getReplyVideoPic() {
        return replyVideoPic;
    }

    public void setReplyVideoPic(String replyVideoPic) {
        this.replyVideoPic = replyVideoPic;
    }

    public String getReplyM3u8() {
        return replyM3u8;
    }

    public void setReplyM3u8(String replyM3u8) {
        this.replyM3u8 = replyM3u8;
    }

    public String getReplyIsAudio() {
        return replyIsAudio;
    }

    public void setReplyIsAudio(String replyIsAudio) {
        this.replyIsAudio = replyIsAudio;
    }

    public String getReplyDuration() {
        return replyDuration;
    }

    public void setReplyDuration(String replyDuration) {
        this.replyDuration = replyDuration;
    }
}
