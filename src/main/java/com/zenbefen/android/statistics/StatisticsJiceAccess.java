/*
 * Reports events to a platform whose SDK calls are reached by reflection on static methods of a
 * helper class. init initializes the SDK through initHelloLn and then always sends the app version
 * via trackAppInfo, whether or not initialization succeeded. onEvent, gated on isInit, routes
 * clicks by content_type to the column, search, article, menu, webpage or push handlers, and
 * routes share and comment by op_type. Each handler copies chosen event keys into a new map under
 * the platform's own names and passes it with an event name to trackEventHelloLn.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.HashMap;

/**
 * jice生态平台 事件上报
 */

public class StatisticsJiceAccess extends StatisticsAccess {

    @Override
    public boolean init(Context mContext, Bundle params) {
        this.mContext = mContext;
        // True only if the reflective initHelloLn call completed without throwing.
        isInit = initHelloLn(mContext);
        // Runs even when isInit is false; a failing reflective call is only logged.
        trackAppInfo();//发送应用相关信息
        Log.i(platTag, "init:" + isInit);
        return isInit;
    }

    @Override
    public String getPlatTag() {
        return "jice_statistics";
    }

    @Override
    public void onAppStart(HashMap<String, Object> params) {

    }

    @Override
    public void onModuleReset() {

    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        Log.i(platTag, "onEvent");
        if (!isInit) return;
        // A missing or non-String op_type becomes empty and matches no branch, so the event is
        // ignored.
        String op_type = params.get("op_type") instanceof String ? (String) params.get("op_type") : "";
        // String.valueOf on an enum constant yields its toString, so each comparison is against
        // those strings.
        if (TextUtils.equals(op_type, String.valueOf(StatsEventType.click))) {
            // content_type must be a String or null here, since any other type makes this cast
            // throw; clicks with any content_type not listed below send nothing.
            String content_type = (String) params.get("content_type");
            if (TextUtils.equals(content_type, String.valueOf(StatsContentType.column))) {//栏目
                trackColumn(params);
            } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.search))) {//关键字
                trackSearch(params);
            } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.content)) ||
                    TextUtils.equals(content_type, String.valueOf(StatsContentType.live))) {//文章
                trackNews(params);
            } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.menu))) {//菜单
                trackMenu(params);
            } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.webpage))) {//网页
                trackWebpage(params);
            } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.push))) {//通知
                trackNotice(params);
            }
        } else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.share))) {//分享
            trackShare(params);
        } else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.comment))) {//评论
            trackComment(params);
        }
    }


    private boolean initHelloLn(Context context) {
        try {
            // invoke gets null as its target because initHelloLn is called as a static method; any
            // failure, including a missing class, is logged and returns false.
            Class.forName("com.zenbefen.android.factory.HelloLnUtils").getMethod("initHelloLn", Context.class)
                    .invoke(null, context);
            return true;
        } catch (Exception e) {
            // getMessage() can be null, so it is passed through String.valueOf.
            Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()));
        }
        return false;
    }

    /**
     * 发送栏目id
     */
    private void trackColumn(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        // Keys absent from the event go in as null values, which HashMap accepts, so the platform
        // receives them as null rather than omitted.
        aParams.put("colid1", params.get("data_column_id"));
        aParams.put("column1", params.get("data_column_name"));
        trackEventHelloLn("category", aParams);
        Log.i(platTag, "category：" + aParams.toString());
    }

    /**
     * 发送关键字
     */
    private void trackSearch(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        aParams.put("text", params.get("data_title"));
        trackEventHelloLn("search", aParams);
        Log.i(platTag, "search：" + aParams.toString());
    }

    /**
     * 发送文章id
     */
    private void trackNews(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        // The article id comes from data_content_push_id and sid from data_content_fromid; share
        // and comment use the same mapping.
        aParams.put("artid", params.get("data_content_push_id"));
        aParams.put("type", params.get("data_bundle_id"));
        aParams.put("title", params.get("data_title"));
        aParams.put("colid1", params.get("data_column_id"));
        aParams.put("column1", params.get("data_column_name"));
        aParams.put("sid", params.get("data_content_fromid"));
        trackEventHelloLn("article", aParams);
        Log.i(platTag, "article：" + aParams.toString());
    }

    /**
     * 发送分享方式
     */
    private void trackShare(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        // method holds the share target from share_type, and url comes from share_url rather than
        // web_url.
        aParams.put("method", params.get("share_type"));
        aParams.put("type", params.get("data_bundle_id"));
        aParams.put("title", params.get("data_title"));
        aParams.put("artid", params.get("data_content_push_id"));
        aParams.put("colid1", params.get("data_column_id"));
        aParams.put("column1", params.get("data_column_name"));
        aParams.put("url", params.get("share_url"));
        aParams.put("sid", params.get("data_content_fromid"));
        trackEventHelloLn("share", aParams);
        Log.i(platTag, "share：" + aParams.toString());
    }

    /**
     * 发送评论内容
     */
    private void trackComment(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        aParams.put("artid", params.get("data_content_push_id"));
        aParams.put("title", params.get("data_title"));
        // The comment text itself is forwarded from data_comment_content.
        aParams.put("text", params.get("data_comment_content"));
        aParams.put("sid", params.get("data_content_fromid"));
        trackEventHelloLn("comment", aParams);
        Log.i(platTag, "comment：" + aParams.toString());
    }

    /**
     * 发送菜单信息
     */
    private void trackMenu(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        aParams.put("title", params.get("data_title"));
        // Menu and webpage events send the same two fields and differ only in event name.
        aParams.put("url", params.get("web_url"));
        trackEventHelloLn("menu", aParams);
        Log.i(platTag, "menu：" + aParams.toString());
    }

    /**
     * 发送网页信息
     */
    private void trackWebpage(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        aParams.put("title", params.get("data_title"));
        aParams.put("url", params.get("web_url"));
        trackEventHelloLn("webpage", aParams);
        Log.i(platTag, "webpage：" + aParams.toString());
    }

    /**
     * 发送通知信息
     */
    private void trackNotice(HashMap<String, Object> params) {
        if (params == null)
            return;
        HashMap<String, Object> aParams = new HashMap<>();
        aParams.put("artid", params.get("data_content_push_id"));
        aParams.put("title", params.get("data_title"));
        // Push events forward the notice body from data_content.
        aParams.put("content", params.get("data_content"));
        trackEventHelloLn("push", aParams);
        Log.i(platTag, "push：" + aParams.toString());
    }

    private void trackAppInfo() {
        HashMap<String, Object> aParams = new HashMap<>();
        //广告标识符,暂时未收集
        aParams.put("adid", "/*value*/");
        //app应用版本
        String version = "Unknown";
        try {
            PackageInfo packagInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // A null versionName is replaced by "Unknown" as well, so appversion is never null.
            version = packagInfo.versionName == null ? "Unknown" : packagInfo.versionName;
        } catch (Exception e) {
            // 取不到版本时保持 Unknown
        }
        aParams.put("appversion", version);
        // Sent under the event name data each time init runs.
        trackEventHelloLn("data", aParams);
        Log.i(platTag, "trackAppInfo-data：" + aParams.toString());
    }

    /**
     * Reflective call that sends only the event name, with no properties.
     */
    private void trackEventHelloLn(String eventName) {
        try {
            Class.forName("com.zenbefen.android.factory.HelloLnUtils").getMethod("trackEventHelloLn", String.class)
                    .invoke(null, eventName);
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", e.getMessage());
        }
    }

    /**
     * getMethod matches parameter types exactly, and the second type is taken from
     * props.getClass(), so with the callers here the target must declare a java.util.HashMap
     * parameter; a null props throws inside the try and is only logged.
     */
    private static void trackEventHelloLn(String eventName, HashMap<String, ?> props) {
        try {
            Class.forName("com.zenbefen.android.factory.HelloLnUtils")
                    .getMethod("trackEventHelloLn", String.class, props.getClass()).invoke(null, eventName, props);
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()));
        }
    }
}
