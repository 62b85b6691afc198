/*
 * Default news-detail screen that gives the base activity its layout, its HTML template path, and
 * the web view and bottom bar found in that layout.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.ObservableX5WebView;

/**
 * 新闻详情 (news/NewsDetail 的默认样式): 网页正文和底部栏
 */
public class NewsDetail1Activity extends NewsDetailSimpleBaseActivity {

    @Override
    protected int getResId() {
        return R.layout.news_detail1_layout;
    }

    @Override
    protected String getTemplate() {
        return "newstemplate/newsdetail1.html";
    }

    @Override
    protected void initView() {
        mWebView = (ObservableX5WebView) findViewById(R.id.news_detail_webview);
        detailBottomView = (NewsDetailBottomBaseView) findViewById(R.id.news_detail_bottom);
        // Called only after both inherited fields have been assigned.
        setView();
    }
}
