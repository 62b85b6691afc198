/*
 * Declares one call that passes a video URL and a position, both as strings.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 详情页网页调用的原生接口
 */
public interface INewsDetailJSCallback {
    void getPosition(String videoUrl, String position);
}
