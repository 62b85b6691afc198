/*
 * Holds one row of the local read-aloud store as plain fields with getters and setters.
 * NewsMp3AsyncTask fills one for a downloaded audio file and saves it through FinalDb.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

/**
 * 朗读播放列表的一条 (FinalDb 表): 按栏目名 columnname 存, audio_list 是该栏目整个播放列表
 * (每条一段 json, 以 ";" 分开); 单条朗读时由详情临时拼出一条.
 */
public class NewsHistoryBean {
    /**
     * NewsMp3AsyncTask leaves this unset, so the stored value comes from the database.
     */
    private int id; // 主键, 自增
    private String columnname; // 栏目名 (查询条件)
    private String audio_list; // 播放列表
    private String audioid; // 朗读的新闻 id (取详情用)
    /**
     * NewsMp3AsyncTask stores the same news id here and in audioid.
     */
    private String cid; // 条目 id (列表高亮用)
    private String title;
    private String url; // 图片地址
    private String indexPic; // 索引图
    /**
     * For rows saved by NewsMp3AsyncTask this is the directory, a separator, the title and ".mp3".
     * For example, directory "/a" and title "b" give "/a/b.mp3".
     */
    private String mp3url; // 音频地址 (下载后为本地文件)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getMp3url() {
        return mp3url;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }
}
