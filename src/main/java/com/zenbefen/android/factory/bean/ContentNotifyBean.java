/*
 * Parses a content-update notice and holds its two optional entries. Each entry is a ContentBean
 * with a target column id, link, picture and close-button flag. parse returns null for empty
 * input, for text that does not start with "{" after trimming, and for any exception from
 * fastjson. Callers therefore get either a bean or null. Either entry may still be null when its
 * key is missing.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 内容更新通知 (publish/content_update_notify 的 data): content 是栏目右下角的浮动按钮,
 * content2 是一次性的弹窗. 两者都只对 column_id 所指的栏目生效.
 */
public class ContentNotifyBean implements Serializable {
    private ContentBean content;
    private ContentBean content2;

    /**
     * @return null 当数据为空或不是 json 对象
     */
    public static ContentNotifyBean parse(String data) {
        // The prefix check is done after trimming, so "  {...}" is parsed, while a JSON array such
        // as "[...]" or plain text such as "ok" returns null without calling the parser.
        if (TextUtils.isEmpty(data) || !data.trim().startsWith("{")) {
            return null;
        }
        try {
            return JSON.parseObject(data, ContentNotifyBean.class);
        } catch (Exception e) {
            // A parse failure maps to the same null as empty input, so callers cannot tell the two
            // cases apart.
            return null;
        }
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ContentBean getContent2() {
        return content2;
    }

    public void setContent2(ContentBean content2) {
        this.content2 = content2;
    }

    /**
     * Static, so it can be created without an enclosing ContentNotifyBean instance, as a JSON
     * deserializer requires.
     */
    public static class ContentBean implements Serializable {
        private String column_id;
        private String outlink;
        private String index_pic;
        /**
         * Kept as text. This class applies no default, so readers decide what null or other values
         * mean.
         */
        private String showClose; // 是否显示关闭按钮, 没有时显示

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }

        public String getIndex_pic() {
            return index_pic;
        }

        public void setIndex_pic(String index_pic) {
            this.index_pic = index_pic;
        }

        public String getShowClose() {
            return showClose;
        }

        public void setShowClose(String showClose) {
            this.showClose = showClose;
        }
    }
}
