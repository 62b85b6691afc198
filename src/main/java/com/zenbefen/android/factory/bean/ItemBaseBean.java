/*
 * Collects the fields shared by list entries as plain values with matching accessors. Nearly all
 * fields are strings kept exactly as set, so counts, times and flags need parsing or text
 * comparison by the caller; the few booleans and adPos default to false and 0. Because fields are
 * protected, subclass code can change them without going through the setters, so no setter can be
 * relied on to see every change. Child entries are held in two lists, one of image addresses and
 * one of nested entries.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表条目的公共字段 (新闻、广告、子条目...). 字段名与列表接口的 json 一致;
 * 子类 (NewsBean) 直接读写这些 protected 字段.
 */
public class ItemBaseBean implements Serializable {
    /**
     * id, content_id, content_fromid and infoId are separate strings, none filled from another, so
     * each screen must read the one its source set.
     */
    protected String id;
    protected String title;
    protected String brief;
    protected String content;
    /**
     * module_id, bundle_id and the column ids are kept as text; nothing here checks that they name
     * anything known.
     */
    protected String module_id;
    /**
     * outlink and content_url are both stored as given; this class neither prefers nor derives one
     * of them.
     */
    protected String outlink;
    protected String content_url;
    protected String content_id;
    protected String content_fromid;
    protected String site_id;
    protected String bundle_id;
    protected String column_id;
    protected String main_column_id;
    protected String column_name;
    protected String column_info_name;
    /**
     * A picture address as a bare string, unlike ImageData, so no size comes with it.
     */
    protected String column_info_index_pic;
    protected String cssid;
    protected String keywords;
    /**
     * author, authorInfo, editor and create_user are separate text fields; none falls back to
     * another when empty.
     */
    protected String author;
    protected String authorInfo;
    protected String editor;
    protected String create_user;
    protected String source;
    /**
     * publish_time, start_time and end_time are strings, so comparing them as times needs parsing;
     * comparing the text, e.g. "9" against "10", puts "10" first.
     */
    protected String publish_time;
    protected String start_time;
    protected String end_time;
    /**
     * The counters are text: to show one more, a caller parses, e.g. "41" to 41, adds one and
     * writes back "42"; a null or empty value makes Integer.parseInt throw.
     */
    protected String comment_num;
    protected String click_num;
    protected String praise_num;
    /**
     * praise_num and praise_count are independent fields and nothing keeps them equal.
     */
    protected String praise_count;
    protected String duanzi_is_praise;
    protected String shareNum;
    /**
     * tuji_num is a count in text and is not tied to the size of child_datas.
     */
    protected String tuji_num;
    /**
     * The is_have_content_* values are string flags, so test them with equals on a constant, which
     * gives false rather than throwing when the field is null.
     */
    protected String is_have_content_tuji;
    protected String is_have_content_video;
    protected String is_have_content_audio;
    /**
     * imgUrl, imgWidth and imgHeight describe the entry's own picture; the sizes are strings,
     * unlike ImageData's ints.
     */
    protected String imgUrl;
    protected String imgWidth;
    protected String imgHeight;
    protected String video;
    /**
     * duration and format_duration are stored separately; the formatted text is not computed from
     * the raw value here.
     */
    protected String duration;
    protected String format_duration;
    /**
     * aspect is kept as text; a caller wanting a ratio must parse it first.
     */
    protected String aspect;
    protected String is_svideo;
    protected String live_status;
    /**
     * ori_url is stored apart from content_url and outlink; the class does not pick between them.
     */
    protected String ori_url;
    protected String ip;
    protected String location_city;
    protected String isr; // 是否推荐 (可以"不感兴趣")
    /**
     * isTop and is_top are distinct fields with their own accessors, so setting one does not
     * change the other.
     */
    protected String isTop; // istop
    protected String is_top; // 置顶
    /**
     * is_top_color, tagColor and card_mark_color are colour values kept as text; parsing them is
     * up to the caller.
     */
    protected String is_top_color;
    /**
     * is_bold is a text flag like the others, compared with equals rather than read as a boolean.
     */
    protected String is_bold;
    protected String tag; // 标签
    protected String tagColor;
    protected String card_mark;
    protected String card_mark_color;
    /**
     * content_type_info_name and is_output are kept as text; nothing here interprets them.
     */
    protected String content_type_info_name;
    protected String is_output;
    protected String infoId; // 详情用的内容 id
    /**
     * The subscribe_* strings describe the publishing account and are independent of the
     * is_subscribe flag.
     */
    protected String subscribe_name;
    protected String subscribe_logo;
    protected String subscribe_siteId;
    /**
     * Boolean flags default to false, so a fresh entry counts as not subscribed, unread and not an
     * ad until set.
     */
    protected boolean is_subscribe;
    protected boolean read; // 是否已读
    protected boolean ad; // 是否为广告
    /**
     * An int that defaults to 0, so an entry that never had it set reports the first position.
     */
    protected int adPos; // 广告在列表中的位置
    protected String ad_id;
    protected String ad_content_fromid;
    protected String ad_pos_id;
    protected String ad_name;
    protected String ad_publish_time;
    /**
     * The ad fields are plain strings like the rest; nothing ties them to the ad flag, so check
     * isAd separately.
     */
    protected String adv_duration;
    /**
     * imptracker and clktracker are only stored here; this class sends nothing itself.
     */
    protected String imptracker;
    protected String clktracker;
    /**
     * Held as given, so the list a caller passed in is the one returned later.
     */
    protected List<String> child_datas; // 子图地址
    /**
     * The wildcard lets a list of any subclass, such as NewsBean, be stored; getChild_list_datas
     * then casts back to the type the caller asks for.
     */
    protected List<? extends ItemBaseBean> child_list_datas; // 子条目
    /**
     * Because it is transient, a copy restored from serialization has null here even if the
     * original held a value.
     */
    protected transient Object response; // 第三方广告 (AdHub) 的原始返回, 不参与序列化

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getMain_column_id() {
        return main_column_id;
    }

    public void setMain_column_id(String main_column_id) {
        this.main_column_id = main_column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public String getColumn_info_index_pic() {
        return column_info_index_pic;
    }

    public void setColumn_info_index_pic(String column_info_index_pic) {
        this.column_info_index_pic = column_info_index_pic;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getIs_have_content_audio() {
        return is_have_content_audio;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFormat_duration() {
        return format_duration;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getOri_url() {
        return ori_url;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public String getIsr() {
        return isr;
    }

    public void setIsr(String isr) {
        this.isr = isr;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_top_color() {
        return is_top_color;
    }

    public void setIs_top_color(String is_top_color) {
        this.is_top_color = is_top_color;
    }

    public String getIs_bold() {
        return is_bold;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public String getContent_type_info_name() {
        return content_type_info_name;
    }

    public void setContent_type_info_name(String content_type_info_name) {
        this.content_type_info_name = content_type_info_name;
    }

    public String getIs_output() {
        return is_output;
    }

    public void setIs_output(String is_output) {
        this.is_output = is_output;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public String getSubscribe_siteId() {
        return subscribe_siteId;
    }

    public void setSubscribe_siteId(String subscribe_siteId) {
        this.subscribe_siteId = subscribe_siteId;
    }

    public boolean isIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Only changes the in-memory flag on this instance.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Reads only what setAd stored; it is not inferred from the ad_* fields.
     */
    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    /**
     * Any int is accepted, negatives included; nothing checks it against a list size.
     */
    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_content_fromid() {
        return ad_content_fromid;
    }

    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    public String getAdv_duration() {
        return adv_duration;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller show up here.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    /**
     * 子条目, 元素类型由设置时的列表决定 (如 NewsBean)
     */
    @SuppressWarnings("unchecked")
    public <T extends ItemBaseBean> List<T> getChild_list_datas() {
        // The cast is unchecked, so T is taken on trust: storing a List of NewsBean and asking for
        // List<NewsBean> works, while asking for another subclass returns without error and throws
        // ClassCastException only when an element is read as that type.
        return (List<T>) child_list_datas;
    }

    /**
     * Stores the reference, so later changes to the caller's list are visible through
     * getChild_list_datas.
     */
    public void setChild_list_datas(List<? extends ItemBaseBean> child_list_datas) {
        this.child_list_datas = child_list_datas;
    }

    /**
     * Returns null after deserialization or when nothing was set, so callers must check before
     * casting.
     */
    public Object getResponse() {
        return response;
    }

    /**
     * Accepts any object and checks nothing, so the reader must know what was stored before
     * casting it.
     */
    public void setResponse(Object response) {
        this.response = response;
    }
}
