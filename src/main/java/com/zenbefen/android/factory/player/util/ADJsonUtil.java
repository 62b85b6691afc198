/*
 * Extracts the advertisement object from a detail response and maps it to an AdBaseBean through
 * JsonUtil, returning null when there is no ad or the text cannot be parsed.
 */
package com.zenbefen.android.factory.player.util;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析接口里的广告数据
 */
public class ADJsonUtil {

    public static AdBaseBean getAdBean(JSONObject json) {
        return json == null ? null : JsonUtil.getJsonBean(json.toString(), AdBaseBean.class);
    }

    /**
     * 详情接口 (数组或对象) 里的广告 "ad", 没有时为 null
     */
    public static AdBaseBean parseAdData(String content) {
        try {
            // A reply starting with '[' after trimming is read as an array, and only its first
            // element is inspected. Null content throws here and ends in the catch.
            JSONObject json = content.trim().startsWith("[") ? new JSONArray(content).getJSONObject(0) : new JSONObject(content);
            return getAdBean(json.optJSONObject("ad"));
        } catch (Exception e) {
            return null;
        }
    }
}
