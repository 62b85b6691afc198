/*
 * Fetches points-mall data through the shared DataRequestUtil and adapts its success and error
 * callbacks to the small GoldMallListener interface. It also builds the node_id query fragment
 * used for category filtering.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.HGLNet;

/**
 * 积分商城的数据请求
 */
public class ModGoldMallDataUtil {

    public interface GoldMallListener {
        /** 请求成功，data 是接口返回的原文 */
        void success(String data);

        /** 请求失败 */
        void error();
    }

    /**
     * 请求 url，结果回到主线程
     */
    public static void getDataFromNet(Context context, String url, final GoldMallListener listener) {
        // The listener may be null because both callbacks check it first, so a request can be
        // fired without waiting for a result.
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (listener != null) {
                    listener.success(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    // The error text from the network layer is dropped; a listener only learns
                    // that the request failed.
                    listener.error();
                }
            }
        });
    }

    /**
     * 商品列表按分类过滤的参数；没有分类时为空（全部商品）
     */
    public static String getFilterByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return "";
        }
        // The fragment starts with & so it is appended after existing query parameters; for
        // example "7" gives "&node_id=7".
        return "&node_id=" + nodeId;
    }
}
