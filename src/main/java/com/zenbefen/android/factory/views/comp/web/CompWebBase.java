/*
 * Wraps a WebView from the com.tencent.smtt SDK in a FrameLayout and reports its page lifecycle to
 * the hosting screen. The URL comes from setData, init builds and configures the WebView, and
 * showData loads the URL; host lifecycle calls then pause, resume and finally destroy it. The
 * WebViewClient callbacks share the loadFailed flag: it is cleared when a page starts, set by
 * main-frame errors, and read when the page finishes to pick showFailure or showData on the
 * ICompWebCallBack. Links with schemes other than http and https go to Go2Util instead of loading.
 */
package com.zenbefen.android.factory.views.comp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 网页组件: 一个 (腾讯浏览服务的) WebView, 载入 "outLink" / "url" 指向的网页, 把开始、完成、出错、进度和
 * 能否后退告诉所在界面. 样式由子类给出.
 */
public abstract class CompWebBase extends FrameLayout {
    protected Activity mActivity;
    protected String sign;
    protected HogeActionBar actionBar;
    protected Fragment mFragment;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected ICompWebCallBack mCallBack;
    protected String mUrl;
    /**
     * Written and read only by the WebViewClient callbacks of the current load.
     */
    private boolean loadFailed;

    public CompWebBase(Context context) {
        super(context);
    }

    public void setAttr(Activity activity, String sign, HogeActionBar actionBar) {
        this.mActivity = activity;
        this.sign = sign;
        this.actionBar = actionBar;
    }

    /**
     * "outLink" wins; "url" is read only when outLink is missing or empty, and a null bundle
     * leaves the previous URL in place.
     */
    public void setData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mUrl = bundle.getString("outLink");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = bundle.getString("url");
        }
    }

    /** 同一界面换一个网页 */
    public void setDynamicBundle(Bundle bundle) {
        // setData must run first so showData loads the new URL; before init the load is skipped.
        setData(bundle);
        showData();
    }

    public void setCallBack(ICompWebCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setAFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setLoadingProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    /**
     * Must run before showData, goBack, reload or loadUrl; until then mWebView is null and those
     * calls do nothing.
     */
    public void init() {
        mWebView = new WebView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mCallBack != null) {
                    // Forwards the new and old vertical scroll offsets, t and oldt, to the host.
                    mCallBack.onScrollChanged(t, oldt);
                }
            }
        };
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every start so an error from an earlier page cannot mark this one as
                // failed.
                loadFailed = false;
                if (mCallBack != null) {
                    mCallBack.onPageStarted(url);
                    mCallBack.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mCallBack == null) {
                    return;
                }
                mCallBack.onPageFinished(url);
                // Errors reported during this load decide whether the host shows the failure view
                // or the page.
                if (loadFailed) {
                    mCallBack.showFailure();
                } else {
                    mCallBack.showData();
                }
                // Read after the page finishes, when the WebView history includes the new page.
                mCallBack.enableGoBack(webCanGoBack());
                mCallBack.updateButton();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors count; a failed image or script inside a loaded page does
                // not switch to the failure view. A null request is treated as the main frame.
                if (request == null || request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself; any other scheme is
                // opened by Go2Util, and returning true stops the WebView from loading it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // 应用内链交给 Go2Util
                Go2Util.goTo(getContext(), "", url, "", null);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar stays visible below 100 and hides once the page reports full
                    // progress.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void showData() {
        // A no-op before init or when neither outLink nor url gave a URL.
        if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    /** 标题栏是否显示网页标题 (模块 attrs/showWebTitle, 默认显示) */
    public boolean showWebTitle() {
        // Reads the module config by sign; without the key the default "1" is used.
        return ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/showWebTitle", "1"));
    }

    public boolean webCanGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void webGoBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /** 分享当前网页 */
    public void goShareInvoke() {
        if (mWebView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Uses the WebView's current title and URL, not mUrl, so after in-page navigation the page
        // the user is on is shared.
        bundle.putString("title", mWebView.getTitle());
        bundle.putString("content_url", mWebView.getUrl());
        bundle.putBoolean("showCopyLink", true);
        Go2Util.goShareActivity(getContext(), sign, bundle, null);
    }

    public void fragmentVisible(boolean visible) {
        if (mWebView == null) {
            return;
        }
        if (visible) {
            mWebView.onResume();
        } else {
            mWebView.onPause();
        }
    }

    /**
     * Empty hook for subclasses; the base class needs nothing at this point.
     */
    public void onStart() {
    }

    public void onResume() {
        fragmentVisible(true);
    }

    public void onPause() {
        fragmentVisible(false);
    }

    public void onStop() {
    }

    /**
     * The WebView is removed from the layout before destroy, then nulled so later calls are
     * no-ops; reusing the component needs init again.
     */
    public void onDestroy() {
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Empty hooks subclasses may override; the base class ignores these events.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
