package com.zenbefen.android.factory.views.jswebview;

import android.webkit.WebView;

/**
 * SimpleBridgeWebView 的页面回调
 */
public abstract class HogeBridgeWebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * @param islogin 当前是否已登录
     * @return true 表示页面内的链接由原生处理, 网页不跳转
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean islogin) {
        // By default the WebView loads the link itself.
        return false;
    }
}
