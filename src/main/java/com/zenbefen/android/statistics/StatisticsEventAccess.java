/*
 * Posts selected user actions on content to an HTTP collection endpoint with signed headers. init
 * reads the endpoint, id and key from the bundle and reports readiness when id and key are
 * present, filling in a default endpoint. onEvent runs only while isInit is true, accepts
 * non-empty maps whose op_type passes shouldStatistic, and hands them to statistic. statistic
 * builds a new request map and posts it with headers from getRequestHeader.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报 相当于日志上报功能独立成一个接口
 */
public class StatisticsEventAccess extends StatisticsAccess {

    // 相关参数
    private String apiUrl;              //地址
    /**
     * Sent as customer_id in every request and used with appKey to compute the signature header.
     */
    private String appId;               //appId
    private String appKey;              //appKey


    @Override
    public boolean init(Context mContext, Bundle params) {
        this.mContext = mContext;
        if (params != null) {
            apiUrl = params.getString("statcollectDomain");
            appId = params.getString("statcollectId");
            appKey = params.getString("statcollectKey");
        }

        // 判断初始化条件
        boolean ready = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        // The default endpoint is applied only when ready; otherwise apiUrl keeps whatever the
        // bundle held, possibly null.
        if (ready) {
            apiUrl = TextUtils.isEmpty(apiUrl) ? "https://statcollect.example/log/v1/content/" : apiUrl;
        }
        Log.i(platTag, "init:" + ready);
        return ready;
    }

    @Override
    public String getPlatTag() {
        return "Event_statistics";
    }

    @Override
    public void onAppStart(HashMap<String, Object> params) {

    }


    @Override
    public void onModuleReset() {

    }

    /**
     * Accepts exactly eight op types, compared against the enum constants' toString; an empty or
     * null value is rejected.
     */
    private boolean shouldStatistic(String op_type) {
        if (TextUtils.isEmpty(op_type)) {
            return false;
        }
        return op_type.equals(StatsEventType.like_cancel.toString()) ||
                op_type.equals(StatsEventType.like.toString()) ||
                op_type.equals(StatsEventType.collect.toString()) ||
                op_type.equals(StatsEventType.collect_cancel.toString()) ||
                op_type.equals(StatsEventType.click.toString()) ||
                op_type.equals(StatsEventType.share.toString()) ||
                op_type.equals(StatsEventType.comment.toString()) ||
                op_type.equals(StatsEventType.show.toString())
                ;
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        if (!isInit) return;
        // Null or empty maps are ignored before any key is read.
        if (params == null || params.size() == 0) {
            return;
        }
        String itemOp_type = NewsReportUtil.toString(params.get("op_type"));
        if (!shouldStatistic(itemOp_type)) {
            return;
        }
        statistic(params);
    }

    /**
     * Builds a fresh map, so the caller's event map is only read, never changed.
     */
    private void statistic(Map<String, Object> map) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customer_id", appId);//必填  客户id
        params.put("ip", NewsReportUtil.toString(map.get("ip")));//选填  ip地址
        params.put("bundle_id", NewsReportUtil.toString(map.get("data_bundle_id")));//必填  bundle_id  bundle:news\live  m_live:live   vod:vod
        String moduleId = NewsReportUtil.toString(map.get("module_id"));
        params.put("module_id", moduleId);//选填  模块id  模块:news\live  m_live:live   vod:vod
        //内容源ID优先取origin_id，其次data_content_fromid，最后data_content_id
        String origin_id = NewsReportUtil.toString(map.get("origin_id"));//内容源ID
        String content_fromid = NewsReportUtil.toString(map.get("data_content_fromid"));//内容源ID
        String data_content_id = NewsReportUtil.toString(map.get("data_content_id"));//内容源ID
        // An event with none of the three content ids is dropped without any request.
        if (TextUtils.isEmpty(origin_id) && TextUtils.isEmpty(data_content_id) && TextUtils.isEmpty(content_fromid)) {
            return;
        }
        // Example: origin_id empty, data_content_fromid "12" and data_content_id "34" give
        // content_fromid "12".
        if (!TextUtils.isEmpty(origin_id)) {
            params.put("content_fromid", origin_id);
        } else if (!TextUtils.isEmpty(content_fromid)) {
            params.put("content_fromid", content_fromid);
        } else {
            params.put("content_fromid", data_content_id);
        }
        params.put("column_id", NewsReportUtil.toString(map.get("data_column_id")));//栏目id
        params.put("column_name", NewsReportUtil.toString(map.get("data_column_name")));//栏目名称
        params.put("member_id", NewsReportUtil.toString(map.get("member_id")));//登录用户id
        params.put("device_token", NewsReportUtil.toString(map.get("device_token")));//设备号
        params.put("title", NewsReportUtil.toString(map.get("data_title")));//标题
        params.put("keywords", NewsReportUtil.toString(map.get("keywords")));//关键字
        String op_type = NewsReportUtil.toString(map.get("op_type"));//操作类型
        String event_code = NewsReportUtil.toString(map.get("event_code"));//事件代码
        // content_type carries the op type by default; the cancel branches below may overwrite it
        // or add operating_state.
        params.put("content_type", op_type);
        //取消收藏按收藏上报，操作状态为-1
        if (TextUtils.equals(op_type, StatsEventType.collect_cancel.toString()) || TextUtils.equals(event_code, "collect_cancel")) {
            // An event_code of collect_cancel triggers this as well, even when op_type is
            // something else.
            params.put("content_type", "collect");
            params.put("operating_state", "-1");
        }
        if (TextUtils.equals(op_type, StatsEventType.like_cancel.toString()) || TextUtils.equals(event_code, "praise_cancel")) {
            // Unlike collect, content_type keeps the op type here; for example op_type like with
            // event_code praise_cancel is sent as content_type like with operating_state -1.
            params.put("operating_state", "-1");
        }
        if (TextUtils.equals(op_type, StatsEventType.share.toString())) {
            String share_type = NewsReportUtil.toString(map.get("share_type"));//分享类型
            // Share events with no share_type are dropped entirely rather than posted without a
            // target.
            if (TextUtils.isEmpty(share_type)) {
                return;
            }
            params.put("share_object", share_type);//分享类型，分享到的地方
        }
        RequestUtil.postRequestWithParams(mContext, apiUrl, getRequestHeader(), null, null, params);
    }

    private Map<String, String> getRequestHeader() {
        Map<String, String> headers = new HashMap<>();
        // The same six-character random value goes into X-API-TIMESTAMP and into the signature, so
        // both must use this one variable.
        String randomStr = NewsReportUtil.getRandomData(6);
        String versionName = NewsReportUtil.getVersionName(mContext);
        headers.put("X-API-SOURCE", "android");
        headers.put("X-API-TIMESTAMP", randomStr);
        headers.put("X-API-VERSION", versionName);
        headers.put("X-API-SIGNATURE",
                NewsReportUtil.signature(appId, appKey, randomStr, versionName));
        return headers;
    }
}
