/*
 * Serializable bean for one comment, including the quoted reply, floor, like count and fields used
 * in reports. Counts and times are kept as strings, so conversions happen outside. praise is the
 * only boolean and is false until set. The class holds no display logic, so the fallback from
 * nickName to userName is done by readers.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一条评论: 评论列表、弹幕、评论项 (CommentBaseView) 和详情页里点赞用.
 * 时间 pubTime 是秒数字符串; 赞数 useful 是数字字符串; praise 为本机已点过赞.
 */
public class CommentBean implements Serializable {
    private String id; // 评论 id
    /**
     * Separate from id. Nothing here links the two.
     */
    private String cmid;
    private String memberId; // 评论人 id
    private String userName;
    private String nickName; // 空时显示 userName
    private String avatar; // 头像地址
    /**
     * Because the value is in seconds, it must be multiplied by 1000 before use with millisecond
     * APIs such as java.util.Date.
     */
    private String pubTime; // 发布时间 (秒)
    private String content;
    /**
     * Set together with ori_username for a reply. Nothing here requires both to be present.
     */
    private String ori_content; // 所回复的原评论内容
    private String ori_username; // 所回复的原评论人
    private String floor; // 楼层
    /**
     * Example: after a like, "12" parses to 12, becomes 13 and is stored as "13". Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    private String useful; // 赞数
    /**
     * False by default for a new or freshly parsed bean unless the source sets it.
     */
    private boolean praise; // 已点赞
    private String tablename; // 举报时上报的表名
    private String title; // 所评内容的标题
    private String contentID; // 所评内容的 id
    private String app_uniqueid;
    private String mod_uniqueid;
    private String client_url; // 所评内容的地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        // Does not change useful, so the flag and the count must be updated together by the
        // caller.
        this.praise = praise;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentID() {
        return contentID;
    }

    /**
     * Stored as-is. No check ties it to title or client_url.
     */
    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }
}
