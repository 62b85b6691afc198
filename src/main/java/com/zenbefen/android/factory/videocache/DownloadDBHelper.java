/*
 * Tells whether a video already has an offline-cache record by scanning every DownloadInfo row in
 * the FinalDb it was created with. getInstance keeps one shared instance and replaces it when
 * called with a different database object.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

/**
 * 离线缓存记录的查询 (DownloadManager 存在 FinalDb 里的 DownloadInfo)
 */
public class DownloadDBHelper {
    private static DownloadDBHelper sInstance;
    private final FinalDb mDb;

    private DownloadDBHelper(FinalDb db) {
        this.mDb = db;
    }

    public static synchronized DownloadDBHelper getInstance(FinalDb db, Context context) {
        if (sInstance == null || sInstance.mDb != db) {
            sInstance = new DownloadDBHelper(db);
        }
        return sInstance;
    }

    /**
     * 这个视频是否已在离线缓存里 (已下载或在下载列表中)
     */
    public boolean isHaveDownload(String videoId) {
        for (DownloadInfo info : mDb.findAll(DownloadInfo.class)) {
            // Compares as strings, so video id 12 matches "12" but not "012"; a null videoId
            // matches no row.
            if (TextUtils.equals(videoId, String.valueOf(info.getVideo_id()))) {
                return true;
            }
        }
        return false;
    }
}
