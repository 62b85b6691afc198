/*
 * Stand-in for the AliVc player SDK's AliVcMediaPlayer (not served by a registry; a decoder and renderer the
 * host doesn't have). It decodes and draws nothing: prepareToPlay opens the url (http only) and reports
 * prepared, or an error when it can't be read; play reports the first frame and then counts the position by
 * the clock; pause, stop, seek and reset keep that state.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import java.net.HttpURLConnection;
import java.net.URL;

public class AliVcMediaPlayer implements MediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean muted;
    private int volume;
    private long startedAt;
    private int position;
    private int duration;

    public static void init(Context context) {
    }

    public AliVcMediaPlayer(Context context, SurfaceView view) {
    }

    public void prepareToPlay(final String url) {
        this.url = url;
        prepared = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int error = open(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(AliVcMediaPlayer.this.url)) {
                            return;
                        }
                        if (error != 0) {
                            if (errorListener != null) {
                                errorListener.onError(error, "cannot open " + url);
                            }
                        } else {
                            prepared = true;
                            if (preparedListener != null) {
                                preparedListener.onPrepared();
                            }
                        }
                    }
                });
            }
        }, "alivc-prepare").start();
    }

    /** 0 when the url answers, else the error code. */
    private int open(String url) {
        if (url == null || !url.startsWith("http")) {
            return AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            long length = connection.getContentLengthLong();
            connection.disconnect();
            if (status / 100 != 2) {
                return AliyunErrorCode.ALIVC_ERR_LOADING_FAILED.getCode();
            }
            duration = length > 0 ? (int) length : 0;
            return 0;
        } catch (Exception e) {
            return AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
        }
    }

    public void prepareAndPlay(String url) {
        prepareToPlay(url);
    }

    public void play() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        if (frameInfoListener != null) {
            frameInfoListener.onFrameInfoListener();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void reset() {
        stop();
    }

    public void destroy() {
        stop();
        url = null;
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return playing ? (int) (SystemClock.uptimeMillis() - startedAt) : position;
    }

    /** The media's length in ms as far as known (the stand-in reads it from the content length). */
    public int getDuration() {
        return duration;
    }

    public void seekTo(int ms) {
        position = ms;
        startedAt = SystemClock.uptimeMillis() - ms;
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekCompleted();
        }
    }

    public void setMuteMode(boolean mute) {
        muted = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setMediaType(MediaType type) {
    }

    public void setCirclePlay(boolean circle) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setRenderRotate(VideoRotate rotate) {
    }

    public void setRenderMirrorMode(VideoMirrorMode mode) {
    }
}
