/*
 * Carries one question-board entry as plain fields that are written through the setters and read
 * back through the getters. No method converts or checks anything, so counts, flags and times stay
 * the raw strings they were set to, and any field never set stays null. HelpListDetailBean extends
 * this class, so every field here is also part of a detail. Instances are Serializable, and the
 * picture list travels with them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问吧列表的一项：问题、提问人、被提问的账号（专家）、计数、状态和附带的图片、视频或录音。回贴也用它（title 为内容）。
 */
public class HelpListBean implements Serializable {
    private String id;
    private String title;
    private String account_name; // 被提问的账号名
    private String account_id;
    private String member_name; // 提问人
    private String member_avatar;
    private String pass_time;
    /**
     * Kept as text, so formatting it means parsing first: "120" parses to 120 with Long.parseLong,
     * while null or "" makes that call throw NumberFormatException.
     */
    private String create_time; // 秒
    /**
     * The counters are strings too, so arithmetic needs Integer.parseInt first; e.g. "12" becomes
     * 12, and counting one more comment means writing back String.valueOf(13).
     */
    private String comment_num;
    private String attention_num;
    private String joint_num;
    /**
     * Flags are compared as text, so "1".equals(is_reply) is the test to use, and it gives false
     * rather than throwing when the field is null.
     */
    private String is_reply; // 1 已回复
    private String is_recommend; // 1 已推荐
    private String status_name;
    private String state;
    private String status; // 0 待审核
    private String topNum;
    /**
     * Picture addresses in the order given; null until setPic is called, so callers must check
     * before iterating.
     */
    private ArrayList<String> pic;
    private String video_pic;
    private String m3u8;
    private String is_audio; // 0 视频, 1 录音

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public void setPass_time(String pass_time) {
        this.pass_time = pass_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public String getJoint_num() {
        return joint_num;
    }

    public void setJoint_num(String joint_num) {
        this.joint_num = joint_num;
    }

    public String getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean too.
     */
    public ArrayList<String> getPic() {
        return pic;
    }

    public void setPic(ArrayList<String> pic) {
        this.pic = pic;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }
}
