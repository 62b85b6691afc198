/*
 * Sends content statistics by building a parameter map in NewsReportDataUtil and passing it to
 * HGLNewsReport. Content events use the content type and live events use the live type.
 * sendLiveOnlineContent repeats the online event on its own timer thread.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 内容统计 (云统计): 把一条内容的操作交给统计上报.
 */
public class CloudStatisticsUtil {

    /**
     * @param event CloudEvent 的名字 (click, like ...)
     */
    public static void sendContent(Context context, CloudStatisticsShareBean bean, String event) {
        if (bean == null) {
            return;
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, bean, event));
    }

    /**
     * 时长统计 (如看视频的时长), bean 的 data_num 为秒数
     */
    public static void sendDuraContent(Context context, CloudStatisticsShareBean bean, String event) {
        // Takes the same path as sendContent; the seconds reach the report through data_num, which
        // falls back to "1" when empty.
        sendContent(context, bean, event);
    }

    /** 直播的统计 (点击、时长...) */
    public static void sendLiveContent(Context context, CloudStatisticsShareBean bean, String event) {
        if (bean == null) {
            return;
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(context, bean, event));
    }

    /**
     * 看直播时每分钟报一次在线; 调用方离开时关掉返回的定时器
     */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context context, final CloudStatisticsShareBean bean) {
        // Creates a new thread per call. The caller must shut the returned service down when
        // leaving, or it keeps reporting and keeps holding the context.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // The first report comes after 60 seconds, then one every 60 seconds.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendLiveContent(context, bean, "online");
            }
        }, 60, 60, TimeUnit.SECONDS);
        return service;
    }

    /** 离开直播 */
    public static void sendLiveOnDisContent(Context context, CloudStatisticsShareBean bean) {
        // Does not stop the online timer; that is done through the service returned by
        // sendLiveOnlineContent.
        sendLiveContent(context, bean, "disconnect");
    }
}
