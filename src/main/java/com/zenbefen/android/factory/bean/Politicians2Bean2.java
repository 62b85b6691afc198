/*
 * Holds one entry of this section: titles, body, picture address, column, counts, flags, a time
 * and several ids. All of them are strings passed straight through their accessors. Nothing is
 * parsed, so numeric and flag fields keep whatever text arrived and may be null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 问政 (Politicians2) 的人物或新闻条目
 */
public class Politicians2Bean2 implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String name;
    private String brief;
    private String content;
    private String indexpic;
    private String column_name;
    /**
     * comment_num and click_num are strings. Convert them before doing arithmetic and handle null.
     */
    private String comment_num;
    private String click_num;
    /**
     * The video flag is text, and the class gives its values no meaning. Compare it against the
     * values the data actually uses.
     */
    private String is_have_content_video;
    /**
     * The timestamp is stored as text. Its unit and format come from the sender and are not
     * checked here.
     */
    private String publish_time_stamp;
    /**
     * bundle_id, module_id, outlink and content_fromid are independent values. None is required,
     * and any of them may be null.
     */
    private String bundle_id;
    private String module_id;
    private String outlink;
    private String content_fromid;
    private String blod; // 标题是否加粗
    private String size; // 标题字号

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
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

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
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

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    /**
     * The accessor keeps the blod spelling of the field. Renaming either one changes the property
     * name that bean-style tools see.
     */
    public String getBlod() {
        return blod;
    }

    public void setBlod(String blod) {
        this.blod = blod;
    }

    /**
     * size is text. Parse it before using it as a font size, and allow for null.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
