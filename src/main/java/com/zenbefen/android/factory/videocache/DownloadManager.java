/*
 * Keeps offline-cache records in step with DownloadService. addNewDownload saves a record in wait
 * state, remembers an optional callback under its URL and queues the file with the service. The
 * receiver registered in the constructor gets each state broadcast and finds the record by URL. It
 * updates state, progress and, on success, the file path, then saves the record and calls the
 * callback. DownloadService.getDownloadManager creates and caches the instance.
 */
package com.zenbefen.android.factory.videocache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线缓存管理: 缓存记录存在 FinalDb 里, 文件由 DownloadService 一个个下载到记录的目录;
 * 服务的广播 (wait/start/progress/success/fail) 更新记录并交给加入时的回调
 */
public class DownloadManager {
    private final Context mContext;
    private final FinalDb mDb;
    /**
     * Keyed by download URL; adding the same URL again with a callback replaces the earlier one.
     */
    private final Map<String, DownloadRequestCallBack> mCallBacks = new HashMap<>();

    DownloadManager(Context context, FinalDb db) {
        // Application context, so the receiver is not bound to the activity that created the
        // manager.
        this.mContext = context.getApplicationContext();
        this.mDb = db;
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + DownloadService.ACTION_SUFFIX);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDownloadState(intent);
            }
        }, filter);
    }

    /**
     * 加入一条下载: 记下来并交给下载服务
     */
    public void addNewDownload(Context context, DownloadInfo info, DownloadRequestCallBack callBack) {
        info.setState("wait");
        mDb.save(info);
        if (callBack != null) {
            mCallBacks.put(info.getDownloadUrl(), callBack);
        }
        DownloadService.addDownload(context, info.getDownloadUrl(), info.getFileSavePath(), info.isAutoRename() ? "" : info.getFileName());
    }

    /**
     * 某个地址的缓存记录, 没有时为 null
     */
    public DownloadInfo getDownloadInfo(String url) {
        for (DownloadInfo info : mDb.findAll(DownloadInfo.class)) {
            if (TextUtils.equals(url, info.getDownloadUrl())) {
                return info;
            }
        }
        return null;
    }

    private void onDownloadState(Intent intent) {
        String url = intent.getStringExtra("url");
        DownloadInfo info = getDownloadInfo(url);
        // Broadcasts for URLs without a record, or without a state, are dropped before anything is
        // saved.
        if (info == null || TextUtils.isEmpty(intent.getStringExtra("state"))) {
            return;
        }
        info.setState(intent.getStringExtra("state"));
        // Only progress broadcasts carry a value; other states keep the last saved progress.
        if (intent.hasExtra("progress")) {
            info.setProgress(intent.getIntExtra("progress", 0));
        }
        if ("success".equals(info.getState())) {
            info.setProgress(100);
            // The service sends the file's absolute path, e.g. folder /x with name y.mp4 is stored
            // as /x/y.mp4.
            info.setFileSavePath(intent.getStringExtra("file"));
        }
        mDb.update(info);
        // The callback runs after the row is updated, so it sees the saved state.
        DownloadRequestCallBack callBack = mCallBacks.get(url);
        if (callBack != null) {
            callBack.onStateChanged(info);
        }
    }
}
