/*
 * Wraps a full-size VideoView and turns its prepare, completion and error callbacks into two
 * DoNextListener calls. isCompleted lets the completion report fire at most once per setAdUrl.
 * isDestroyed, set by destory, silences all later callbacks, and the view and both listeners are
 * dropped at that point. Listeners must be set before setAdUrl, because an empty url reports
 * completion synchronously inside that call.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.util.LogUtil;

/**
 * 启动页视频广告
 * Plays the launch video full screen (a url or a local file). When the video is ready it starts
 * and the prepared listener gets doNext(url) (the welcome page then shows the skip button and
 * counts down); when it ends, or cannot be played, the complete listener gets doNext() once and
 * the welcome page moves on.
 */
public class WelcomeAdVideoLayout extends FrameLayout {

    private VideoView mVideoView;
    private DoNextListener mCompleteListener;
    private DoNextListener mVideoPreparedListener;
    private String mAdUrl;
    /**
     * Reset by every setAdUrl, so each new url can report completion once.
     */
    private boolean isCompleted = false;
    private boolean isDestroyed = false;

    public WelcomeAdVideoLayout(Context context) {
        this(context, null);
    }

    public WelcomeAdVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The VideoView is created in code and fills the layout, so no XML child is needed.
     */
    public WelcomeAdVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new VideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mVideoView, params);
    }

    public void setCompleteListener(DoNextListener completeListener) {
        this.mCompleteListener = completeListener;
    }

    public void setVideoPreparedListener(DoNextListener videoPreparedListener) {
        this.mVideoPreparedListener = videoPreparedListener;
    }

    public String getAdUrl() {
        return mAdUrl;
    }

    /**
     * 设置视频地址并开始播放
     */
    public void setAdUrl(String adUrl) {
        this.mAdUrl = adUrl;
        isCompleted = false;
        // After destory the url is still stored, but nothing plays and no listener fires.
        if (mVideoView == null || isDestroyed) {
            return;
        }
        if (TextUtils.isEmpty(adUrl)) {
            // An empty url is treated as an ad that has already finished, so the welcome page
            // moves on at once.
            onComplete();
            return;
        }
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation can finish after destory, when mVideoView is already null; this
                // check stops start from running on it.
                if (isDestroyed) {
                    return;
                }
                mVideoView.start();
                if (mVideoPreparedListener != null) {
                    mVideoPreparedListener.doNext(mAdUrl);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onComplete();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e("WelcomeAdVideoLayout play error " + what + "/" + extra + ": " + mAdUrl);
                onComplete();
                // Returning true marks the error as handled, so VideoView neither calls the
                // completion listener as well nor shows its own error dialog.
                return true;
            }
        });
        try {
            // Strings starting with http, content: or file: are parsed as URIs; anything else is
            // passed as a local file path.
            if (adUrl.startsWith("http") || adUrl.startsWith("content:") || adUrl.startsWith("file:")) {
                mVideoView.setVideoURI(Uri.parse(adUrl));
            } else {
                mVideoView.setVideoPath(adUrl);
            }
        } catch (Exception e) {
            LogUtil.e("WelcomeAdVideoLayout " + e);
            onComplete();
        }
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    private void onComplete() {
        // The first of completion, error or an empty url wins; later calls and calls after destory
        // do nothing.
        if (isCompleted || isDestroyed) {
            return;
        }
        isCompleted = true;
        if (mCompleteListener != null) {
            mCompleteListener.doNext();
        }
    }

    /**
     * 停止播放并释放
     */
    public void destory() {
        // Listeners are detached before stopPlayback so stopping cannot trigger onComplete; the
        // view is nulled, so the instance cannot play again.
        isDestroyed = true;
        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnErrorListener(null);
            mVideoView.stopPlayback();
            removeView(mVideoView);
            mVideoView = null;
        }
        mCompleteListener = null;
        mVideoPreparedListener = null;
    }
}
