/*
 * Holds the full content of one snapshot post: forum, title and body, counts, flags, the author,
 * pictures, videos and the users who liked it. All values are stored as set, so counts and flags
 * stay strings and fields the source omitted stay null. Several facts appear twice without being
 * linked, such as hasVideo and is_have_video, or picsnum and the size of picList, so code that
 * changes one must keep the other in step. The list getters return the stored lists, not copies.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 随手拍帖子详情: 正文、图片、视频、发帖人、点赞的人
 */
public class HotShotDetailBean implements Serializable {
    private String id;
    private String post_fid;
    private String forum_id;
    private String forum_title;
    private String title;
    private String brief;
    private String create_time;
    private String comment_num;
    private String praise_num;
    private String address;
    private String content;
    private String share;
    private String content_url;
    /**
     * A count kept as text; it is not computed from picList, so a caller that needs the actual
     * number of loaded pictures should use the list size.
     */
    private String picsnum;
    private String is_have_title;
    private String ouser_id;
    private String status;
    /**
     * The is_have_* and is_* values are string flags; compare them with equals on a constant so a
     * null field gives false instead of an exception.
     */
    private String is_have_indexpic;
    private String is_have_video;
    private String is_hot;
    private String is_top;
    private String is_essence;
    private String click_num;
    private String hasVideo;
    /**
     * Each HotShotVideoBean holds one clip's source and cover; the list is null until setVideoList
     * is called, so check before iterating.
     */
    private ArrayList<HotShotVideoBean> videoList;
    /**
     * focusPics, focusUserid and focusname are three separate lists describing the same users;
     * nothing here keeps their lengths equal, so index all three only below the smallest size,
     * e.g. sizes 5, 5 and 4 allow indexes 0 to 3.
     */
    private ArrayList<ImageData> focusPics;
    private ArrayList<String> focusUserid;
    private ArrayList<String> focusname;
    /**
     * indexpic is the single cover image while picList holds the body pictures, both as ImageData
     * with width and height.
     */
    private ImageData indexpic;
    private ArrayList<ImageData> picList;
    private ImageData avatar;
    private String user_id;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_fid(String post_fid) {
        this.post_fid = post_fid;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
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

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setPicsnum(String picsnum) {
        this.picsnum = picsnum;
    }

    public void setIs_have_title(String is_have_title) {
        this.is_have_title = is_have_title;
    }

    public void setOuser_id(String ouser_id) {
        this.ouser_id = ouser_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_have_indexpic(String is_have_indexpic) {
        this.is_have_indexpic = is_have_indexpic;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setIs_essence(String is_essence) {
        this.is_essence = is_essence;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * Returns the stored list itself, so removing a clip from it also removes it from this bean.
     */
    public ArrayList<HotShotVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<HotShotVideoBean> videoList) {
        this.videoList = videoList;
    }

    public void setFocusPics(ArrayList<ImageData> focusPics) {
        this.focusPics = focusPics;
    }

    public void setFocusUserid(ArrayList<String> focusUserid) {
        this.focusUserid = focusUserid;
    }

    public void setFocusname(ArrayList<String> focusname) {
        this.focusname = focusname;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    /**
     * Returns the stored picture list, so callers that sort or trim it change the bean as well.
     */
    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
