/*
 * Extends VodBean with series, episode, type and source ids, so one object carries both the common
 * programme fields and these detail fields. As a subclass it can go wherever a VodBean is
 * expected, and it inherits getIndexpicBean unchanged.
 */
package com.zenbefen.android.factory.bean;

/**
 * 视频 4.0 的节目详情: 点播节目的字段, 加上电视剧/单集 id 和来源应用、模块
 */
public class Vod2DetailBean extends VodBean {
    /**
     * tv_play_id and video_id are set independently; neither is derived from the other or from the
     * inherited id.
     */
    private String tv_play_id;
    private String video_id;
    private String typesign;
    private String app_uniqueid;
    private String mod_uniqueid;

    public String getTv_play_id() {
        return tv_play_id;
    }

    public void setTv_play_id(String tv_play_id) {
        this.tv_play_id = tv_play_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTypesign() {
        return typesign;
    }

    public void setTypesign(String typesign) {
        this.typesign = typesign;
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
}
