/*
 * Sends filtered events to a cloud logging platform through a client object reached only by
 * reflection, via a static getInstance(Context, String) on a factory class. init stores cloudUrl
 * from the bundle and then calls the client's connect. onEvent strips internal keys, converts the
 * map to JSON and calls sendEvent, and onModuleReset calls disconnect. Each of those steps fetches
 * the client again through statisticsWebsockt, passing the stored cloudUrl, so init must run first
 * for any event to be sent.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

/*
 * MXuCloud云平台属于日志上报形式，
 * 统计方式与其他平台不一致，需要通过websocket连接到云平台
 * 以事件的方式发送进行记录
 */
public class StatisticsCloudAccess extends StatisticsAccess {

    private String cloudUrl;//启动app页面时传入的云平台地址字段

    @Override
    public boolean init(Context mContext, Bundle params) {
        this.mContext = mContext;
        if (params != null) {
            this.cloudUrl = params.getString("cloudUrl");
        }
        // True only when the client was obtained and connect was invoked without throwing; a
        // missing class or method leaves this platform disabled.
        isInit = connect(this.mContext);
        return isInit;
    }

    @Override
    public String getPlatTag() {
        return "mxu_cloud_statistics";
    }

    @Override
    public void onAppStart(HashMap<String, Object> map) {
    }


    @Override
    public void onEvent(HashMap<String, Object> params) {
        if (!isInit) return;
        // A missing or non-String op_type becomes empty, so the check below drops the event.
        String op_type = params.get("op_type") instanceof String ? (String) params.get("op_type") : "";
        if (!TextUtils.isEmpty(op_type) && params.get("content_type") != null)//只取有内容类型和操作类型的数据
        {
            // These removals change the caller's own map, so anything reading the same map after
            // this call no longer sees these keys.
            params.remove("event_code");
            params.remove("event_type");
            params.remove("user_id");
            params.remove("data_tab_name");
            params.remove("trs_third_id");
            params.remove("uuid");
            params.remove("version_name");

            sendEvent(mContext, StatsJsonUtil.map2json(params));
        }

    }

    /**
     * Errors, including a null client from statisticsWebsockt, are caught and printed, so a failed
     * send is lost without notice to the caller.
     */
    private void sendEvent(Context context, String params) {
        try {
            Object statistics = statisticsWebsockt(context);
            Class<?> report = statistics.getClass();
            Method method = report.getDeclaredMethod("sendEvent", String.class);
            method.invoke(statistics, params);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    private Object statisticsWebsockt(Context context) {
        try {
            // Any reflective failure returns null; connect checks for it, while sendEvent and
            // disConnect rely on their own catch.
            return StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUCloudStatisticsUtil", "getInstance", new Class[]{Context.class, String.class}, new Object[]{context, this.cloudUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean connect(Context context) {
        try {
            Object statistics = statisticsWebsockt(context);
            if (statistics != null) {
                Class<?> report = statistics.getClass();
                // getDeclaredMethod only finds methods declared on the client's own class, not
                // inherited ones.
                Method method = report.getDeclaredMethod("connect");
                method.invoke(statistics);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void disConnect(Context context) {
        try {
            Object statistics = statisticsWebsockt(context);
            Class<?> report = statistics.getClass();
            Method method = report.getDeclaredMethod("disconnect");
            method.invoke(statistics);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public void onModuleReset() {
        //释放websocket
        disConnect(mContext);
    }
}
