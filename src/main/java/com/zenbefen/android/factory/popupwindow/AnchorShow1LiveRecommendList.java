/*
 * Popup that is itself a WebView, full width and 400 dip high, showing a product list page loaded
 * by initData. onPause, onResume and onDestroy pass straight to the WebView and must be called
 * from the host's matching lifecycle callbacks.
 */
package com.zenbefen.android.factory.popupwindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.util.Util;

/**
 * <p>文件描述：直播带货的商品列表页 (网页), 从直播间底部弹出</p>
 */
public class AnchorShow1LiveRecommendList extends PopupWindow {

    private final WebView webView;
    private final String sign;

    public AnchorShow1LiveRecommendList(Activity activity, String sign) {
        super(new WebView(activity), ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(400), true);
        this.sign = sign;
        webView = (WebView) getContentView();
    }

    public void initData(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void scrollTop() {
        webView.scrollTo(0, 0);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        // After destroy the WebView cannot be used, so no other method here may be called
        // afterwards.
        webView.destroy();
    }
}
