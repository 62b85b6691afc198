/*
 * Posts statistics payloads with okhttp, as a form or as JSON, through one lazily built client
 * with 15 s connect, read and write timeouts. send builds the request with caller headers,
 * enqueues it and routes every outcome through sMainHandler, so the listeners run only on the main
 * thread and never inside the calling method. Bad URLs, network errors, body read errors and
 * non-2xx status end in errorResponse with a short text; only a 2xx reply reaches successResponse
 * with the body.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.util.HGLNet;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 统计上报请求：带自定义请求头的 post，后台发送，结果回到主线程
 */
public class RequestUtil {

    private static final String TAG = "StatsRequestUtil";
    /**
     * Content type for the JSON body of postRequest.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so concurrent first calls share one client and its connection pool.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * 表单方式提交参数（application/x-www-form-urlencoded）
     */
    public static void postRequestWithParams(Context context, String url, Map<String, String> headers,
                                             HGLNet.SuccessResponseListener successListener,
                                             HGLNet.ErrorResponseListener errorListener,
                                             Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() == null) continue;
                // Values become trimmed strings, with null sent as an empty field; entries with a
                // null key are skipped.
                builder.add(entry.getKey(), NewsReportUtil.toString(entry.getValue()));
            }
        }
        send(url, headers, builder.build(), successListener, errorListener);
    }

    /**
     * json 方式提交参数（application/json）
     */
    public static void postRequest(Context context, String url, Map<String, String> headers,
                                   HGLNet.SuccessResponseListener successListener,
                                   HGLNet.ErrorResponseListener errorListener,
                                   Map<String, ?> params) {
        // The JSON text comes from StatsJsonUtil.map2json, which receives params as given.
        RequestBody body = RequestBody.create(JSON, StatsJsonUtil.map2json(params));
        send(url, headers, body, successListener, errorListener);
    }

    private static void send(final String url, Map<String, String> headers, RequestBody body,
                             final HGLNet.SuccessResponseListener successListener,
                             final HGLNet.ErrorResponseListener errorListener) {
        Request request;
        try {
            // An empty url is rejected here so it takes the same error path as a malformed one.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("empty url");
            }
            // okhttp's url() throws IllegalArgumentException for text it cannot parse, which the
            // catch below turns into an error callback.
            Request.Builder builder = new Request.Builder().url(url).post(body);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        // header() replaces any earlier value for the name; entries with a null
                        // key or value are skipped.
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = builder.build();
        } catch (Exception e) {
            // 地址不合法等，直接按失败回调
            onError(errorListener, url, "request error: " + e.getMessage());
            return;
        }
        // enqueue runs the call on okhttp's dispatcher threads; both callbacks below run there,
        // not on the main thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(errorListener, url, "network error: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result = "";
                try {
                    ResponseBody responseBody = response.body();
                    // string() reads the whole body into memory; a missing body counts as empty
                    // text.
                    result = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onError(errorListener, url, "read error: " + e.getMessage());
                    // The finally block still closes the response on this early return.
                    return;
                } finally {
                    // Closing releases the connection; the status code stays readable afterwards.
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // Non-2xx replies become errors carrying code and body, e.g. "http 500: busy".
                    onError(errorListener, url, "http " + response.code() + ": " + result);
                    return;
                }
                final String data = result;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "report ok: " + url);
                        if (successListener != null) {
                            successListener.successResponse(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs and calls errorResponse on the main thread; a null listener still gets the log line.
     */
    private static void onError(final HGLNet.ErrorResponseListener errorListener, final String url, final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.w(TAG, "report failed: " + url + " " + msg);
                if (errorListener != null) {
                    errorListener.errorResponse(msg);
                }
            }
        });
    }
}
