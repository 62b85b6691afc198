package com.zenbefen.android.factory.videocache;

/**
 * 一条缓存的下载状态变化: DownloadManager 收到 DownloadService 的广播后, 先把状态和进度记到
 * DownloadInfo 里存好, 再交给它; 子类可以在各个状态上更新界面
 */
public class DownloadRequestCallBack {

    /**
     * The default does nothing. It runs on the main thread, because the receiver is registered
     * without a handler.
     */
    public void onStateChanged(DownloadInfo info) {
    }
}
