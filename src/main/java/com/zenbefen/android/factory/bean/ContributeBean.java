/*
 * Holds one contributed post as plain data: each value goes in through its setter and comes back
 * unchanged, with no validation or conversion. Every scalar, counts and flags included, is a
 * string, so callers parse what they need and must handle null for anything never set. Serializing
 * an instance also serializes avatarUrl and both picture lists, so ImageData must itself be
 * Serializable for that to succeed.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条投稿（爆料）：标题、正文 brief、分类名 name、投稿人（昵称/用户名/电话/客户端/头像）、
 * 更新时间（秒）、地址和设备、编辑的回复 opinion、采纳状态、点击/评论/点赞数、
 * 视频标记 videolog 和封面 indexPic、图片（picList 为图片信息，picsList 为它们的地址）。
 */
public class ContributeBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String content_url;
    private String name;
    private String nickName;
    private String userName;
    private String tel;
    private String client;
    /**
     * Seconds held as text, so it must be multiplied by 1000 before use with a millisecond clock:
     * 60 becomes 60000.
     */
    private String update_time;
    private String addr;
    private String deviceName;
    private String opinion;
    private String is_accept;
    /**
     * The click, comment and support counts are strings; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, so guard any parse.
     */
    private String click_num;
    private String comm_num;
    private String support_num;
    private String is_support;
    private String videolog;
    /**
     * The cover is a bare address string, while the pictures below are ImageData; the two are set
     * independently and never derived from each other.
     */
    private String indexPic;
    /**
     * Despite its name this holds an ImageData, not a string, so read the address from the object.
     */
    private ImageData avatarUrl;
    /**
     * picList and picsList are separate fields: setting one never updates the other, so code that
     * fills both must keep their order and length in step itself.
     */
    private ArrayList<ImageData> picList;
    private ArrayList<String> picsList;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public String getVideolog() {
        return videolog;
    }

    public void setVideolog(String videolog) {
        this.videolog = videolog;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public ImageData getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(ImageData avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }

    public ArrayList<String> getPicsList() {
        return picsList;
    }

    public void setPicsList(ArrayList<String> picsList) {
        this.picsList = picsList;
    }

    /**
     * 分享取首图用：图片信息列表本身
     */
    public ArrayList<ImageData> getPicImageDataLists() {
        // Returns the same list reference as getPicList, not a copy, so changes made through
        // either getter show in both; it is null until setPicList is called.
        return picList;
    }
}
