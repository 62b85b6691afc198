/*
 * Serializable row for the browse-history table, with getters and setters only. Every field except
 * the int id is a string, including the three media flags and both times, so any conversion
 * happens outside.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 浏览历史 (FinalDb 表): 打开过的新闻条目, 以 content_id + module_id 区分
 */
public class BrowseHistoryBean implements Serializable {
    private int id; // 主键, 自增
    /**
     * This class does not enforce uniqueness of the content_id and module_id pair.
     */
    private String content_id;
    private String data_id; // 列表条目 id
    /**
     * Kept separately from content_id. Nothing here links the two.
     */
    private String content_fromid;
    private String indexpic; // 缩略图地址
    private String outlink;
    private String module_id;
    private String title;
    /**
     * A string with no format fixed here, unlike save_time, whose unit is milliseconds.
     */
    private String publish_time;
    private String brief;
    /**
     * This flag and the two below are strings. Nothing here decides which value means present.
     */
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String is_have_content_audio;
    private String save_time; // 保存时间 (毫秒)

    public int getId() {
        return id;
    }

    /**
     * The id stays 0 until it is set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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

    public String getSave_time() {
        return save_time;
    }

    /**
     * Stored as given. This setter does not stamp the current time.
     */
    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
