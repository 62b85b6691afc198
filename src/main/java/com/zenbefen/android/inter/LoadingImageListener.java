package com.zenbefen.android.inter;

/**
 * 图片加载结果回调（在主线程回调）。
 */
public interface LoadingImageListener {

    /** 加载完成，resource 为加载得到的图片（Bitmap） */
    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
