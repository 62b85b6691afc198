/*
 * Callback for news detail requests, with one method per outcome.
 */
package com.zenbefen.android.factory.util.newsfeed;

/**
 * 有料新闻接口回调
 */
public interface INewsFeedsCallBack {

    void onResponseSuccess(String result);

    void onResponseError(String error);
}
