package com.zenbefen.android.factory.videocache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 离线缓存下载服务
 * stopService() (main screen closed) ends it while it runs.
 */
public class DownloadService extends Service {

    private static DownloadService sInstance;

    /**
     * 停止下载服务
     */
    public static void stopService() {
        DownloadService service = sInstance;
        if (service != null) {
            service.stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
