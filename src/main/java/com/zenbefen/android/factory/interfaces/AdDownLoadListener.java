package com.zenbefen.android.factory.interfaces;

/**
 * 启动广告数据处理完成 (下载或解析结束) 后的回调
 */
public interface AdDownLoadListener {
    /**
     * Called once processing ends; the caller then moves on.
     */
    void onNext();
}
