package com.zenbefen.android.factory.bean;

/**
 * 文稿详情. 目前只有列表朗读用到的字段: 标题、正文 (content, 含 html) 和专供朗读的纯文本 content_read.
 */
public class NewsDetailBean extends ItemBaseBean {
    private String content_read;

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }
}
