/*
 * Wraps an AliVcMediaPlayer behind the HgAliPlayer interface, drawing video onto a SurfaceView and
 * reporting state to two listeners: a HgAliPlayerCallback passed with each start request and a
 * HgAliPlayListener set separately. The constructor initializes the library and builds the player.
 * onStartPlay prepares the URL, onPrepared starts playback, and each frame-info event arms a
 * one-second progress timer and reports start and playing. Errors are retried after a delay
 * through reTry, which prepares the stored URL again and, for on-demand media, seeks back to the
 * last position the timer recorded. The timer, the retry handler and the inSeek flag are shared by
 * these paths, and releasePlay tears them down.
 */
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayerConstant;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

import java.lang.ref.WeakReference;

public class HgAliVcMediaPlayerImpl implements HgAliPlayer, MediaPlayer.MediaPlayerCompletedListener,
        MediaPlayer.MediaPlayerErrorListener,
        MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerInfoListener {

    private static final String TAG = "HgAliVcMediaPlayerImpl";

    private Context mContext;

    private AliVcMediaPlayer mAliVcPlayer;

    private HgAliPlayerCallback playerCallback;

    private HgAliPlayListener playListener;

    /**
     * Last URL passed to onStartPlay; reTry reuses it after errors and on resume of local sources.
     */
    private String playUrl;

    private SurfaceView mPlayerView;
    private Handler mHandler;

    /**
     * Progress ticker built in the field initializer, so like mHandler it binds to the
     * constructing thread's Looper; releasePlay sets it to null, after which starting or stopping
     * the timer does nothing.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    /**
     * Fixed at construction; it selects the Live or Vod media type, makes seekTo and the position
     * restore in reTry do nothing for live streams, and picks the retry delay.
     */
    private boolean isLivePlay;

    /**
     * True from a seekTo call until the seek-complete callback, and cleared by retries and
     * completion; while it is set, progress ticks neither record a position nor report progress.
     */
    private boolean inSeek = false;

    /**
     * Last playback position in milliseconds, as read from the player by the progress timer; reTry
     * seeks back to it for on-demand media.
     */
    private int currentPosition;

    /**
     * Counts retries charged against the limit of 3 in onError; nothing in this class lowers it,
     * so the budget spans the object's lifetime.
     */
    private int retryCount = 0;

    /**
     * Counts invalid-input-file errors since the last charged retry; every third one charges a
     * single retry and resets this to 0.
     */
    private int inputFileTry = 0;


    /**
     * AliVcMediaPlayer.init runs before initView constructs the player. new Handler() uses the
     * current thread's Looper and throws without one, so the object has to be created on a Looper
     * thread such as the main thread.
     */
    public HgAliVcMediaPlayerImpl(Context context, SurfaceView playerView, boolean livePlay) {
        mContext = context;
        isLivePlay = livePlay;
        mPlayerView = playerView;
        mHandler = new Handler();
        AliVcMediaPlayer.init(mContext);
        initView();
    }

    /**
     * Builds a new player on the current view and registers a holder callback: surfaceCreated
     * hands the new surface to the player, and surfaceChanged tells it the size changed.
     */
    @Override
    public void initView() {
        mAliVcPlayer = new AliVcMediaPlayer(mContext, mPlayerView);
        //用来监听surface状态来及时调用播放器接口
        mPlayerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                mAliVcPlayer.setVideoSurface(mPlayerView.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + i1 + " , height = " + i2);
                mAliVcPlayer.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        initPlayConfig();
    }


    /**
     * Routes completion, error, prepared and info events to this object's methods and sets fixed
     * render defaults; setScaleMode and setRotateMode can change scaling and rotation later.
     */
    private void initPlayConfig() {
        mAliVcPlayer.setCompletedListener(this);
        mAliVcPlayer.setErrorListener(this);
        mAliVcPlayer.setPreparedListener(this);
        mAliVcPlayer.setInfoListener(this);
        // Each frame-info event re-arms the progress timer, reports start to playerCallback and
        // reports playing to playListener.
        mAliVcPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                startProgressUpdateTimer();
                resultStart();
                resultPlaying();
            }
        });
        mAliVcPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                // Ends the seek window opened by seekTo, so progress ticks record positions again.
                inSeek = false;
            }
        });
        mAliVcPlayer.setMediaType(isLivePlay ? MediaPlayer.MediaType.Live : MediaPlayer.MediaType.Vod);
        // Looping is off, so the end of the media reaches onCompleted.
        mAliVcPlayer.setCirclePlay(false);
        mAliVcPlayer.setDefaultDecoder(1);
        mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
        mAliVcPlayer.setRenderMirrorMode(MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE);
    }

    /**
     * Callback and URL are stored before the null check so that reTry can reuse them; playback is
     * then started by onPrepared calling play.
     */
    @Override
    public void onStartPlay(String url, HgAliPlayerCallback callback) {
        Log.d(TAG, "onStartPlay:" + url);
        System.out.println("HgAliVcMediaPlayerImpl--onStartPlay:"+url);
        playerCallback = callback;
        playUrl = url;
        if (mAliVcPlayer == null) {
            return;
        }
        mAliVcPlayer.prepareToPlay(playUrl);
    }

    /**
     * Reports playing to playListener even when the player was already playing.
     */
    @Override
    public void onResumePlay() {
        Log.d(TAG, "onResumePlay");
        resumePlayerState();
        resultPlaying();
    }

    /**
     * Reports pause even if the player was already paused; the progress timer keeps ticking, but
     * getCurrentPosition then returns the saved position.
     */
    @Override
    public void onPausePlay() {
        Log.d(TAG, "onPausePlay");
        pause();
        resultPause();
    }

    /**
     * Stops the player but leaves the progress timer running; resultStop fires even when there is
     * no player.
     */
    @Override
    public void onStopPlay() {
        Log.d(TAG, "onStopPlay");
        if (mAliVcPlayer != null) {
            mAliVcPlayer.stop();
        }
        resultStop();
    }

    /**
     * After destroy, mPlayerView is cleared, but mAliVcPlayer is still not null, so getPlayerView
     * later builds no new player and gives null.
     */
    @Override
    public void releasePlay() {
        Log.d(TAG, "releasePlay");
        if (mAliVcPlayer != null) {
            mAliVcPlayer.destroy();
            mPlayerView = null;
        }
        stopProgressUpdateTimer();
        // With the timer null, later calls to startProgressUpdateTimer and stopProgressUpdateTimer
        // do nothing, so no tick is re-armed after release.
        mProgressUpdateTimer=null;
        if (mHandler != null) {
            // Passing null removes every pending message and callback, including any retry queued
            // by onError.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Public entry to the same prepare-and-seek path that onError schedules.
     */
    @Override
    public void tryPlay() {
        Log.d(TAG, "tryPlay");
        reTry();
    }

    /**
     * play is issued only from a non-playing state; with no player this does nothing.
     */
    private void start() {
        if (mAliVcPlayer == null) {
            return;
        }
        if (!mAliVcPlayer.isPlaying()) {
            mAliVcPlayer.play();
        }
    }

    /**
     * pause is issued only while playing; with no player this does nothing.
     */
    private void pause() {
        if (mAliVcPlayer == null) {
            return;
        }
        if (mAliVcPlayer.isPlaying()) {
            mAliVcPlayer.pause();
        }
    }

    /**
     * If the player is already playing, it is left as it is. Local sources restart through reTry, and anything
     * else simply resumes.
     */
    private void resumePlayerState() {
        if (mAliVcPlayer == null) {
            return;
        }
        if (mAliVcPlayer.isPlaying()) {
            return;
        } else if (isLocalSource()) {
            reTry();
        } else {
            start();
        }
    }

    /**
     * For on-demand media the seek uses currentPosition in milliseconds, so after the timer
     * recorded 42000, playback restarts at 42 s. Live streams restart without a seek.
     */
    private void reTry() {
        inSeek = false;
        if (mAliVcPlayer != null) {
            mAliVcPlayer.prepareAndPlay(playUrl);
            if (!isLivePlay) {
                mAliVcPlayer.seekTo(currentPosition);
            }
        }
    }

    /**
     * Resets the player and calls play directly, using neither playUrl nor currentPosition, unlike
     * reTry.
     */
    public void rePlay() {
        inSeek = false;
        if (mAliVcPlayer != null) {
            mAliVcPlayer.reset();
            mAliVcPlayer.play();
        }
    }

    /**
     * Decided from the global PLAY_PARAM_TYPE and playUrl: "vidsts" gives false; "localSource"
     * gives true only when playUrl has no URI scheme, so a bare path such as /videos/a.mp4 gives
     * true and a URL with an http scheme gives false; any other type leaves uri null and gives
     * true.
     */
    private boolean isLocalSource() {
        if ("vidsts".equals(HgAliPlayerConstant.PLAY_PARAM_TYPE)) {
            return false;
        }
        Uri uri = null;
        if ("localSource".equals(HgAliPlayerConstant.PLAY_PARAM_TYPE)) {
            uri = Uri.parse(playUrl);
        }
        if (uri == null) {
            return true;
        }
        String scheme = uri.getScheme();
        return scheme == null;
    }

    /**
     * Reads the player's position only while it is playing; otherwise it returns currentPosition,
     * the last value the timer stored.
     */
    private int getCurrentPosition() {
        int progress = currentPosition;
        if (mAliVcPlayer != null && mAliVcPlayer.isPlaying()) {
            progress = mAliVcPlayer.getCurrentPosition();
        }
        return progress;
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (mAliVcPlayer != null) {
            isPlaying = mAliVcPlayer.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Mode 0 fits, mode 1 fits with cropping, and any other value falls back to fit and also
     * resets rotation to 0 degrees.
     */
    @Override
    public void setScaleMode(int mode) {
        Log.d(TAG, "setScaleMode:" + mode);
        if (mAliVcPlayer == null) {
            return;
        }
        switch (mode) {
            case 0:
                mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                break;
            case 1:
                mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                break;
            default:
                mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
        }
    }

    /**
     * Modes 0 to 3 map to 0, 90, 180 and 270 degrees; any other value leaves rotation unchanged.
     */
    @Override
    public void setRotateMode(int mode) {
        Log.d(TAG, "setRotateMode:" + mode);
        if (mAliVcPlayer == null) {
            return;
        }
        switch (mode) {
            case 0:
                mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
                break;
            case 1:
                mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_90);
                break;
            case 2:
                mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_180);
                break;
            case 3:
                mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_270);
                break;
        }
    }

    /**
     * Takes seconds and passes milliseconds to the player, so seekTo(90) seeks to 90000. Live
     * streams ignore it. play is called afterwards, so a paused player resumes after the seek.
     */
    @Override
    public void seekTo(int seconds) {
        Log.d(TAG, "seekTo:" + seconds);
        if (mAliVcPlayer == null) {
            return;
        }
        if (!isLivePlay) {
            inSeek = true;
            mAliVcPlayer.seekTo(seconds * 1000);
            mAliVcPlayer.play();
        }
    }

    @Override
    public void setMute(boolean mute) {
        Log.d(TAG, "setMute:" + mute);
        if (mAliVcPlayer == null) {
            return;
        }
        mAliVcPlayer.setMuteMode(mute);
    }

    @Override
    public void setVolume(int progress) {
        Log.d(TAG, "setVolume:" + progress);
        if (mAliVcPlayer == null) {
            return;
        }
        // Only values from 0 to 100, the player's volume scale, pass this check.
        if (progress >= 0 && progress <= 100) {
            mAliVcPlayer.setVolume(progress);
        }
    }

    @Override
    public View getPlayerView() {
        if (mAliVcPlayer == null) {
            initView();
        }
        return mPlayerView;
    }


    @Override
    public void setPlayListener(HgAliPlayListener listener) {
        playListener = listener;
    }

    /**
     * The new callback covers later creation and resizing of the new holder's surface, and the
     * direct setVideoSurface covers a surface that already exists, because surfaceCreated is not
     * delivered again to callbacks added afterwards. Both playerView and mAliVcPlayer are
     * dereferenced without checks.
     */
    @Override
    public void changeSurface(SurfaceView playerView) {
        mPlayerView = playerView;
        mPlayerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                mAliVcPlayer.setVideoSurface(mPlayerView.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + i1 + " , height = " + i2);
                mAliVcPlayer.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        mAliVcPlayer.setVideoSurface(mPlayerView.getHolder().getSurface());
    }

    /**
     * Stops the progress timer and clears inSeek; only playListener is told, not playerCallback.
     */
    @Override
    public void onCompleted() {
        Log.d(TAG, "onCompletion");
        inSeek = false;
        stopProgressUpdateTimer();
        if (playListener != null) {
            playListener.onCompletion(null);
        }
    }

    /**
     * Generic errors charge one retry each, so the fourth one is reported. Invalid-input-file
     * errors charge one retry per three, so nine are retried and the tenth is reported. Each retry
     * resets the player and posts reTry. Once retryCount reaches 3, the timer stops and the error
     * goes to playListener with the code mapped by resultError, and to playerCallback with the raw
     * code.
     */
    @Override
    public void onError(int i, String s) {
        Log.d(TAG, "onError:"+s);
        System.out.println("HgAliVcMediaPlayerImpl--onError:"+s);
        if (retryCount < 3) {
            if (mAliVcPlayer!=null){
                mAliVcPlayer.reset();
            }
            if (i == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                inputFileTry++;
                if (inputFileTry > 2) {
                    retryCount += 1;
                    inputFileTry = 0;
                }
            } else {
                retryCount += 1;
            }
            // mHandler is set to null by releasePlay, so no retry is queued after release.
            // The retry delay is 1000 ms for live streams and 500 ms for on-demand.
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reTry();
                    }
                }, isLivePlay ? 1000 : 500);
            }
        } else {
            stopProgressUpdateTimer();
            resultError(i, s);
            if (playerCallback != null) {
                playerCallback.onError(new HgAliPlayerError(i, s));
            }
        }
    }

    /**
     * Starts playback as soon as preparation finishes, which completes the sequence begun in
     * onStartPlay.
     */
    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared");
        if (mAliVcPlayer != null) {
            mAliVcPlayer.play();
        }
    }


    @Override
    public void onInfo(int i, int i1) {

    }

    /**
     * Builds a new HgAliPlayerInfo for each tick; nothing is built or sent while playListener is
     * null.
     */
    private void resultUpdateProgress(int current, int max) {
        if (playListener != null) {
            HgAliPlayerInfo info = new HgAliPlayerInfo();
            info.setDuration(max);
            info.setCurrentPosition(current);
            playListener.onUpdateProgress(info);
        }
    }

    private void resultStart() {
        if (playerCallback != null) {
            playerCallback.onPlayStart();
        }
    }

    private void resultPlaying() {
        if (playListener != null) {
            playListener.onPlay(null);
        }
    }

    private void resultPause() {
        if (playListener != null) {
            playListener.onPause(null);
        }
    }

    private void resultStop() {
        if (playListener != null) {
            playListener.onStop(null);
        }
    }

    /**
     * Loading, network, input and unknown errors become code 0. Decode and unsupported-media
     * errors become code 1 and also trigger playerCallback.onStreamError. Any other code passes
     * through unchanged. Nothing is sent, not even onStreamError, while playListener is null.
     */
    private void resultError(int code, String message) {
        Log.d(TAG, "resultError:"+message);
        if (playListener != null) {
            HgAliPlayerError error = new HgAliPlayerError();
            if (code == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()
                    || code == AliyunErrorCode.ALIVC_ERROR_REQUEST_DATA_ERROR.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_LOADING_FAILED.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()
                    || code == AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_UNKNOWN.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode()) {
                code = 0;
            } else if (code == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode()
                    || code == AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode()) {
                code = 1;
                if (playerCallback != null) {
                    // onStreamError receives the error object before its code and message are set
                    // below.
                    playerCallback.onStreamError(error);
                }
            }
            error.setCode(code);
            error.setMessage(message);
            if (playListener != null) {
                playListener.onError(error);
            }
        }
    }

    /**
     * Records and reports the position unless a seek is pending, then always re-arms, so ticks run
     * once per second until the timer is stopped or released.
     */
    private void handleProgressUpdateMessage(Message msg) {
        if (mAliVcPlayer != null) {
            if (!inSeek) {
                // getCurrentPosition keeps the last recorded position when the player is not
                // playing, so a pause leaves the saved resume point in place.
                currentPosition = getCurrentPosition();
                int duration = mAliVcPlayer.getDuration();
                resultUpdateProgress(currentPosition, duration);
            }
        }
        startProgressUpdateTimer();
    }


    /**
     * Removing the pending message first keeps a single chain of ticks even when frame-info events
     * and ticks both call this; the next tick fires 1000 ms later.
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }


    /**
     * Cancels only the pending tick; the timer object stays usable and can be re-armed.
     */
    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }


    /**
     * Holds the player weakly so that pending ticks do not keep it reachable; if the player has
     * been collected, the tick is dropped and the chain ends, since nothing re-arms it.
     */
    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<HgAliVcMediaPlayerImpl> viewWeakReference;

        ProgressUpdateTimer(HgAliVcMediaPlayerImpl layout) {
            viewWeakReference = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            HgAliVcMediaPlayerImpl player = viewWeakReference.get();
            if (player != null) {
                player.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

}
