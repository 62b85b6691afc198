/*
 * Groups the identifiers and metadata of one content item with the details of a user action on it
 * into one serializable record for statistics. Every field is a string with a plain getter and
 * setter, and nothing is checked or derived. By their comments, several fields hold either a count
 * or the item itself, such as a share link or comment text.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class CloudStatisticsShareBean implements Serializable {

    /**
     * Several identifiers coexist: content_id, content_fromid, origin_id, id and, for comments,
     * rid; each is stored separately and none is derived from another.
     */
    private String content_id;
    private String content_fromid;
    private String title;
    /**
     * Publish time is a raw string, and no format is enforced.
     */
    private String publish_time;
    private String column_id;
    private String column_name;
    private String module_id;
    private String id;

    private String bundle_id;
    /**
     * The field name stsatis_sign also appears in its getter and setter names, so renaming it
     * changes the public accessors.
     */
    private String stsatis_sign;

    private String site_id;
    /**
     * data_num is a free-form string like the other counts, so any number arrives as text.
     */
    private String data_num;
    private String content_type;
    /**
     * The preceding action is kept as an opaque string; this class gives none of its values a
     * meaning.
     */
    private String statiticsPreAction;
    private String praise_num;//点赞/点赞数
    private String shareUrl;//分享数/分享链接
    private String commentContent;//评论/评论内容
    private String rid;//评论id
    /**
     * trsThirdId is one more identifier, separate from the others, and is only stored and
     * returned.
     */
    private String trsThirdId;
    /**
     * Keywords are stored as one string; splitting them into a list is left to the caller.
     */
    private String keywords;
    private String origin_id;
    private String info_editor;
    private String info_author;
    /**
     * Kept as a string rather than an int, so callers compare it against "1" and "0" as text.
     */
    private String enter_exit_type;//1:进入直播 0：退出直播

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getInfo_editor() {
        return info_editor;
    }

    public void setInfo_editor(String info_editor) {
        this.info_editor = info_editor;
    }

    public String getInfo_author() {
        return info_author;
    }

    public void setInfo_author(String info_author) {
        this.info_author = info_author;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getStsatis_sign() {
        return stsatis_sign;
    }

    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData_num() {
        return data_num;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getStatiticsPreAction() {
        return statiticsPreAction;
    }

    public void setStatiticsPreAction(String statiticsPreAction) {
        this.statiticsPreAction = statiticsPreAction;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    /**
     * Read through getEnterExitype but written through setEnterExitType; the names differ, so
     * callers must use each exact spelling, and tools that pair accessors by name see two
     * different properties.
     */
    public String getEnterExitype() {
        return enter_exit_type;
    }

    public void setEnterExitType(String enter_exit_type) {
        this.enter_exit_type = enter_exit_type;
    }
}
