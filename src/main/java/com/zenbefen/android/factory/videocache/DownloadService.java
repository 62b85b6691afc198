package com.zenbefen.android.factory.videocache;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.util.LinkedList;

/**
 * 离线缓存下载服务
 * Downloads queued files one after another through HGLNet into the given folder and reports
 * each one on the broadcast &lt;pkg&gt;.videocache.download: "url", "state" = wait / start /
 * progress (with "progress" 0-100) / success (with "file") / fail (with "error"). stopService()
 * (main screen closed) cancels the running download and drops the queue.
 */
public class DownloadService extends Service {

    public static final String ACTION_SUFFIX = ".videocache.download";

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_DIR = "dir";
    public static final String EXTRA_FILE_NAME = "fileName";

    private static DownloadService sInstance;
    private static DownloadManager sManager;

    private final LinkedList<Task> mQueue = new LinkedList<>();
    private Task mCurrent;
    private HGLNet mNet;

    /**
     * 加入下载队列
     *
     * @param dir      保存目录
     * @param fileName 文件名, empty for the name in the url
     */
    public static void addDownload(Context context, String url, String dir, String fileName) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_DIR, dir);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        context.startService(intent);
    }

    /**
     * 停止下载服务
     */
    public static void stopService() {
        DownloadService service = sInstance;
        if (service != null) {
            service.cancelAll();
            service.stopSelf();
        }
    }

    /**
     * 离线缓存管理 (整个应用一个); notificationIcon: 下载通知的图标, 这里不发通知
     */
    public static synchronized DownloadManager getDownloadManager(Context context, FinalDb db, int notificationIcon) {
        if (sManager == null) {
            sManager = new DownloadManager(context, db);
        }
        return sManager;
    }

    public static boolean isRunning() {
        return sInstance != null;
    }

    /**
     * 该地址是否在下载或排队
     */
    public static boolean isInQueue(String url) {
        DownloadService service = sInstance;
        if (service == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (service.mCurrent != null && url.equals(service.mCurrent.url)) {
            return true;
        }
        for (Task task : service.mQueue) {
            if (url.equals(task.url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mNet = new HGLNet(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            String dir = intent.getStringExtra(EXTRA_DIR);
            if (!TextUtils.isEmpty(url) && !isInQueue(url)) {
                Task task = new Task(url, dir, intent.getStringExtra(EXTRA_FILE_NAME));
                mQueue.add(task);
                send(task, "wait");
            }
        }
        next();
        return START_NOT_STICKY;
    }

    private void next() {
        if (mCurrent != null) {
            return;
        }
        if (mQueue.isEmpty()) {
            stopSelf();
            return;
        }
        final Task task = mQueue.poll();
        mCurrent = task;
        if (TextUtils.isEmpty(task.dir)) {
            finish(task, "fail", "no folder");
            return;
        }
        send(task, "start");
        mNet.downLoad(this, task.url, task.dir, task.fileName, Util.getRequestHeader(this),
                new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        if (mCurrent != task) {
                            return;
                        }
                        Intent intent = stateIntent(task, "success");
                        intent.putExtra("file", file.getAbsolutePath());
                        sendBroadcast(intent);
                        mCurrent = null;
                        next();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if (mCurrent != task) {
                            return;
                        }
                        LogUtil.e("DownloadService " + task.url + ": " + error);
                        finish(task, "fail", error);
                    }
                }, new HGLNet.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int progress) {
                        if (mCurrent != task) {
                            return;
                        }
                        Intent intent = stateIntent(task, "progress");
                        intent.putExtra("progress", progress);
                        sendBroadcast(intent);
                    }
                }, null);
    }

    private void finish(Task task, String state, String error) {
        Intent intent = stateIntent(task, state);
        intent.putExtra("error", error);
        sendBroadcast(intent);
        mCurrent = null;
        next();
    }

    private void cancelAll() {
        mQueue.clear();
        mCurrent = null;
        HGLNet.cancelTag(this);
    }

    private void send(Task task, String state) {
        sendBroadcast(stateIntent(task, state));
    }

    private Intent stateIntent(Task task, String state) {
        Intent intent = new Intent(getPackageName() + ACTION_SUFFIX);
        intent.setPackage(getPackageName());
        intent.putExtra("url", task.url);
        intent.putExtra("state", state);
        return intent;
    }

    @Override
    public void onDestroy() {
        cancelAll();
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    private static class Task {
        final String url;
        final String dir;
        final String fileName;

        Task(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
        }
    }
}
