/*
 * Extends ItemBaseBean with the extra data one mixed-list row needs: paging and third-party feed
 * identifiers, subscription details, counts kept as strings, nested rows for the marquee and
 * subscription carousels, and flags the client sets while the row is on screen. It declares no
 * interface of its own, so whether it is Serializable depends on ItemBaseBean. Every field is a
 * plain mutable value with no validation, so a bean can carry any mix, for example fuse true with
 * subscribeBeans null. Object fields start null, booleans start false and explosureTime starts at
 * 0.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 混排列表 (ModMixListStyle12) 的一条: 新闻、视频、图集、专题等, 也可以是一行滚动头条 (marqueeList)
 * 或一行订阅号推荐 (fuse + subscribeBeans). cssid 决定用哪种 ui 样式画出来.
 */
public class Mix12Bean extends ItemBaseBean {

    /**
     * Stored and returned unchanged; the class neither parses nor checks it.
     */
    private String offset; // 分页偏移 (信息流接口按它续取)
    private String channelTag; // 信息流频道标识, 有值表示第三方信息流条目
    private String infoType; // 信息流内容类型
    private String videoInfoType; // 视频类型, svideo 为竖屏短视频
    private String from; // 来源平台
    /**
     * These are two separate id strings, and neither is derived from the other.
     */
    private String third_id;
    private String third_sec_id;
    private String recId; // 推荐 id
    /**
     * Flag strings like these are compared as text. The default null is simply not "1", so an
     * unset flag reads as off.
     */
    private String is_news_flash; // 1 为快讯
    private String is_original; // 1 为原创
    private String ext_tag; // 扩展标签文字
    private String subscribe_id; // 订阅号 id
    private String subscribeTime;
    private String subscribeBrief;
    private String isSubscribe; // 1 为已订阅
    /**
     * Counts are stored as strings. A caller must parse them and handle null or non-numeric text
     * before doing arithmetic.
     */
    private String share_num;
    private String child_num; // 图集张数 / 子条目数
    private String user_id;
    private String watch_time;
    /**
     * Null until set, so callers need a null check before showing the reasons.
     */
    private ArrayList<ReasonBean> feedbacks; // "不感兴趣"的理由
    /**
     * Each array is one page of headlines. The class does not fix a page size, so arrays may
     * differ in length or be empty, and the list itself is null until set. Because the elements
     * are Mix12Bean, a page holds beans of this same type.
     */
    private ArrayList<Mix12Bean[]> marqueeList; // 滚动头条, 每页一组标题
    private ArrayList<Mix12SubscribeListBean> subscribeBeans; // 订阅号推荐
    /**
     * This is only a flag. Setting it true does not fill subscribeBeans, and clearing it does not
     * empty them.
     */
    private boolean fuse; // 订阅号推荐行
    /**
     * This flag and praise are plain booleans that the class never changes by itself; they change
     * only through their setters.
     */
    private boolean needRefresh; // 此条下方显示"点击刷新"
    private boolean praise; // 已点赞
    /**
     * The flag and the timestamp are independent. setExplosured records no time, so a caller
     * tracking exposure must set both, and explosureTime carries whatever unit that caller writes.
     */
    private boolean explosured; // 已上报曝光
    private long explosureTime; // 进入屏幕的时间

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getIs_news_flash() {
        return is_news_flash;
    }

    public void setIs_news_flash(String is_news_flash) {
        this.is_news_flash = is_news_flash;
    }

    public String getIs_original() {
        return is_original;
    }

    public void setIs_original(String is_original) {
        this.is_original = is_original;
    }

    public String get_ext_tag() {
        return ext_tag;
    }

    public void set_ext_tag(String ext_tag) {
        this.ext_tag = ext_tag;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribeBrief() {
        return subscribeBrief;
    }

    public void setSubscribeBrief(String subscribeBrief) {
        this.subscribeBrief = subscribeBrief;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public ArrayList<ReasonBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(ArrayList<ReasonBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public ArrayList<Mix12Bean[]> getMarqueeList() {
        return marqueeList;
    }

    public void setMarqueeList(ArrayList<Mix12Bean[]> marqueeList) {
        this.marqueeList = marqueeList;
    }

    public ArrayList<Mix12SubscribeListBean> getSubscribeBeans() {
        return subscribeBeans;
    }

    public void setSubscribeBeans(ArrayList<Mix12SubscribeListBean> subscribeBeans) {
        this.subscribeBeans = subscribeBeans;
    }

    public boolean isFuse() {
        return fuse;
    }

    public void setFuse(boolean fuse) {
        this.fuse = fuse;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isExplosured() {
        return explosured;
    }

    public void setExplosured(boolean explosured) {
        this.explosured = explosured;
    }

    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }
}
