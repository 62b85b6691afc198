/*
 * Fetches a news detail and its comment count and passes them to an INewsDetailView. getDetailData
 * requests the url and hands the reply to getNewsFeedsDetailData. That method unwraps the reply,
 * maps it to NewsDetailBean, collects the img src addresses from the content into mImgUrls, and
 * pushes the page, the image list and the HTML to the view in that order. startLoadImg later walks
 * mImgUrls and reports each address to the view.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 新闻详情的数据请求: 详情、评论数、正文图片
 */
public class NewsDetailPresenter {
    /**
     * Captures the src of each img tag written with single or double quotes; e.g. <img class="a"
     * src="a.jpg"> yields a.jpg. Unquoted src values are not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']");
    private Context mContext;
    private INewsDetailView mView;
    /**
     * Refilled by getNewsFeedsDetailData and read by startLoadImg; it holds the images of the last
     * detail shown.
     */
    private List<String> mImgUrls = new ArrayList<>();

    public NewsDetailPresenter(Context context, INewsDetailView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * 请求详情: 成功时交给页面显示并载入正文, 无数据或出错时显示失败页
     */
    public void getDetailData(String url) {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                getNewsFeedsDetailData(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mView.showFailurePage();
            }
        });
    }

    /**
     * 不经本地缓存请求详情 (详情本来就不缓存)
     */
    public void getDetailDataOutDB(String url) {
        getDetailData(url);
    }

    /**
     * 显示取到的详情 (接口或信息流给的 json): 无数据时显示失败页
     */
    public void getNewsFeedsDetailData(String response) {
        JSONObject result = JsonUtil.unwrapObject(response);
        NewsDetailBean bean = result == null ? null : JsonUtil.getJsonBean(result.toString(), NewsDetailBean.class);
        // An id is required: a reply that parses but has no id counts as a failure, the same as no
        // data.
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            mView.showFailurePage();
            return;
        }
        // optString returns "" when content is missing, so the matcher and loadWebData get an
        // empty page rather than null.
        String content = result.optString("content");
        // Cleared before matching so images from a previous detail do not remain.
        mImgUrls.clear();
        Matcher m = IMG_SRC.matcher(content);
        while (m.find()) {
            mImgUrls.add(m.group(1));
        }
        bean.setShareMap(JsonUtil.getShareMap(result));
        // The view gets the page first, then the image list, then the HTML; the false argument is
        // passed unchanged.
        mView.showSuccessPage(result, bean, false);
        mView.showAllImg(mImgUrls);
        mView.loadWebData(content);
    }

    /**
     * 评论数
     */
    public void getCommentCount(String url, NewsDetailBean bean, String id) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The id is appended as a further query parameter, so url must already contain a '?'; e.g.
        // "?a=1" with id 5 becomes "?a=1&content_id=5". An empty url skips the request.
        DataRequestUtil.getInstance(mContext).request(url + "&content_id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject result = JsonUtil.unwrapObject(response);
                if (result != null) {
                    // comment_num arrives as text and is converted with ConvertUtils.toInt.
                    mView.setCommentCount(ConvertUtils.toInt(result.optString("comment_num")));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // Errors are ignored, so the view keeps whatever count it already shows.
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * 正文图片由网页直接按地址显示
     */
    public void startLoadImg() {
        for (String url : mImgUrls) {
            startLoadImg(url);
        }
    }

    public void startLoadImg(String url) {
        // The same address is passed as both arguments, since no local copy is made.
        mView.loadimgSuccess(url, url);
    }
}
