package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 单文件上传服务
 * Uploads one file as a form post (the file under "fileKey", default "file", plus any extra
 * string params) through HGLNet and reports on the broadcast ACTION of the app package:
 * "upload_state" = start / update (with "progress" 0-100) / success (with "response") / fail
 * (with "error"). A new upload replaces a running one; stopUpload cancels it (logout, main
 * screen closed) and nothing more is reported for it.
 */
public class SingleFileUploadService extends Service {

    public static final String ACTION = "single_file_upload";

    public static final String EXTRA_URL = "uploadUrl";
    public static final String EXTRA_FILE_PATH = "filePath";
    public static final String EXTRA_FILE_KEY = "fileKey";
    public static final String EXTRA_PARAMS = "params";

    private static volatile boolean isRunning = false;

    private HGLNet mNet;
    /** 当前上传的序号, so callbacks of a replaced or stopped upload are dropped */
    private int mUploadSeq = 0;

    /**
     * 开始上传
     *
     * @param params 其它表单参数, may be null
     */
    public static void startUpload(Context context, String uploadUrl, String filePath, String fileKey, HashMap<String, String> params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SingleFileUploadService.class);
        intent.putExtra(EXTRA_URL, uploadUrl);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FILE_KEY, fileKey);
        if (params != null) {
            intent.putExtra(EXTRA_PARAMS, params);
        }
        context.startService(intent);
    }

    /**
     * 停止上传
     */
    public static void stopUpload(Context context) {
        if (context == null || !isRunning) {
            return;
        }
        try {
            context.stopService(new Intent(context, SingleFileUploadService.class));
        } catch (Exception e) {
            LogUtil.e("SingleFileUploadService stop: " + e);
        }
    }

    public static boolean isUploading() {
        return isRunning;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        mNet = new HGLNet(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String uploadUrl = intent.getStringExtra(EXTRA_URL);
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        String fileKey = intent.getStringExtra(EXTRA_FILE_KEY);
        HashMap<String, String> extra = null;
        Object params = intent.getSerializableExtra(EXTRA_PARAMS);
        if (params instanceof HashMap) {
            extra = (HashMap<String, String>) params;
        }
        upload(uploadUrl, filePath, TextUtils.isEmpty(fileKey) ? "file" : fileKey, extra);
        return START_NOT_STICKY;
    }

    private void upload(String uploadUrl, String filePath, String fileKey, HashMap<String, String> extra) {
        // 取消上一个上传
        HGLNet.cancelTag(this);
        final int seq = ++mUploadSeq;
        if (TextUtils.isEmpty(uploadUrl)) {
            sendFail("无效地址");
            return;
        }
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            sendFail("文件不存在");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put(fileKey, file);
        sendBroadcast(stateIntent("start"));
        mNet.postWithProgress(this, uploadUrl, Util.getRequestHeader(this), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (seq != mUploadSeq) {
                    return;
                }
                Intent intent = stateIntent("success");
                intent.putExtra("response", response);
                sendBroadcast(intent);
                stopSelf();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (seq != mUploadSeq) {
                    return;
                }
                sendFail(error);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                if (seq != mUploadSeq) {
                    return;
                }
                Intent intent = stateIntent("update");
                intent.putExtra("progress", progress);
                sendBroadcast(intent);
            }
        }, params);
    }

    private void sendFail(String error) {
        Intent intent = stateIntent("fail");
        intent.putExtra("error", error);
        sendBroadcast(intent);
        stopSelf();
    }

    private Intent stateIntent(String state) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("upload_state", state);
        return intent;
    }

    @Override
    public void onDestroy() {
        mUploadSeq++;
        HGLNet.cancelTag(this);
        isRunning = false;
        super.onDestroy();
    }
}
