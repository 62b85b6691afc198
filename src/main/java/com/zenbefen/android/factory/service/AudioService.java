/*
 * Runs one MediaPlayer inside a started service. onStartCommand first applies the optional extras,
 * then routes the state command to play, resume, pause or stop. Each playing/paused change goes
 * through setPlaying, which saves the state, broadcasts it, redraws the notification and starts or
 * cancels the one-second progress loop on the main-thread handler. The static fields playing, MODE
 * and outLink are shared with other code and are cleared by reSetAudioSharedPreference.
 * Preparation is asynchronous, so isPrepared gates resume, pause and the progress loop.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 音频播放服务
 * Plays one audio url with MediaPlayer, driven by startService intents:
 * "state" = "play" (with "url": start that url), "playing" (resume), "pause", "stop";
 * optional "mode" (vod / live ...), "outLink" (the page that started it) and "title".
 * It reports through broadcasts of the app package: &lt;pkg&gt;.media.state ("state": playing / pause
 * / stop), &lt;pkg&gt;.progress ("position", "total" in ms, every second while playing) and
 * &lt;pkg&gt;.complete (the track ended). The last state and url are kept in the "audio_service"
 * preferences and the app preference "audio_play_state".
 */
public class AudioService extends Service {

    public static final String STATE_PLAY = "play";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSE = "pause";
    public static final String STATE_STOP = "stop";

    private static final String PREFERENCE_NAME = "audio_service";

    /** 是否正在播放 */
    public static volatile boolean playing = false;
    /** 播放模式: vod 点播, live 直播 */
    public static String MODE = "";
    /** 当前音频所在页面的链接 */
    public static String outLink = "";

    /**
     * Null whenever no track is loaded, and release() is the only place that clears it. resume()
     * treats null together with a stored mUrl as a cue to rebuild the player.
     */
    private MediaPlayer mPlayer;
    /**
     * Set to true only in onPrepared, so it stays false from play() until prepareAsync finishes
     * and position or duration are never read too early.
     */
    private boolean isPrepared = false;
    /**
     * Kept after release so a later 'playing' command can restart the same track; saveState writes
     * it out with each state.
     */
    private String mUrl;
    private String mTitle;
    private RadioNotification mNotification;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 1000 ms only while the player exists, is prepared and is playing.
     * setPlaying and release remove it first, so at most one chain runs at a time.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && isPrepared && playing) {
                Intent intent = new Intent(getPackageName() + ".progress");
                intent.setPackage(getPackageName());
                // MediaPlayer returns ints here, and they are widened to long extras so receivers
                // read them with getLongExtra.
                intent.putExtra("position", (long) mPlayer.getCurrentPosition());
                intent.putExtra("total", (long) mPlayer.getDuration());
                sendBroadcast(intent);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 清空上次保存的播放记录 (called once at start up)
     */
    public static void reSetAudioSharedPreference() {
        Context context = BaseApplication.getInstance();
        // Returns early when the application instance is not available, leaving the preferences
        // and static fields untouched.
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        SharedPreferenceService.getInstance(context).put("audio_play_state", "");
        playing = false;
        outLink = "";
        MODE = "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotification = new RadioNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // mode, outLink and title are applied before the state command so that saveState inside
        // play records them. An empty mode or title keeps the previous value, whereas outLink may
        // be set to an empty string because only null is ignored.
        String mode = intent.getStringExtra("mode");
        if (!TextUtils.isEmpty(mode)) {
            MODE = mode;
        }
        String link = intent.getStringExtra("outLink");
        if (link != null) {
            outLink = link;
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        }
        // A missing or unknown state leaves playback unchanged. 'stop' also ends the service, and
        // its onDestroy then finds nothing left to release.
        String state = intent.getStringExtra("state");
        if (STATE_PLAY.equals(state)) {
            play(intent.getStringExtra("url"));
        } else if (STATE_PLAYING.equals(state)) {
            resume();
        } else if (STATE_PAUSE.equals(state)) {
            pause();
        } else if (STATE_STOP.equals(state)) {
            stopPlay();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * An empty url is ignored, so the current track keeps playing. Otherwise the old player is
     * released before a new one is built, and the listeners are attached before prepareAsync so
     * none of its callbacks are missed.
     */
    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        release();
        mUrl = url;
        isPrepared = false;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                mp.start();
                setPlaying(true);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At track end, setPlaying(false) first sends 'pause' and then 'stop' follows, so
                // receivers get two state broadcasts before the complete broadcast. The prepared
                // player is kept, so a later resume() starts it again.
                setPlaying(false);
                saveState(STATE_STOP);
                sendState(STATE_STOP);
                Intent intent = new Intent(getPackageName() + ".complete");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. The player is dropped but mUrl stays, which lets resume()
                // rebuild it.
                LogUtil.e("AudioService play error " + what + "/" + extra + ": " + mUrl);
                release();
                isPrepared = false;
                setPlaying(false);
                saveState(STATE_STOP);
                sendState(STATE_STOP);
                return true;
            }
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
            // 'play' is saved as soon as preparation is requested; it becomes 'playing' only when
            // onPrepared runs.
            saveState(STATE_PLAY);
        } catch (Exception e) {
            LogUtil.e("AudioService " + e);
            release();
            sendState(STATE_STOP);
        }
    }

    /**
     * There are three cases. A prepared, paused player is restarted. A dropped player with a
     * remembered url is rebuilt through play(). A player that is already playing just rebroadcasts
     * 'playing' so the caller can resync. A player still preparing matches none of these.
     */
    private void resume() {
        if (mPlayer != null && isPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            setPlaying(true);
        } else if (mPlayer == null && !TextUtils.isEmpty(mUrl)) {
            play(mUrl);
        } else if (mPlayer != null && isPrepared) {
            sendState(STATE_PLAYING);
        }
    }

    /**
     * The player is paused only when it is actually playing, but whenever a player exists the
     * 'pause' state is still saved, broadcast and shown.
     */
    private void pause() {
        if (mPlayer != null && isPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        if (mPlayer != null) {
            setPlaying(false);
        }
    }

    private void stopPlay() {
        release();
        // The flag is cleared directly instead of through setPlaying, so no 'pause' broadcast
        // comes before 'stop' and the notification is removed rather than redrawn.
        playing = false;
        saveState(STATE_STOP);
        sendState(STATE_STOP);
        if (mNotification != null) {
            mNotification.remove();
        }
    }

    private void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        String state = isPlaying ? STATE_PLAYING : STATE_PAUSE;
        saveState(state);
        sendState(state);
        if (mNotification != null) {
            mNotification.show(mTitle, isPlaying);
        }
        // Removing the task before posting it keeps repeated calls from doubling the one-second
        // updates.
        mHandler.removeCallbacks(mProgressTask);
        if (isPlaying) {
            mHandler.post(mProgressTask);
        }
    }

    private void sendState(String state) {
        Intent intent = new Intent(getPackageName() + ".media.state");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("state", state);
        sendBroadcast(intent);
    }

    private void saveState(String state) {
        // Writes the state as a snapshot together with the current mUrl, MODE and outLink, and
        // also updates the app-wide flag that reSetAudioSharedPreference empties. apply() writes
        // asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("state", state);
        editor.putString("url", mUrl);
        editor.putString("mode", MODE);
        editor.putString("outLink", outLink);
        editor.apply();
        SharedPreferenceService.getInstance(this).put("audio_play_state", state);
    }

    /**
     * Can be called repeatedly. Progress updates are cancelled first so the task never reads a
     * released player, and any exceptions from reset/release are swallowed.
     */
    private void release() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            try {
                mPlayer.reset();
                mPlayer.release();
            } catch (Exception e) {
                // already released
            }
            mPlayer = null;
        }
        isPrepared = false;
    }

    @Override
    public void onDestroy() {
        release();
        // The static flag is cleared without a broadcast, so receivers get no final state when the
        // system destroys the service.
        playing = false;
        if (mNotification != null) {
            mNotification.remove();
        }
        super.onDestroy();
    }
}
