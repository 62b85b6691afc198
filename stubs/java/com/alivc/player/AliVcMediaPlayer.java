// Stand-in for the AliVc player SDK's com.alivc.player.AliVcMediaPlayer (not served by any registry).
// Own code, written from the app's callers, over android.media.MediaPlayer: it prepares and plays a
// url on the given surface and reports prepared, first frame, seek done, completion and errors
// (mapped to AliyunErrorCode). Scaling, rotation, mirroring and the decoder choice are kept only.
package com.alivc.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer {
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerInfoListener infoListener;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private boolean prepared, playWhenPrepared, circlePlay, muted;
    private float volume = 1f;
    private int pendingSeek = -1;

    public static void init(Context context) {
    }

    public AliVcMediaPlayer(Context context, SurfaceView view) {
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) {
                mp.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenPrepared) {
                play();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekCompleted();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && frameInfoListener != null) {
                frameInfoListener.onFrameInfoListener();
            }
            if (infoListener != null) {
                infoListener.onInfo(what, extra);
            }
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            reportError(errorCode(extra == 0 ? what : extra), "media error " + what + "/" + extra);
            return true;
        });
    }

    private static AliyunErrorCode errorCode(int code) {
        switch (code) {
            case android.media.MediaPlayer.MEDIA_ERROR_IO:
                return AliyunErrorCode.ALIVC_ERR_LOADING_FAILED;
            case android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
            case android.media.MediaPlayer.MEDIA_ERROR_MALFORMED:
            case android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED;
            default:
                return AliyunErrorCode.ALIVC_ERR_UNKNOWN;
        }
    }

    private void reportError(AliyunErrorCode code, String message) {
        if (errorListener != null) {
            errorListener.onError(code.getCode(), message);
        }
    }

    public void setVideoSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setSurfaceChanged() {
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setMediaType(MediaPlayer.MediaType type) {
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        player.setLooping(circlePlay);
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
    }

    public void setRenderRotate(MediaPlayer.VideoRotate rotate) {
    }

    public void setRenderMirrorMode(MediaPlayer.VideoMirrorMode mode) {
    }

    /** Prepares the url; the prepared listener decides when to play. */
    public void prepareToPlay(String url) {
        prepare(url, false);
    }

    /** Prepares the url and plays it once it is ready. */
    public void prepareAndPlay(String url) {
        prepare(url, true);
    }

    private void prepare(String url, boolean play) {
        player.reset();
        prepared = false;
        playWhenPrepared = play;
        if (url == null || url.isEmpty()) {
            reportError(AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE, "no input file");
            return;
        }
        try {
            player.setDataSource(url);
            player.setLooping(circlePlay);
            player.prepareAsync();
        } catch (Exception e) {
            reportError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE, String.valueOf(e.getMessage()));
        }
    }

    public void play() {
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        applyVolume();
        player.start();
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
        playWhenPrepared = false;
    }

    public void reset() {
        player.reset();
        prepared = false;
        playWhenPrepared = false;
    }

    public void destroy() {
        player.release();
        prepared = false;
    }

    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void setMuteMode(boolean mute) {
        muted = mute;
        applyVolume();
    }

    /** Volume from 0 to 100, the scale that HgAliVcMediaPlayerImpl checks. */
    public void setVolume(int volume) {
        this.volume = volume / 100f;
        applyVolume();
    }

    private void applyVolume() {
        float v = muted ? 0f : volume;
        player.setVolume(v, v);
    }
}
