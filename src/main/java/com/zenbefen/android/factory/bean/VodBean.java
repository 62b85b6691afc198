/*
 * Holds one on-demand programme or column for lists, column headers, details and playlists. Most
 * values, even counts, times and flags, are Strings kept exactly as set; only the aspect ratio
 * parts and the watched position are ints, and they start at 0. The picture data, share map and ad
 * bean are nested objects that stay null until set. getIndexpicBean turns indexpic and the picture
 * size into an IndexPicBean. Because the class is Serializable, serializing it also writes the
 * nested objects, and it fails with NotSerializableException if a non-null one is not
 * serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 点播的一个节目或栏目: 列表、栏目头和详情的接口数据 (图片地址已拼好), 也是播放列表的一项
 */
public class VodBean implements Serializable {
    private String id;
    /**
     * rid is stored apart from id; the two are set separately.
     */
    private String rid;
    private String name;
    private String title;
    private String brief;
    private String outlink;
    private String publish_id;
    private String publish_time;
    /**
     * The time and its stamp are separate fields, and setting one never updates the other, so keep
     * both in step when building a bean by hand.
     */
    private String publish_time_stamp;
    private String update_time;
    private String content_update_time;
    private String create_time;
    /**
     * Same pairing as the publish fields: create_time and create_time_stamp are not kept in sync.
     */
    private String create_time_stamp;
    private String keywords;
    /**
     * A String flag: when unset it is null, not false.
     */
    private String is_audio;
    /**
     * The parent id is only a String; no link to a parent object is kept.
     */
    private String fid;
    private String icon;
    private String indexpic;
    private String column_id;
    private String column_name;
    private String content_fromid;
    private String content_id;
    private String content_url;
    private String module_id;
    private String share_num;
    /**
     * These counts are Strings; parse them before any arithmetic, and expect null when unset.
     */
    private String click_num;
    private String comment_num;
    private String bundle_id;
    private String source;
    private String logo;
    private String site_id;
    private String trsThirdId;
    private String video;
    /**
     * duration is a String; compare it only after parsing.
     */
    private String duration;
    /**
     * The ratio parts start at 0. Deriving a height as width * ratioHeight / ratioWidth needs a
     * non-zero ratioWidth: 720 wide at 16:9 gives 720 * 9 / 16 = 405.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * May be null; getIndexpicBean checks it before reading the size.
     */
    private ImageData pic;
    /**
     * Stored by reference, so later changes to the caller's map show up here.
     */
    private Map<String, String> shareMap;
    /**
     * Null unless set; readers must check it before use.
     */
    private AdBaseBean ad_basebean;
    /**
     * Starts at 0, which is also a real position, so an unset position cannot be told apart from
     * one at the start.
     */
    private int watchedPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(String create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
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

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public ImageData getPic() {
        return pic;
    }

    public void setPic(ImageData pic) {
        this.pic = pic;
    }

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    public AdBaseBean getAd_basebean() {
        return ad_basebean;
    }

    public void setAd_basebean(AdBaseBean ad_basebean) {
        this.ad_basebean = ad_basebean;
    }

    public int getWatchedPosition() {
        return watchedPosition;
    }

    public void setWatchedPosition(int watchedPosition) {
        // Stores whatever int it is given, including a negative one.
        this.watchedPosition = watchedPosition;
    }

    /**
     * 收藏用的索引图: 由拼好的 indexpic 地址和原图宽高组成
     */
    public IndexPicBean getIndexpicBean() {
        // Builds a new IndexPicBean on every call, so edits to the result never reach this object.
        IndexPicBean bean = new IndexPicBean();
        // The url is copied even when indexpic is null.
        bean.setUrl(indexpic);
        // Without pic, width and height are never set on the bean; reading pic without this check
        // would throw NullPointerException.
        if (pic != null) {
            // String.valueOf renders the size as text; for example, a 640 by 360 picture gives
            // "640" and "360".
            bean.setImgwidth(String.valueOf(pic.width));
            bean.setImgheight(String.valueOf(pic.height));
        }
        return bean;
    }

    /**
     * Stored separately from outlink and content_url; nothing in this class chooses which one is
     * opened.
     */
    private String linkurl;// 栏目的链接 (有时点开走这个链接)

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
