/*
 * Lets a live-detail menu page register the callback through which it reaches its host page.
 */
package com.zenbefen.android.factory.detail.callback;

/**
 * 直播详情页的菜单页 (主播或观众) 接收页面回调.
 */
public interface AnchorFuc {

    void addCallBack(AnchorStateChange callBack);
}
