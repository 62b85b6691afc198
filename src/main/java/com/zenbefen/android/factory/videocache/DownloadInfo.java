/*
 * Data row for one offline-cache entry. DownloadManager and DownloadDBHelper read and write it
 * through FinalDb; the setters store values without checks.
 */
package com.zenbefen.android.factory.videocache;

import java.io.Serializable;

/**
 * 一条离线缓存 (FinalDb 一张表): 下载地址、保存目录和文件名、视频 id 和图、状态 (wait/start/progress/success/fail) 和进度
 */
public class DownloadInfo implements Serializable {
    private int id;
    /**
     * The key DownloadManager matches broadcasts and callbacks on; with two records for one URL,
     * getDownloadInfo returns the first found.
     */
    private String downloadUrl;
    private String fileName;
    /**
     * Before the download, the target folder handed to the service. After success, DownloadManager
     * overwrites it with the downloaded file's absolute path.
     */
    private String fileSavePath;
    /**
     * When true, addNewDownload passes an empty file name, so the service uses the name from the
     * URL.
     */
    private boolean autoRename;
    private int video_id;
    private String indexpic;
    private String create_time;
    private String is_audio;
    /**
     * One of wait, start, progress, success or fail, copied from the latest service broadcast;
     * addNewDownload sets wait.
     */
    private String state;
    /**
     * Percentage from progress broadcasts, set to 100 on success.
     */
    private int progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
