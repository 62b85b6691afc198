/*
 * A started service whose only state is a static running flag, set in onCreate and cleared in
 * onDestroy. stopUpload checks that flag to skip stopService when no instance exists. onBind
 * returns null, so the service cannot be bound.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenbefen.android.util.LogUtil;

/**
 * 单文件上传服务
 * Runs while a single-file upload is going on; stopUpload ends it (logout, main screen closed).
 */
public class SingleFileUploadService extends Service {

    /**
     * Volatile, so a write made in a lifecycle callback is seen by stopUpload on any thread.
     */
    private static volatile boolean isRunning = false;

    /**
     * 停止上传
     */
    public static void stopUpload(Context context) {
        // With a null context or no live instance there is nothing to stop.
        if (context == null || !isRunning) {
            return;
        }
        try {
            context.stopService(new Intent(context, SingleFileUploadService.class));
        } catch (Exception e) {
            LogUtil.e("SingleFileUploadService stop: " + e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the flag is already false while teardown runs.
        isRunning = false;
        super.onDestroy();
    }
}
