/*
 * Holds one danmaku comment as plain strings: display attributes, its timing within playback, and
 * the content or program it belongs to. Each value is stored and returned unchanged, so numeric
 * fields such as playtime, fontsize and model must be parsed by the caller, and null means the
 * field was never set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一条弹幕: 内容、颜色、字号、位置、出现的播放位置, 以及它属于的内容 (点播/直播节目)
 */
public class DanmuBean implements Serializable {
    private String content;// 弹幕内容
    private String color;// 颜色, 16 进制如 FFFFFF
    private String createtime;// 发送时间 (毫秒)
    private String fontsize;// 字号: 1 小, 2 大
    private String model;// 位置: 1 滚动, 2 顶部, 3 底部
    private String bundle_id;
    private String playtime;// 出现的播放位置 (毫秒)
    /**
     * The original_content_* fields and the source_* fields are separate sets; neither is filled
     * from the other, so a caller reading one set cannot rely on the other being present.
     */
    private String original_content_id;
    private String original_content_title;
    /**
     * The program times carry no unit in this class; check that they share playtime's millisecond
     * unit before comparing them with it.
     */
    private String program_start_time;
    private String program_end_time;
    private String source_bundle;
    private String source_id;
    private String source_title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        // The field comment's example FFFFFF has no leading #, while
        // android.graphics.Color.parseColor needs one, so such a value is passed as #FFFFFF.
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getPlaytime() {
        // Worked example: a playtime of 90000 is 90 seconds in, so the comment belongs on screen
        // once the player position reaches 90000 ms.
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getOriginal_content_id() {
        return original_content_id;
    }

    public void setOriginal_content_id(String original_content_id) {
        this.original_content_id = original_content_id;
    }

    public String getOriginal_content_title() {
        return original_content_title;
    }

    public void setOriginal_content_title(String original_content_title) {
        this.original_content_title = original_content_title;
    }

    public String getProgram_start_time() {
        return program_start_time;
    }

    public void setProgram_start_time(String program_start_time) {
        this.program_start_time = program_start_time;
    }

    public String getProgram_end_time() {
        return program_end_time;
    }

    public void setProgram_end_time(String program_end_time) {
        this.program_end_time = program_end_time;
    }

    public String getSource_bundle() {
        return source_bundle;
    }

    public void setSource_bundle(String source_bundle) {
        this.source_bundle = source_bundle;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }
}
