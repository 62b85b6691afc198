/*
 * Measures okhttp calls: the factory gives each call its own CallListener, which records start
 * time, remote IP and response code from okhttp events. When the call ends or fails it builds one
 * ReportBean for the callback held in sCallback. That field is static and volatile, so it can be
 * swapped from any thread and applies to calls finishing afterwards.
 */
package com.zenbefen.android.report;

import com.zenbefen.android.util.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * 请求监控：作为 OkHttp 的 EventListener 记录每个请求的开始时间、连接的 IP、响应码和耗时，
 * 请求结束（成功或失败）时生成 ReportBean 交给登记的回调（在网络线程上回调）。
 */
public class MonitorReport {

    /**
     * 接收每个结束的请求的监控数据
     */
    public interface ReportCallback {
        void report(ReportBean reportBean);
    }

    private static volatile ReportCallback sCallback;

    /**
     * 登记回调，传 null 停止上报
     */
    public static void setReportCallback(ReportCallback callback) {
        sCallback = callback;
    }

    /**
     * 给 OkHttpClient.Builder.eventListenerFactory 用，每个请求一个监听
     */
    public static EventListener.Factory eventListenerFactory() {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                // A new instance per call keeps the timing fields apart between concurrent calls.
                return new CallListener();
            }
        };
    }

    private static class CallListener extends EventListener {
        private long startTime;
        private String ip = "";
        private int status;
        private boolean reported;

        @Override
        public void callStart(Call call) {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            // If the event repeats within a call, the last connection's address wins; ip stays
            // empty when no connection is acquired.
            InetSocketAddress address = connection.route().socketAddress();
            if (address != null && address.getAddress() != null) {
                ip = address.getAddress().getHostAddress();
            }
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            // Stays 0 when no response headers arrive, e.g. on a connect failure.
            status = response.code();
        }

        @Override
        public void callEnd(Call call) {
            finish(call);
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            finish(call);
        }

        private void finish(Call call) {
            ReportCallback callback = sCallback;
            // reported stops a second report if both end events arrive; with no callback nothing
            // is built and reported stays false.
            if (reported || callback == null) {
                return;
            }
            reported = true;
            ReportBean bean = new ReportBean();
            bean.setUrl(call.request().url().toString());
            bean.setRequestTime(startTime);
            bean.setResolveIp(ip);
            bean.setResponseStatus(status);
            // Clamped at 0 because the wall clock can move backwards between start and end.
            bean.setElapsedTime(Math.max(System.currentTimeMillis() - startTime, 0));
            try {
                // Exceptions from the callback are caught so they do not surface inside okhttp's
                // event dispatch.
                callback.report(bean);
            } catch (Exception e) {
                LogUtil.e("MonitorReport", "report failed: " + e);
            }
        }
    }
}
