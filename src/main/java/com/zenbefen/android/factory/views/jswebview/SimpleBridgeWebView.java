/*
 * Wraps a WebView so that page events reach a HogeBridgeWebViewClient. setBridgeWebViewClient
 * installs a WebViewClient that forwards each finished page and asks the bridge client whether to
 * take over each link, passing whether a user token is set. A later call to setWebViewClient
 * replaces this forwarding.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 与原生桥接的网页视图: 页面事件交给 HogeBridgeWebViewClient
 */
public class SimpleBridgeWebView extends WebView {

    public SimpleBridgeWebView(Context context) {
        super(context);
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBridgeWebViewClient(final HogeBridgeWebViewClient client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                client.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Login state is read again on every navigation, so a token set or cleared after
                // setup is seen; returning true stops the page from navigating.
                return client.shouldOverrideUrlLoading(view, url, !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN));
            }
        });
    }
}
