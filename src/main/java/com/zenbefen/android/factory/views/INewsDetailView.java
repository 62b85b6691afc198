/*
 * Callbacks through which the news detail screen receives load results: success with parsed JSON
 * and bean, failure, HTML to render, comment count, the image list, and the outcome of each image
 * download.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 新闻详情页 (NewsDetailPresenter 的回调)
 */
public interface INewsDetailView {
    void showSuccessPage(JSONObject result, NewsDetailBean bean, boolean isNet);

    void showFailurePage();

    void loadWebData(String content);

    void setCommentCount(int commentCount);

    void showAllImg(List<String> urls);

    void loadimgSuccess(String src, String savePath);

    void loadimgFailed(String url, String filePath);
}
