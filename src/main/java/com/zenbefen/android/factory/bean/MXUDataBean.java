/*
 * Describes one carousel entry: id, title, target module id, link and a cover image object. All
 * five fields are null until their setters run.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 服务模块轮播图的一项：标题、索引图，点击时打开 module_id 的模块（带 id、title），或它的内链。
 */
public class MXUDataBean implements Serializable {
    private String id;
    private String title;
    private String module_id;
    private String outlink;
    /**
     * This is a non-transient field of type ImageData. Java serialization of the entry fails
     * unless the value is null or is itself Serializable.
     */
    private ImageData indexpic;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }
}
