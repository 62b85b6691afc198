/*
 * Holds one snapshot post as shown in a list: its text, counts, forum, author and pictures, all
 * stored exactly as set. Counts, times and flags are strings, and pictures are ImageData so each
 * carries its size. No member derives one value from another, so a caller that changes a related
 * field, such as a count, must update any other copy itself. Fields the source did not send stay
 * null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 随手拍列表的一条帖子 (瀑布流、我的发布、缓存列表都用它)
 */
public class HotShotDataBean implements Serializable {
    /**
     * id and post_id are separate fields and nothing here fills one from the other, so code must
     * read whichever the current source set.
     */
    private String id;
    private String post_id;
    private String forum_id;
    private String forum_title;
    private String post_fid;
    private String click_num;
    private String title;
    private String brief;
    private String content;
    /**
     * create_time and create_time_format are both stored; the formatted text is not computed from
     * the raw value, so setting one leaves the other unchanged.
     */
    private String create_time;
    private String create_time_format;
    private String comment_num;
    private String praise_num;
    private String address;
    private String css_id;
    /**
     * index_pic and videoImg are single images with size; images holds the full picture list and
     * stays null until setImages is called.
     */
    private ImageData index_pic;
    private ImageData avatar;
    private ImageData videoImg;
    private ArrayList<ImageData> images;
    private String username;
    /**
     * user_id, user_info_id and user_info_user_id are three independent strings; none is copied
     * into another here.
     */
    private String user_id;
    private String user_info_id;
    private String user_info_user_id;
    /**
     * A string flag, so tests compare text by calling equals on the constant, which stays false
     * rather than throwing when the field is null.
     */
    private String hasVideo;
    /**
     * report_status and report_status_show are set separately; the shown text is not derived from
     * the status value.
     */
    private String report_status;
    private String report_status_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public void setPost_fid(String post_fid) {
        this.post_fid = post_fid;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public ImageData getIndex_pic() {
        return index_pic;
    }

    public void setIndex_pic(ImageData index_pic) {
        this.index_pic = index_pic;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public ImageData getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(ImageData videoImg) {
        this.videoImg = videoImg;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_info_id(String user_info_id) {
        this.user_info_id = user_info_id;
    }

    public void setUser_info_user_id(String user_info_user_id) {
        this.user_info_user_id = user_info_user_id;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public void setReport_status_show(String report_status_show) {
        this.report_status_show = report_status_show;
    }
}
