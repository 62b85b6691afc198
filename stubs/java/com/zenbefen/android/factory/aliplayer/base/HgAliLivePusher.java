/*
 * Stand-in for the live pusher (a camera stream sent to the push url), a device that the host doesn't have: it
 * reports the start of a push (or a connect failure) and pushes nothing.
 */
package com.zenbefen.android.factory.aliplayer.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;

public class HgAliLivePusher {

    private final Context mContext;
    private final SurfaceView mPreview;
    private boolean mPushing;

    public HgAliLivePusher(Context context, SurfaceView preview) {
        mContext = context;
        mPreview = preview;
    }

    /** Starts "pushing" to url and reports the start (or a connect failure for an empty url) on the main thread. */
    public void onStartPush(String url, final HgAliPusherCallback callback) {
        mPushing = url != null && url.length() > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (mPushing) {
                    callback.onPushStarted();
                } else {
                    callback.onConnectFail();
                }
            }
        });
    }

    public void onPausePush() {
    }

    public void onResumePush() {
    }

    public void onStopPush() {
        mPushing = false;
    }

    public void releasePush() {
        mPushing = false;
    }

    /** Recording is part of the device's stream: nothing to do here. */
    public void startRecord() {
    }
}
