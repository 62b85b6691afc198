/*
 * Connects to a live danmaku WebSocket, moves each incoming text message onto the main thread, and
 * shows it through the player's DanmakuUtil when comments are switched on. connect must run before
 * sendMessage does anything. disconnect closes and drops the socket, so later messages are
 * ignored.
 */
package com.zenbefen.android.factory.danma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.util.DanmakuDataUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播的弹幕: 用 WebSocket 连到节目的弹幕地址, 收到的每条弹幕 (DanmuBean 的 json) 在弹幕打开时立刻显示;
 * 自己发的也从这里发出去.
 */
public class DanmakuLiveDataUtil {

    /**
     * Static, so one OkHttpClient is created lazily and shared by all instances.
     */
    private static OkHttpClient client;
    private final VideoPlayerBase player;
    private final SharedPreferenceService shared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;

    public DanmakuLiveDataUtil(Context context, VideoPlayerBase player, SharedPreferenceService shared) {
        this.player = player;
        this.shared = shared;
    }

    public void connect(String url) {
        if (client == null) {
            client = new OkHttpClient();
        }
        try {
            // OkHttp's Request.Builder.url throws IllegalArgumentException for a malformed URL;
            // the catch below then leaves webSocket as it was.
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, final String text) {
                    // Listener callbacks arrive on an OkHttp thread; posting to the main-looper
                    // handler lets receive touch views.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receive(text);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            // 地址不对 (没有配置), 不连
        }
    }

    private void receive(String text) {
        DanmakuUtil danmakuUtil = player.getDanmakuUtil();
        // Drops the message once disconnected, when the player has no danmaku layer, or when the
        // danmuopen preference is false (its default is false).
        if (webSocket == null || danmakuUtil == null || !shared.get("danmuopen", false)) {
            return;
        }
        try {
            // Text that fastjson cannot parse into a DanmuBean is swallowed by the catch.
            DanmakuDataUtil.show(danmakuUtil, JSON.parseObject(text, DanmuBean.class), true);
        } catch (Exception e) {
            // 不是弹幕的消息
        }
    }

    public void sendMessage(DanmuBean bean) {
        if (webSocket != null) {
            webSocket.send(JSON.toJSONString(bean));
        }
    }

    public void disconnect() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code; nulling the field also makes receive and
            // sendMessage do nothing.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
