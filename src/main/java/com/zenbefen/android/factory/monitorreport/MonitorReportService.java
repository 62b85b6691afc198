/*
 * Uploads locally buffered request-monitoring records. enqueueWork queues a job on one daemon
 * thread. The job builds the endpoint from app_api, loads every stored MonitorReportBean and posts
 * them as one JSON array with their count. On success it queues deletion of exactly the loaded
 * beans on the same thread. Jobs run one after another, and a failed upload leaves the rows for a
 * later run.
 */
package com.zenbefen.android.factory.monitorreport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.HttpUrl;

/**
 * 网络监控上报: DataRequestUtil 把每个请求的监控记录(MonitorReportBean)存进本地数据库,
 * 这里把攒下的记录一次 POST 到监控接口 (参数 data 为记录的 JSON 数组), 成功后删掉已发送的记录.
 * 监控接口在配置 app_api 所在服务器的 MONITOR_REPORT_URL 路径上; 没有配置时不上报.
 * 在自己的后台线程里做, 不用在清单里注册.
 */
public class MonitorReportService {
    private static final String TAG = "MonitorReportService";

    /** 监控接口路径, 发往这个地址的请求本身不记录 */
    public static final String MONITOR_REPORT_URL = "/monitor/report";

    /**
     * A single worker runs jobs and their deletions in submission order, never overlapping; as a
     * daemon thread it does not keep the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context mContext;

    private MonitorReportService(Context context) {
        mContext = context;
    }

    /**
     * 开始一次上报 (jobId 只是标识, 同一时间只有一个上报在做)
     */
    public static void enqueueWork(Context context, final Intent work, int jobId) {
        // Only the application context is kept, since the job runs after the caller may be gone.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception is logged and swallowed, so a failure ends only this job.
                    new MonitorReportService(appContext).onHandleWork(work);
                } catch (Exception e) {
                    Log.e(TAG, "monitor report failed", e);
                }
            }
        });
    }

    /**
     * 监控接口地址: app_api 的协议、主机、端口 + MONITOR_REPORT_URL
     */
    public static String getReportUrl() {
        String api = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_api", "");
        // HttpUrl.parse returns null for text that is not an http or https URL, which yields an
        // empty string and skips reporting.
        HttpUrl apiUrl = TextUtils.isEmpty(api) ? null : HttpUrl.parse(api);
        if (apiUrl == null) {
            return "";
        }
        // Keeps the scheme, host and port of app_api, replaces its path and drops its query and
        // fragment.
        return apiUrl.newBuilder().encodedPath(MONITOR_REPORT_URL).query(null).fragment(null).build().toString();
    }

    private void onHandleWork(Intent work) {
        String url = getReportUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final FinalDb db = Util.getFinalDb();
        if (db == null) {
            return;
        }
        // A snapshot of all rows; records saved after this point are not in the upload and survive
        // the deletion below.
        final List<MonitorReportBean> list = db.findAll(MonitorReportBean.class);
        if (list == null || list.isEmpty()) {
            return;
        }
        final int count = list.size();
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", JSON.toJSONString(list));
        params.put("count", count);
        new HGLNet(mContext).postWithProgress(mContext, url, null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // 已上报的记录清掉
                sExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (MonitorReportBean bean : list) {
                            db.delete(bean);
                        }
                    }
                });
                Log.d(TAG, "reported " + count);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // 留在本地, 下次启动再报
                Log.w(TAG, "report failed: " + error);
            }
        }, null, params);
    }
}
