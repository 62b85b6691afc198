/*
 * Extends the shared list item with the fields a detail page needs: read-aloud text, audio, index
 * picture, counts, material json, share data and several ids. Most values stay raw strings. The
 * exceptions are the picture, custom ad, share bean and share map, which are objects. getIndexpic
 * flattens the picture to its address so that callers who need only a URL can skip the null check.
 * getIndexpicBean returns the object itself.
 */
package com.zenbefen.android.factory.bean;

import java.util.HashMap;

/**
 * 文稿详情: 列表字段之外的正文、素材、评论、点赞、分享信息; content_read 是专供朗读的纯文本.
 */
public class NewsDetailBean extends ItemBaseBean {
    private String content_read;
    private String voice_read; // 朗读音频地址 (可下载)
    private IndexPicBean indexpic; // 索引图
    private String comm_num; // 评论数
    /**
     * The material list stays an unparsed json string here. Turning it into media objects is left
     * to the caller.
     */
    private String content_material_list; // 正文素材 (json: 视频、图片等)
    private String content_urls_www; // 网页地址 (微博分享用)
    private CustomAdBean customAd; // 正文里的自定义广告
    private String infoType; // 内容类型
    private String isComment; // 是否可评论, 0 为关闭
    private String origin_id; // 原稿 id
    private String praiseCount; // 点赞数
    /**
     * shareBean and shareMap are independent fields. Setting one does not fill or change the
     * other.
     */
    private ShareBean shareBean; // 自定义的分享内容
    private HashMap<String, String> shareMap; // 分享信息 (JsonUtil.getShareMap)
    private String third_id; // 第三方 id
    private String third_sec_id; // 第三方二级 id
    private String trsThirdId; // TRS 统计用 id

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    /** 索引图地址 */
    public String getIndexpic() {
        // A missing picture object yields the empty string instead of null. Otherwise the object's
        // own address is returned.
        return indexpic == null ? "" : indexpic.getUrl();
    }

    /**
     * Use this when other picture data is needed. Unlike getIndexpic, it returns null when no
     * picture was set.
     */
    public IndexPicBean getIndexpicBean() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    /**
     * Counts such as comm_num and praiseCount are strings. Parse them with care, because they may
     * be null or not numeric.
     */
    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getContent_material_list() {
        return content_material_list;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    public CustomAdBean getCustomAd() {
        return customAd;
    }

    public void setCustomAd(CustomAdBean customAd) {
        this.customAd = customAd;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    /**
     * The comment switch is text, so compare it as a string rather than converting it to a
     * boolean.
     */
    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Returns the stored map itself, not a copy. Changes the caller makes to it show through this
     * bean.
     */
    public HashMap<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(HashMap<String, String> shareMap) {
        this.shareMap = shareMap;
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

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }
}
