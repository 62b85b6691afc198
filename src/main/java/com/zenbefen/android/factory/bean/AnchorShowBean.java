/*
 * Holds the state of one live show as the client uses it: title and counters, stream addresses,
 * chat room credentials, notice media, announcement window, anchor identity, goods and ad links,
 * and logo settings. It has no parsing of its own, and only three accessors derive anything:
 * isHasChild tests the child list, isOpenLiveSell compares a string flag with "1", and
 * getGoodsPicUrl unwraps the thumbnail bean. Children are instances of the same type, so one show
 * can nest sub-activities. Until set, comment auto-audit is on, logo upload is off and the logo
 * position is 1.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The TIME_STATUS constants name the values -1, 0, 1 and 2, but nothing in this class checks that
 * time_status holds one of them.
 */
public class AnchorShowBean extends BaseBean {
    /**
     * 时间状态
     */
    public static final int TIME_STATUS_NONE = -1;
    /**
     * 预告
     */
    public static final int TIME_STATUS_FORECAST = 0;
    /**
     * 直播
     */
    public static final int TIME_STATUS_LIVE = 1;
    /**
     * 往期
     */
    public static final int TIME_STATUS_VOD = 2;
    /**
     * Tips keyed by string; the getter returns this same map object, so changes a caller makes to
     * it show up in the bean.
     */
    private HashMap<String, String> mirrorTips;//流量监管
    private String title;
    private String watch_num;
    private String id;
    /**
     * Category id and name are declared together but set separately, and nothing keeps them
     * consistent.
     */
    private String sort_id, sort_name;
    /**
     * Numeric show status whose display label is status_text; it is independent of time_status and
     * anchorStatus, and no method links them.
     */
    private int status;
    private String comment_num;
    /**
     * Comment permission is a string flag rather than a boolean, so callers decide how to read its
     * values.
     */
    private String allow_comment;//是否允许评论
    private String share_num;
    private String rongyun_token;//融云
    private String chatroom_id;//融云
    private String indexpic;
    private String brief;
    private String is_last;//是否为重复直播 "0"否"1"是
    /**
     * Reachable only through getGoodsPicUrl, which exposes the URL; there is no getter that
     * returns the bean itself.
     */
    private IndexPicBean goodsIndexPic;//缩略图
    private String goodsLink;//首页按钮
    private String scaleMode;
    /**
     * Order link stored as given; its accessors sit between field declarations, but it is an
     * ordinary field like the rest.
     */
    private String myOrderLink;//我的订单连接

    public String getMyOrderLink() {
        return myOrderLink;
    }

    public void setMyOrderLink(String myOrderLink) {
        this.myOrderLink = myOrderLink;
    }

    /**
     * The live notice settings are all raw strings: whether to show it, its type, and an image and
     * a video address.
     */
    private String live_notice_show;
    private String live_notice_type;
    private String live_notice_image;
    private String live_notice_video;
    /**
     * Push and play stream addresses are stored as given; nothing here checks that they are usable
     * URLs.
     */
    private String push_stream_url;
    private String play_stream_url;
    /**
     * Kept as a single string rather than a list, so any structure inside it is left to the caller
     * to parse.
     */
    private String live_delivery_goods_list;//送礼物上架商品列表
    private String live_delivery_author;//是否可送货上门参与活动点赞拉新
    private String is_recommend;
    private String share_url;
    /**
     * Sub-activities of the same type; the list may be null, which isHasChild treats the same as
     * an empty list.
     */
    private ArrayList<AnchorShowBean> childs;//子活动
    /**
     * 直播的时间状态
     */
    private int time_status;
    /**
     * Display label paired with time_status; the two are set independently.
     */
    private String time_status_text;
    /**
     * A third status value, separate from status and time_status, with no constants defined for it
     * here.
     */
    private int anchorStatus;
    private String announcement_text;//直播公告
    /**
     * Announcement start and end are strings; no method here parses them or checks that the start
     * comes first.
     */
    private String announcement_start_time;
    private String announcement_end_time;
    /**
     * Stored as an int, so callers compare it against 1 rather than read a boolean; is_care below
     * works the same way.
     */
    private int is_anchor;//是否是主播(1:是 0:否)
    private int is_care;//是否关注
    private String adUrl;
    private String adOutlink;

    public String getLive_delivery_author() {
        return live_delivery_author;
    }

    public void setLive_delivery_author(String live_delivery_author) {
        this.live_delivery_author = live_delivery_author;
    }

    public String getLive_delivery_goods_list() {
        return live_delivery_goods_list;
    }

    public void setLive_delivery_goods_list(String live_delivery_goods_list) {
        this.live_delivery_goods_list = live_delivery_goods_list;
    }

    public ArrayList<AnchorShowBean> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<AnchorShowBean> childs) {
        this.childs = childs;
    }

    /**
     * True only for a non-null list with at least one element: null gives false, an empty list
     * gives false, a list holding one child gives true.
     */
    public boolean isHasChild() {
        return childs != null ? childs.size() > 0 : false;
    }

    public String getAnnouncement_text() {
        return announcement_text;
    }

    public void setAnnouncement_text(String announcement_text) {
        this.announcement_text = announcement_text;
    }

    public String getAnnouncement_start_time() {
        return announcement_start_time;
    }

    public void setAnnouncement_start_time(String announcement_start_time) {
        this.announcement_start_time = announcement_start_time;
    }

    public String getAnnouncement_end_time() {
        return announcement_end_time;
    }

    public void setAnnouncement_end_time(String announcement_end_time) {
        this.announcement_end_time = announcement_end_time;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getRongyun_token() {
        return rongyun_token;
    }

    public void setRongyun_token(String rongyun_token) {
        this.rongyun_token = rongyun_token;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * Reward count and user id are declared here, among the accessors, but behave like every other
     * field.
     */
    private String reward_num;
    private String user_id;

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPlay_stream_url() {
        return play_stream_url;
    }

    public void setPlay_stream_url(String play_stream_url) {
        this.play_stream_url = play_stream_url;
    }

    public String getPush_stream_url() {
        return push_stream_url;
    }

    public void setPush_stream_url(String push_stream_url) {
        this.push_stream_url = push_stream_url;
    }

    public String getIs_last() {
        return is_last;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads status_text, which is declared further down; Java allows a field to be declared after
     * the methods that use it.
     */
    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public String getTime_status_text() {
        return time_status_text;
    }

    public void setTime_status_text(String time_status_text) {
        this.time_status_text = time_status_text;
    }

    private String status_text;

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    /**
     * Anchor identity is flattened into these strings instead of a nested user object.
     */
    private String anchorId;
    private String anchorName;
    private String anchorAvatar;
    private String anchorAuthentication;
    /**
     * 评论是否需要审核
     */
    private boolean isCommentAutoAudit = true;
    /**
     * 是否预约
     */
    private boolean isRemind;
    /**
     * 是否开放上传logo
     */
    private boolean isOpenLogo = false;
    /**
     * logo显示位置
     */
    private int logoPosition = 1;
    /**
     * logo
     */
    private IndexPicBean liveLogo;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public String getLive_notice_image() {
        return live_notice_image;
    }

    public void setLive_notice_image(String live_notice_image) {
        this.live_notice_image = live_notice_image;
    }

    public String getLive_notice_video() {
        return live_notice_video;
    }

    public void setLive_notice_video(String live_notice_video) {
        this.live_notice_video = live_notice_video;
    }

    public String getLive_notice_show() {
        return live_notice_show;
    }

    public void setLive_notice_show(String live_notice_show) {
        this.live_notice_show = live_notice_show;
    }

    public String getLive_notice_type() {
        return live_notice_type;
    }

    public void setLive_notice_type(String live_notice_type) {
        this.live_notice_type = live_notice_type;
    }

    /**
     * Start and creation times are raw strings with no format enforced here.
     */
    private String start_time;
    private String create_time;
    private String fansNum;//粉丝数量

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getAnchorAuthentication() {
        return anchorAuthentication;
    }

    public void setAnchorAuthentication(String anchorAuthentication) {
        this.anchorAuthentication = anchorAuthentication;
    }

    public HashMap<String, String> getMirrorTips() {
        return mirrorTips;
    }

    public void setMirrorTips(HashMap<String, String> mirrorTips) {
        this.mirrorTips = mirrorTips;
    }

    public String getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(String allow_comment) {
        this.allow_comment = allow_comment;
    }

    /**
     * The boolean fields drop their is prefix in accessor names, so the properties appear as
     * remind, commentAutoAudit and openLogo.
     */
    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isCommentAutoAudit() {
        return isCommentAutoAudit;
    }

    public void setCommentAutoAudit(boolean commentAutoAudit) {
        isCommentAutoAudit = commentAutoAudit;
    }

    public boolean isOpenLogo() {
        return isOpenLogo;
    }

    public void setOpenLogo(boolean openLogo) {
        isOpenLogo = openLogo;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setLogoPosition(int logoPosition) {
        this.logoPosition = logoPosition;
    }

    public IndexPicBean getLiveLogo() {
        return liveLogo;
    }

    public void setLiveLogo(IndexPicBean liveLogo) {
        this.liveLogo = liveLogo;
    }

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }

    /**
     * Returns the raw flag, while isOpenLiveSell below gives its boolean reading; both read the
     * same field.
     */
    public String getIsOpenLiveSell() {
        return isOpenLiveSell;
    }

    /**
     * TextUtils.equals accepts null, so a null flag gives false; only the exact string "1" gives
     * true, while "0", "true" or " 1" give false.
     */
    public boolean isOpenLiveSell() {
        return TextUtils.equals(isOpenLiveSell, "1");
    }

    public void setIsOpenLiveSell(String isOpenLiveSell) {
        this.isOpenLiveSell = isOpenLiveSell;
    }

    private String isOpenLiveSell;//是否允许直播挂窗口

    /**
     * Returns an empty string, not null, when no thumbnail bean has been set; otherwise it returns
     * the bean's URL as it is.
     */
    public String getGoodsPicUrl() {
        return goodsIndexPic != null ? goodsIndexPic.getUrl() : "";
    }

    public void setGoodsIndexPic(IndexPicBean goodsIndexPic) {
        this.goodsIndexPic = goodsIndexPic;
    }

    public String getGoodsLink() {
        return goodsLink;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    /**
     * Scale mode is stored as an opaque string; this class gives none of its values a meaning.
     */
    public String getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(String scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * The ad address and its outbound link are kept as a pair of independent strings.
     */
    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdOutlink() {
        return adOutlink;
    }

    public void setAdOutlink(String adOutlink) {
        this.adOutlink = adOutlink;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }
}
