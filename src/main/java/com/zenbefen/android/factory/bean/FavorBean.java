/*
 * Represents one locally stored favourite as a FinalDb row, plus an indexpic object for reporting.
 * The class enforces nothing itself: duplicate content and module ids, nulls and empty strings are
 * all accepted, so any uniqueness check must run before saving. Serializing an instance also
 * serializes indexpic, which therefore must be Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 本地收藏 (FinalDb 表): 以 content_id + module_id 区分一条收藏; indexpic 不入库, 只在上报时使用
 */
public class FavorBean implements Serializable {
    private int id; // 主键, 自增
    private String content_id;
    private String module_id;
    private String data_id;
    private String app_uniqueid;
    private String mod_uniqueid;
    private String title;
    private String brief;
    /**
     * Pictures are flattened into three fixed columns instead of a list, so a fourth picture has
     * no place and unused slots stay null.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * comment_count and comment_num are independent columns; setting one does not fill the other,
     * so a reader must use whichever one its writer filled.
     */
    private String comment_count;
    private String comment_num;
    private String content_url;
    private String outlink;
    private String tuji_Count;
    private String child_num;
    private String m3u8;
    private String mark1; // 多应用模式下的详情地址
    /**
     * The three time strings are separate, and none is set automatically here; save_time stays
     * null unless the caller sets it before saving.
     */
    private String create_time;
    private String update_time;
    private String save_time;
    /**
     * An object, not a string; since it is not stored, beans loaded back from the table should be
     * expected to hold null here, and only freshly built ones carry it.
     */
    private IndexPicBean indexpic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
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

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTuji_Count() {
        return tuji_Count;
    }

    public void setTuji_Count(String tuji_Count) {
        this.tuji_Count = tuji_Count;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getMark1() {
        return mark1;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
