/*
 * Events CompWebBase sends to its host: page start and finish, which of loading, data or failure
 * to show, back-navigation state and scrolling.
 */
package com.zenbefen.android.factory.views.comp.web;

/**
 * 网页组件 (CompWebBase) 通知所在界面的事件
 */
public interface ICompWebCallBack {
    void enableGoBack(boolean enable);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void updateButton();

    void showData();

    void showLoading();

    void showFailure();

    void onScrollChanged(int l, int t);
}
