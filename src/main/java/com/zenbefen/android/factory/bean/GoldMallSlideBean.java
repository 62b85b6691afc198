/*
 * Stores one carousel slide's id, title, link targets and picture, with no logic of its own.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 积分商城首页的轮播图：点击时有外链打开外链，否则打开 module_id 模块的这条内容
 */
public class GoldMallSlideBean implements Serializable {
    private String id;
    private String title;
    private String module_id;
    private String content_fromid;
    /**
     * Choosing between outlink and module_id is left to the caller; both may be set at once, and
     * neither is cleared when the other is set.
     */
    private String outlink;
    private GoldMallPicBean indexpic;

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

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public GoldMallPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(GoldMallPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
