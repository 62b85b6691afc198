/*
 * Reports counts and durations for news, video and gallery content to a middle-platform HTTP API.
 * init takes the company id from the bundle and parses a JSON string whose zttjApiKey object gives
 * the endpoint, key and id. It is ready only when key and id are present. onEvent, gated on
 * isInit, keeps only certain op types and the three module ids, builds content fields with
 * getCommonParams, adds the action count or duration, and posts them with signed headers from
 * getRequestHeader.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.RequestUtil;
import com.zenbefen.android.statistics.util.StatsJsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中台统计接入
 */

public class StatisticsMiddlePlatformAccess extends StatisticsAccess {

    // 相关参数
    private String apiUrl;              //地址
    private String appId;               //appId
    private String appKey;              //appKey
    /**
     * Bundle.getString may leave this null; it is sent as X-COMPANY-ID only when non-empty.
     */
    private String customer_id = "";

    @Override
    public boolean init(Context mContext, Bundle params) {
        this.mContext = mContext;
        if (params != null) {
            customer_id = params.getString("customerId");
            String thirdParty = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(thirdParty)) {
                try {
                    JSONObject thirdPartyParams = new JSONObject(thirdParty);
                    // Without a zttjApiKey object, or when the JSON is malformed and caught below,
                    // appId and appKey stay unset and init returns false.
                    JSONObject startup = StatsJsonUtil.getObjByKey(thirdPartyParams, "zttjApiKey");
                    if (startup != null) {
                        apiUrl = StatsJsonUtil.parseJsonBykey(startup, "app_url");
                        appKey = StatsJsonUtil.parseJsonBykey(startup, "app_key");
                        appId = StatsJsonUtil.parseJsonBykey(startup, "app_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        isInit = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        if (isInit) {
            // The default endpoint is used only once id and key are present.
            apiUrl = TextUtils.isEmpty(apiUrl) ? "http://api.example/statistics/entity/content" : apiUrl;
        }
        Log.i(platTag, "init:" + isInit);
        return isInit;
    }

    @Override
    public String getPlatTag() {
        return "ZTTJ_statistics";
    }

    @Override
    public void onAppStart(HashMap<String, Object> params) {

    }


    @Override
    public void onEvent(HashMap<String, Object> params) {
        if (!isInit) return;
        // params must be non-null and op_type a String or null; a null or empty op_type is
        // rejected by shouldStatistic.
        String op_type = (String) params.get("op_type");
        if (!shouldStatistic(op_type)) {
            return;
        }
        // Only the news, vod and tuji modules are reported; any other module stops here before a
        // request is made.
        String moduleId = NewsReportUtil.toString(params.get("module_id"));
        if (!TextUtils.equals("news", moduleId) &&
                !TextUtils.equals("vod", moduleId) &&
                !TextUtils.equals("tuji", moduleId)) {
            return;
        }
        HashMap<String, Object> aParams = getCommonParams(params);
        Log.i(platTag, "onEvent - op = " + op_type);
        //停留时长上报具体时长，其余操作计1次
        if (!op_type.equals(StatsEventType.duration.toString())) {
            // The op type itself is the key, so a share event adds share with value 1.
            aParams.put(op_type, 1);
        } else {
            // This overwrites the duration from getCommonParams and is sent even when data_num
            // converts to zero or less, whereas getCommonParams adds it only when positive.
            aParams.put("duration", NewsReportUtil.toInt(params.get("data_num")));
        }
        // device_token must be a String or null because of this cast.
        RequestUtil.postRequest(mContext, apiUrl, getRequestHeader((String) params.get("device_token")), null, null, aParams);
    }

    //op_type点击，评论，分享，点赞，停留时长
    private boolean shouldStatistic(String op_type) {
        // Accepts exactly five op types: click, share, comment, like and duration.
        if (TextUtils.isEmpty(op_type)) {
            return false;
        }
        return op_type.equals(StatsEventType.click.toString()) ||
                op_type.equals(StatsEventType.share.toString()) ||
                op_type.equals(StatsEventType.comment.toString()) ||
                op_type.equals(StatsEventType.like.toString()) ||
                op_type.equals(StatsEventType.duration.toString())
                ;
    }


    private Map<String, String> getRequestHeader(String device_token) {
        Map<String, String> headers = new HashMap<>();
        // The random value is sent as X-API-TIMESTAMP and also feeds the signature, so both use
        // this same variable.
        String randomStr = NewsReportUtil.getRandomData(6);
        String versionName = NewsReportUtil.getVersionName(mContext);
        headers.put("X-CLIENT-ID", appId);
        headers.put("X-API-SOURCE", "android");
        headers.put("X-API-TIMESTAMP", randomStr);
        headers.put("X-API-VERSION", versionName);
        headers.put("X-API-SIGNATURE",
                NewsReportUtil.signature(appId, appKey, randomStr, versionName));
        // A missing token is sent as an empty header rather than omitted.
        headers.put("X-DEVICE-ID", TextUtils.isEmpty(device_token) ? "" : device_token);
        if (!TextUtils.isEmpty(customer_id))
            headers.put("X-COMPANY-ID", customer_id);
        return headers;
    }

    private HashMap<String, Object> getCommonParams(Map<String, Object> params) {
        HashMap<String, Object> aParams = new HashMap<>();
        // Null or empty input yields an empty map.
        if (params == null || params.size() <= 0)
            return aParams;
        String moduleId = NewsReportUtil.toString(params.get("module_id"));
        int content_id = NewsReportUtil.toInt(params.get("data_content_id"));
        int content_fromid = NewsReportUtil.toInt(params.get("origin_id"));
        // origin_id wins when positive, else data_content_id when positive, else content_id is
        // omitted; for example origin_id "0" and data_content_id "88" give content_id 88.
        if (content_fromid > 0)
            content_id = content_fromid;
        else if (content_id <= 0) {
            content_id = 0;
        }
        if (content_id > 0) {
            aParams.put("content_id", content_id);
        }
        //1文章,2图集,3视频
        if (TextUtils.equals("news", moduleId)) {
            // onEvent has already limited module_id to these three values, so when called from
            // there one branch always sets both content fields.
            aParams.put("content_type_id", 1);
            aParams.put("content_type", "\u6587\u7a3f");
        } else if (TextUtils.equals("vod", moduleId)) {
            aParams.put("content_type_id", 3);
            aParams.put("content_type", "\u89c6\u9891");
        } else if (TextUtils.equals("tuji", moduleId)) {
            aParams.put("content_type_id", 2);
            aParams.put("content_type", "\u56fe\u96c6");
        }
        String title = NewsReportUtil.toString(params.get("data_title"));
        if (!TextUtils.isEmpty(title)) {
            aParams.put("content_title", title);
        }
        int duration = NewsReportUtil.toInt(params.get("data_num"));
        if (duration > 0) {
            aParams.put("duration", duration);
        }
        // site_id is always sent, unlike the optional fields around it.
        aParams.put("site_id", NewsReportUtil.toInt(params.get("site_id")));
        String author = NewsReportUtil.toString(params.get("info_author"));
        if (!TextUtils.isEmpty(author)) {
            aParams.put("author", author);
        }
        String editor = NewsReportUtil.toString(params.get("info_editor"));
        if (!TextUtils.isEmpty(editor)) {
            aParams.put("editor", editor);
        }
        String publish_time = NewsReportUtil.toString(params.get("data_publish_time"));
        String formattedTime = "";
        // An empty or non-numeric publish time makes Long.parseLong throw NumberFormatException,
        // the only exception caught here.
        try {
            // 假设输入的是秒，转换为毫秒
            long timestampInMillis = Long.parseLong(publish_time) * 1000;
            // 将时间戳转换为日期时间
            Date date = new Date(timestampInMillis);
            // 定义日期时间格式
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat built this way uses the device's default time zone and locale, so
            // the text depends on device settings.
            formattedTime = formatter.format(date);
        } catch (NumberFormatException e) {
            // 无效时间戳时发布时间留空
        }
        aParams.put("publish_time", formattedTime);
        return aParams;
    }

    @Override
    public void onModuleReset() {

    }
}
