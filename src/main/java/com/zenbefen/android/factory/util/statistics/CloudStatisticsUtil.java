package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;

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
        sendContent(context, bean, event);
    }
}
