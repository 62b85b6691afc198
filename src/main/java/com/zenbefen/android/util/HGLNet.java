/*
 * Sends HTTP requests and file downloads through one shared OkHttpClient and delivers every
 * outcome to listeners on the main thread. The public request methods wrap their listener pair
 * into a Result with plain or withParams and hand it to send. send builds the Request in
 * buildRequest, picks a client for the timeout and enqueues it. downLoad builds its request the
 * same way and streams the body into a file with writeFile. Headers stored by addCommonConfig in a
 * static map are copied into every later request, and each request is tagged with its Context,
 * which cancelTag matches.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.HogeCookieUtil;
import com.zenbefen.android.report.MonitorReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 网络请求基类, 基于 okhttp.
 * GET / POST(表单, 参数里有 File 时为 multipart) / PUT / DELETE, 上传进度, 文件下载.
 * 所有回调都在主线程; 任何失败(空或错误的url, 连不上, 超时, HTTP 状态 >= 400, 写文件出错)
 * 都回调 ErrorResponseListener. 被 cancel 的请求不再回调.
 * 所有实例共用一个 OkHttpClient (cookie 由 HogeCookieUtil 保存).
 */
public class HGLNet {

    /** 请求成功, 返回内容 */
    public interface SuccessResponseListener {
        /**
         * Called on the main thread for any status below 400. The text is the whole body, or empty
         * when there is none.
         */
        void successResponse(String response);
    }

    /** 请求失败, 返回错误信息 (服务器的错误内容, 或异常说明) */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** 请求成功, 同时带回这次请求发出的参数 */
    public interface SuccessResponseWithParamsListener {
        /**
         * For the GET overload of request, the echoed map is its headers map.
         */
        void successResponse(String response, Map<String, ?> params);
    }

    /** 请求失败, 同时带回这次请求发出的参数 */
    public interface ErrorResponseWithParamsListener {
        void errorResponse(String error, Map<String, ?> params);
    }

    /** 下载完成, 返回保存的文件 */
    public interface FileResponseListener {
        void successResponse(File file);
    }

    /** 上传/下载进度, 0-100 */
    public interface ProgressResponseListener {
        /**
         * Only called when the total length is known, and only when the whole percent changes.
         */
        void progressResponse(int progress);
    }

    /** 下载文件的总大小(字节), 服务器给出长度时回调一次 */
    public interface TotalFileResponseListener {
        void totalFileResponse(long total);
    }

    /**
     * Defaults in seconds for the shared client. clientFor overrides all three per request.
     */
    private static final long CONNECT_TIMEOUT = 15;
    private static final long READ_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;

    /**
     * Used for upload files whose type cannot be guessed from the file name.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** 所有请求都带的头(如 User-Agent) */
    private static final Map<String, String> sCommonHeaders = new ConcurrentHashMap<>();
    /**
     * volatile so the double-checked creation in getOkHttpClient publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient sClient;

    protected Context mContext;

    public HGLNet(Context context) {
        mContext = context;
    }

    /**
     * 共用的 OkHttpClient
     */
    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (HGLNet.class) {
                // Checked again inside the lock so two threads racing on the first call still
                // create only one client. Cookies go through HogeCookieUtil's CookieJar, and each
                // call's events go to MonitorReport's factory.
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .cookieJar(HogeCookieUtil.getCookieJar(null))
                            .eventListenerFactory(MonitorReport.eventListenerFactory())
                            .build();
                }
            }
        }
        return sClient;
    }

    /**
     * 设置所有请求共用的 Header
     */
    public static void addCommonConfig(Context context, Map<String, String> headers) {
        // Ensures the shared client exists before headers are stored.
        getOkHttpClient();
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            // A null value removes a common header set earlier, and empty keys are ignored.
            // Changes apply to requests built afterwards.
            if (entry.getValue() == null) {
                sCommonHeaders.remove(entry.getKey());
            } else {
                sCommonHeaders.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 设置请求监控回调, 每个请求结束后回调一次
     */
    public void setReportCallback(MonitorReport.ReportCallback callback) {
        MonitorReport.setReportCallback(callback);
    }

    // ---------------------------------------------------------------- GET

    /**
     * GET 请求
     *
     * @param responseType 超时时间(毫秒), 0 为默认, Integer.MAX_VALUE 为不限时
     * @param headers      请求头
     */
    public void request(Context context, String url, int responseType, Map<String, String> headers,
                        final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        // responseType is passed to send as the timeout in milliseconds.
        send(context, "GET", url, responseType, headers, null, null, plain(successListener, errorListener));
    }

    public void request(Context context, String url, int responseType, final Map<String, String> headers,
                        final SuccessResponseWithParamsListener successListener,
                        final ErrorResponseWithParamsListener errorListener) {
        // The headers map doubles as the params echoed to both listeners.
        send(context, "GET", url, responseType, headers, null, null, withParams(successListener, errorListener, headers));
    }

    // ---------------------------------------------------------------- POST / PUT / DELETE

    public void postRequest(Context context, String url, int responseType, Map<String, String> headers,
                            final SuccessResponseWithParamsListener successListener,
                            final ErrorResponseWithParamsListener errorListener, HashMap<String, Object> params) {
        // The same params map is sent as the form body and also echoed to the listeners.
        send(context, "POST", url, responseType, headers, params, null, withParams(successListener, errorListener, params));
    }

    /**
     * POST 表单, 参数中的 File 作为文件上传, 带上传进度
     */
    public void postWithProgress(Context context, String url, Map<String, String> headers,
                                 final SuccessResponseListener successListener, final ErrorResponseListener errorListener,
                                 final ProgressResponseListener progressListener, HashMap<String, Object> params) {
        // Timeout 0 keeps the shared client's defaults.
        send(context, "POST", url, 0, headers, params, progressListener, plain(successListener, errorListener));
    }

    /**
     * PUT 表单, 带上传进度
     */
    public void putWithProgress(Context context, String url, Map<String, String> headers,
                                final SuccessResponseListener successListener, final ErrorResponseListener errorListener,
                                final ProgressResponseListener progressListener, HashMap<String, Object> params) {
        send(context, "PUT", url, 0, headers, params, progressListener, plain(successListener, errorListener));
    }

    /**
     * DELETE 请求
     */
    public void deleteRequest(Context context, String url, Map<String, String> headers,
                              final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        // DELETE sends no params; buildRequest attaches an empty body.
        send(context, "DELETE", url, 0, headers, null, null, plain(successListener, errorListener));
    }

    // ---------------------------------------------------------------- 下载

    /**
     * 下载文件到 filePath/fileName (fileName 为空时取 url 的文件名)
     */
    public void downLoad(Context context, final String url, String filePath, String fileName, Map<String, String> headers,
                         final FileResponseListener fileListener, final ErrorResponseListener errorListener,
                         final ProgressResponseListener progressListener,
                         final TotalFileResponseListener totalFileResponseListener) {
        final Request request;
        final File file;
        try {
            // URL, header and path problems all end in the catch below. They are reported through
            // errorListener on the main thread before anything is enqueued.
            request = buildRequest(context, "GET", url, headers, null, null);
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("no file path");
            }
            String name = fileName;
            if (TextUtils.isEmpty(name)) {
                // Example: for .../files/report.pdf?x=1 the last path segment is report.pdf. A url
                // ending in / has an empty last segment, so the url's hashCode, possibly negative,
                // becomes the name.
                List<String> segments = request.url().pathSegments();
                name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            }
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(url.hashCode());
            }
            file = new File(filePath, name);
        } catch (Exception e) {
            postError(errorListener, message(url, e));
            return;
        }

        // Downloads use the shared client directly, so the default timeouts apply.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls end silently, as in send.
                if (!call.isCanceled()) {
                    postError(errorListener, message(url, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // Returning here still closes the body through try-with-resources.
                    if (response.code() >= 400) {
                        postError(errorListener, httpError(response, body));
                        return;
                    }
                    // A length of -1 means unknown. In that case neither the total nor progress is
                    // reported, because ProgressPoster needs total > 0.
                    final long total = body == null ? -1 : body.contentLength();
                    if (total > 0 && totalFileResponseListener != null) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                totalFileResponseListener.totalFileResponse(total);
                            }
                        });
                    }
                    // Writing happens on OkHttp's callback thread. Success is posted only after
                    // the file is fully written and closed.
                    writeFile(body, file, total, progressListener);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (fileListener != null) {
                                fileListener.successResponse(file);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A partly written file is deleted on any failure, including the read error
                    // that a cancel produces, so no truncated file stays at the target path.
                    file.delete();
                    if (!call.isCanceled()) {
                        postError(errorListener, message(url, e));
                    }
                }
            }
        });
    }

    private static void writeFile(ResponseBody body, File file, long total, ProgressResponseListener progressListener)
            throws IOException {
        File dir = file.getParentFile();
        // A false result from mkdirs is tolerated when the directory exists afterwards, e.g. when
        // another download created it at the same moment.
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("can not create " + dir);
        }
        if (body == null) {
            throw new IOException("empty response");
        }
        ProgressPoster progress = new ProgressPoster(progressListener);
        // An existing file at the path is overwritten from the start.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // Example: with total 20000 bytes, after one 8192-byte chunk done = 8192 and
                // progress is 8192 * 100 / 20000 = 40.
                progress.update(done, total);
            }
            out.flush();
        }
    }

    // ---------------------------------------------------------------- 取消

    /**
     * 取消用这个 Context 发出的所有请求
     */
    public void cancel(Context context) {
        cancelTag(context);
    }

    /**
     * 取消 tag 相同的所有请求 (tag 为发出请求的 Context)
     */
    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        okhttp3.Dispatcher dispatcher = getOkHttpClient().dispatcher();
        // Both queued and running calls are scanned. Per-timeout clients from clientFor share this
        // dispatcher, so their calls are found too. Cancelled calls get no listener callback
        // because the callbacks check isCanceled.
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // ---------------------------------------------------------------- 内部

    /** 字符串结果回调, 已在主线程 */
    private interface Result {
        /**
         * Exactly one of these is called per send, on the main thread, unless the call was
         * cancelled.
         */
        void success(String response);

        void error(String error);
    }

    /**
     * Null listeners are allowed; the matching outcome is then dropped.
     */
    private static Result plain(final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        return new Result() {
            @Override
            public void success(String response) {
                if (successListener != null) {
                    successListener.successResponse(response);
                }
            }

            @Override
            public void error(String error) {
                if (errorListener != null) {
                    errorListener.errorResponse(error);
                }
            }
        };
    }

    private static Result withParams(final SuccessResponseWithParamsListener successListener,
                                     final ErrorResponseWithParamsListener errorListener, final Map<String, ?> params) {
        return new Result() {
            @Override
            public void success(String response) {
                if (successListener != null) {
                    successListener.successResponse(response, params);
                }
            }

            @Override
            public void error(String error) {
                if (errorListener != null) {
                    errorListener.errorResponse(error, params);
                }
            }
        };
    }

    private void send(Context context, String method, final String url, int timeout, Map<String, String> headers,
                      Map<String, ?> params, ProgressResponseListener progressListener, final Result result) {
        final Request request;
        try {
            // Build errors, such as an empty url or a missing upload file, are posted to the error
            // side instead of thrown to the caller, and they arrive after send returns.
            request = buildRequest(context, method, url, headers, params, progressListener);
        } catch (Exception e) {
            final String msg = message(url, e);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    result.error(msg);
                }
            });
            return;
        }
        // clientFor applies the per-request timeouts, and both callbacks below run on an OkHttp
        // thread.
        clientFor(timeout).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                final String msg = message(url, e);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        result.error(msg);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                boolean ok;
                // The body is read fully here on OkHttp's thread and closed by try-with-resources,
                // so the main thread only receives a String. Any status below 400 counts as
                // success.
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 400) {
                        ok = false;
                        text = httpError(response, body);
                    } else {
                        ok = true;
                        text = body == null ? "" : body.string();
                    }
                } catch (Exception e) {
                    ok = false;
                    // An exception while reading, e.g. a timeout mid-body, turns into an error
                    // message.
                    text = message(url, e);
                }
                // Cancellation is checked after reading as well, since cancel may arrive while the
                // body was being read.
                if (call.isCanceled()) {
                    return;
                }
                final boolean success = ok;
                final String content = text;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            result.success(content);
                        } else {
                            result.error(content);
                        }
                    }
                });
            }
        });
    }

    /**
     * timeout 毫秒: 0 用默认, Integer.MAX_VALUE 不限时; 共用连接池和线程
     */
    private static OkHttpClient clientFor(int timeout) {
        OkHttpClient client = getOkHttpClient();
        if (timeout <= 0) {
            return client;
        }
        // Example: timeout 5000 sets connect, read and write to 5 s each, and Integer.MAX_VALUE
        // maps to 0, which OkHttp treats as no timeout. Negative values keep the defaults.
        long ms = timeout == Integer.MAX_VALUE ? 0 : timeout;
        return client.newBuilder()
                .connectTimeout(ms, TimeUnit.MILLISECONDS)
                .readTimeout(ms, TimeUnit.MILLISECONDS)
                .writeTimeout(ms, TimeUnit.MILLISECONDS)
                .build();
    }

    private static Request buildRequest(Object tag, String method, String url, Map<String, String> headers,
                                        Map<String, ?> params, ProgressResponseListener progressListener) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("empty url");
        }
        HttpUrl httpUrl = HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url");
        }
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> entry : sCommonHeaders.entrySet()) {
            // Common headers go in first. A request header with the same name then replaces them
            // through removeAll.
            hb.set(entry.getKey(), entry.getValue());
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // 没有值的头不发
                if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                hb.removeAll(entry.getKey());
                // addUnsafeNonAscii lets values with non-ASCII characters, such as Chinese text,
                // through instead of rejecting them.
                hb.addUnsafeNonAscii(entry.getKey(), entry.getValue());
            }
        }
        RequestBody body = null;
        if ("POST".equals(method) || "PUT".equals(method)) {
            // buildBody never returns null, which OkHttp requires for POST and PUT. GET keeps a
            // null body.
            body = buildBody(params);
            if (progressListener != null) {
                body = new ProgressRequestBody(body, progressListener);
            }
        }
        // DELETE always carries an empty body, so params are never sent with it. The tag set here
        // is what cancelTag compares against.
        return new Request.Builder()
                .url(httpUrl)
                .headers(hb.build())
                .method(method, "DELETE".equals(method) ? RequestBody.create(null, new byte[0]) : body)
                .tag(tag)
                .build();
    }

    /**
     * 参数里没有文件时用普通表单, 有 File(或 File 的集合/数组)时用 multipart
     */
    private static RequestBody buildBody(Map<String, ?> params) throws IOException {
        boolean hasFile = false;
        if (params != null) {
            for (Object value : params.values()) {
                // Any File, File[] or collection holding at least one File switches the whole body
                // to multipart. For example, {name: a, img: File} sends name as a text part and
                // img as a file part.
                if (value instanceof File || (value instanceof Collection && containsFile((Collection<?>) value))
                        || value instanceof File[]) {
                    hasFile = true;
                    break;
                }
            }
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        // Values are sent as their String.valueOf text, so a collection without
                        // files becomes e.g. "[a, b]". Null keys or values are left out.
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params is non-null here because hasFile can only be set from its values.
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if (value instanceof File[]) {
                for (File f : (File[]) value) {
                    addPart(multipart, key, f);
                }
            } else if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    // Each item becomes its own part under the same key, and null items are
                    // skipped by addPart.
                    addPart(multipart, key, item);
                }
            } else {
                addPart(multipart, key, value);
            }
        }
        return multipart.build();
    }

    private static boolean containsFile(Collection<?> values) {
        for (Object item : values) {
            if (item instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static void addPart(MultipartBody.Builder multipart, String key, Object value) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof File) {
            File file = (File) value;
            if (!file.isFile()) {
                // A missing file aborts building the request, and the IOException reaches the
                // error listener.
                throw new IOException("file not found: " + file);
            }
            // The type is guessed from the extension, e.g. photo.jpg gives image/jpeg. Unknown
            // names fall back to OCTET_STREAM.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = type == null ? OCTET_STREAM : MediaType.parse(type);
            multipart.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
        } else {
            multipart.addFormDataPart(key, String.valueOf(value));
        }
    }

    private static String httpError(Response response, ResponseBody body) {
        String text = null;
        try {
            // The server's own error body is preferred. A read failure or empty body falls back to
            // a status line such as "HTTP 404 Not Found".
            text = body == null ? null : body.string();
        } catch (IOException ignored) {
        }
        if (TextUtils.isEmpty(text)) {
            text = "HTTP " + response.code() + " " + response.message();
        }
        return text;
    }

    private static String message(String url, Exception e) {
        String msg = e.getMessage();
        // Example: a timeout gives "SocketTimeoutException: timeout (<url>)". An exception without
        // a message leaves out the colon part.
        return e.getClass().getSimpleName() + (TextUtils.isEmpty(msg) ? "" : ": " + msg) + " (" + url + ")";
    }

    private static void postError(final ErrorResponseListener errorListener, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.errorResponse(msg);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Always posts, even from the main thread, so listeners never run inside the caller's own
        // call to send or downLoad.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** 进度变化时才回调, 在主线程 */
    private static final class ProgressPoster {
        private final ProgressResponseListener mListener;
        /**
         * Starts at -1 so the first update, even at 0 percent, is posted.
         */
        private int mLast = -1;

        ProgressPoster(ProgressResponseListener listener) {
            mListener = listener;
        }

        void update(long done, long total) {
            if (mListener == null || total <= 0) {
                return;
            }
            // Example: done 333 of total 1000 gives 33, and Math.min caps the value at 100 if more
            // bytes arrive than declared. Repeats of the same percent are dropped, so at most 101
            // posts are made.
            final int percent = (int) Math.min(100, done * 100 / total);
            if (percent == mLast) {
                return;
            }
            mLast = percent;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    mListener.progressResponse(percent);
                }
            });
        }
    }

    /** 统计写出字节数的请求体, 用于上传进度 */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final ProgressResponseListener mListener;

        ProgressRequestBody(RequestBody delegate, ProgressResponseListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // A delegate that reports -1 makes ProgressPoster skip all updates.
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // A new ProgressPoster is made for each writeTo, so a body written again counts from
            // zero.
            final ProgressPoster progress = new ProgressPoster(mListener);
            // Wrapping the sink counts bytes as they pass on OkHttp's thread, while progress posts
            // go to the main thread.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progress.update(written, total);
                }
            });
            mDelegate.writeTo(counting);
            // The buffered wrapper holds bytes until flushed. Without this flush the tail would
            // never reach sink and the last progress step would be missed.
            counting.flush();
        }
    }
}
