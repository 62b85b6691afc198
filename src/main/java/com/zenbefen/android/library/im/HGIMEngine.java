/*
 * Keeps one okhttp WebSocket to a live-room address and turns its listener events into
 * HGIMCallback calls on the main thread. init supplies the OkHttpClient, connect opens the socket
 * with optional headers, sendMessage serializes through HGWsMessageUtil while mConnected is true,
 * and disconnect closes with code 1000. mConnected is written from okhttp's socket threads and
 * read by callers, hence volatile; incoming text is parsed on the socket thread before being
 * posted.
 */
package com.zenbefen.android.library.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.util.HGWsMessageUtil;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播间即时通信引擎: 用 okhttp 的 WebSocket 连接一个直播群组的地址, 发送 HGWsMessage (HGWsMessageUtil 的 json 格式),
 * 把收到的每条消息解析后在主线程交给 HGIMCallback.
 */
public class HGIMEngine {

    private Context mContext;
    private OkHttpClient mClient;
    private WebSocket mWebSocket;
    private HGIMCallback mCallback;
    private volatile boolean mConnected;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The client is created only once; later calls just replace the context.
     */
    public void init(Context context) {
        mContext = context;
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
    }

    public void setStatusListener(HGIMCallback callback) {
        mCallback = callback;
    }

    public boolean isConnect() {
        return mConnected;
    }

    public void connect(String url, Map<String, String> headers) {
        // Makes sure a client exists even if init was never called.
        init(mContext);
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    // header() replaces an earlier value for the same name; entries with a null
                    // key or value are skipped.
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        mWebSocket = mClient.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mConnected = true;
                // mCallback is read when the posted runnable runs, so a listener set or cleared in
                // between is respected.
                post(() -> mCallback.onOpen());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                final HGWsMessage message = HGWsMessageUtil.parseMessage(text);
                post(() -> mCallback.onReceiveMessage(message));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                mConnected = false;
                // Answers the server's close frame so the socket can finish closing and onClosed
                // follows.
                webSocket.close(code, reason);
                post(() -> mCallback.onClosing(code, reason));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                mConnected = false;
                post(() -> mCallback.onClosed(code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                mConnected = false;
                // String.valueOf turns a null throwable message into the text "null" instead of
                // passing null on.
                post(() -> mCallback.onFailure(String.valueOf(t.getMessage())));
            }
        });
    }

    public boolean sendMessage(HGWsMessage message) {
        // False when there is no socket, it is not open yet or already closed, or okhttp refuses
        // to queue the text.
        return mWebSocket != null && mConnected && mWebSocket.send(HGWsMessageUtil.getWsMessageJson(message));
    }

    public void disconnect() {
        if (mWebSocket != null) {
            // 1000 is the WebSocket normal-closure code; dropping the reference makes later
            // sendMessage calls return false, while close events from the old socket may still
            // reach the callback.
            mWebSocket.close(1000, "leave");
            mWebSocket = null;
        }
        mConnected = false;
    }

    /**
     * Drops the event if no callback is set at the moment it runs on the main thread.
     */
    private void post(Runnable runnable) {
        mHandler.post(() -> {
            if (mCallback != null) {
                runnable.run();
            }
        });
    }
}
