/*
 * Exposes a JavaScript object named 'bridge' on a SimpleBridgeWebView, with share, like and speech
 * methods that hand page actions to native code. The page data and callbacks come through setters
 * and are read only when the page calls in, so they only need to be set before that. Each call
 * arrives on a WebView background thread and is reposted to the UI thread before it touches views
 * or listeners. WebViewLifeCycle lets the host screen forward its resume, pause, destroy and
 * configuration events to the web view.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.JavascriptInterface;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ILikeQuickCommentListener;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * 详情页网页与原生的桥接: 网页里的分享、点赞、朗读按钮 (js 对象 "bridge") 交给原生处理
 */
public class NewsDetailBridgeUtil {
    private Activity mActivity;
    private SimpleBridgeWebView mWebView;
    /**
     * Module sign passed to each new share helper.
     */
    private String sign;
    private FinalDb fdb;
    private String platformType;
    private Map<String, String> detailApi;
    private NewsDetailBean bean;
    private String id;
    private String showZan;
    private String daftDigg;
    private String moduleSignForApi;
    private ILikeQuickCommentListener quickCommentListener;
    private NewsDetailSimpleUtil.IShareCallBack iShareCallBack;
    private IBaiduSpeechListener speechListener;
    private WebViewLifeCycle webViewLifeCycle;

    /**
     * 页面生命周期转给网页视图
     */
    public class WebViewLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            mWebView.stopLoading();
        }

        public void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig) {
            mWebView.requestLayout();
        }
    }

    public NewsDetailBridgeUtil(Activity activity, SimpleBridgeWebView webView, String sign, FinalDb fdb, String platformType) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.sign = sign;
        this.fdb = fdb;
        this.platformType = platformType;
        this.webViewLifeCycle = new WebViewLifeCycle();
    }

    public void setDetailApi(Map<String, String> detailApi) {
        this.detailApi = detailApi;
    }

    /**
     * bean and id go to every share, and a showZan of "0" turns the page's like call into a no-op.
     */
    public void setCommomParams(NewsDetailBean bean, String id, String showZan, String daftDigg, String moduleSignForApi) {
        this.bean = bean;
        this.id = id;
        this.showZan = showZan;
        this.daftDigg = daftDigg;
        this.moduleSignForApi = moduleSignForApi;
    }

    public void setQuickCommentListener(ILikeQuickCommentListener listener) {
        this.quickCommentListener = listener;
    }

    public void setiShareCallBack(NewsDetailSimpleUtil.IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    public void setSpeechListener(IBaiduSpeechListener speechListener) {
        this.speechListener = speechListener;
    }

    public WebViewLifeCycle getWebViewLifeCycle() {
        return webViewLifeCycle;
    }

    /**
     * 注册网页可调用的方法
     */
    public void registerHandler() {
        if (mWebView == null) {
            return;
        }
        mWebView.addJavascriptInterface(new Object() {
            /** 分享到某个平台 (weiXinFriend、qq ... 或 more) */
            @JavascriptInterface
            public void share(final String type) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh share helper is built for each call, taking the callback, bean
                        // and id as they are at that moment.
                        NewsDetailSimpleUtil util = new NewsDetailSimpleUtil(mActivity, sign);
                        util.setiShareCallBack(iShareCallBack);
                        util.startShare(type, bean, id);
                    }
                });
            }

            /** 网页里的点赞 */
            @JavascriptInterface
            public void like() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when no listener is set or showZan is exactly "0"; any other
                        // value, including null, allows the like.
                        if (quickCommentListener != null && !"0".equals(showZan)) {
                            quickCommentListener.onLike();
                        }
                    }
                });
            }

            /** 朗读: start、pause、resume */
            @JavascriptInterface
            public void speech(final String action) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (speechListener == null) {
                            return;
                        }
                        // Anything other than "pause" or "resume", including null or an unknown
                        // word, starts reading.
                        if ("pause".equals(action)) {
                            speechListener.pause();
                        } else if ("resume".equals(action)) {
                            speechListener.resume();
                        } else {
                            speechListener.start();
                        }
                    }
                });
            }
        }, "bridge");
    }
}
