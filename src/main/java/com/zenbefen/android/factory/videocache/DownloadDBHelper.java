package com.zenbefen.android.factory.videocache;

import android.content.Context;

import net.tsz.afinal.db.FinalDb;

/**
 * 离线缓存记录的查询 (记录由 DownloadManager 存在 FinalDb 里)
 */
public class DownloadDBHelper {

    private static DownloadDBHelper instance;
    private final FinalDb mDb;

    private DownloadDBHelper(FinalDb db) {
        this.mDb = db;
    }

    public static synchronized DownloadDBHelper getInstance(FinalDb db, Context context) {
        if (instance == null || instance.mDb != db) {
            instance = new DownloadDBHelper(db);
        }
        return instance;
    }

    /** 这个视频是否已经加入缓存 */
    public boolean isHaveDownload(String videoId) {
        for (DownloadInfo info : mDb.findAll(DownloadInfo.class)) {
            if (String.valueOf(info.getVideo_id()).equals(videoId)) {
                return true;
            }
        }
        return false;
    }
}
