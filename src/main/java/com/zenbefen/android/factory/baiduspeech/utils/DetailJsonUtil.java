/*
 * Turns a detail response into a NewsDetailBean by unwrapping it to a JSON object and mapping that
 * object's text onto the bean.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * 朗读用的新闻详情 (api detail_url 的回答)
 */
public class DetailJsonUtil {

    /** 详情, 无数据时为 null */
    public static NewsDetailBean getNewsDetailContent(String response) {
        JSONObject detail = JsonUtil.unwrapObject(response);
        return detail == null ? null : JsonUtil.getJsonBean(detail.toString(), NewsDetailBean.class);
    }
}
