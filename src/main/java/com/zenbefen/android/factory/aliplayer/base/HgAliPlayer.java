package com.zenbefen.android.factory.aliplayer.base;

import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

/**
 * 播放器: 在一个 SurfaceView 上播放直播或点播地址 (实现见 HgAliVcMediaPlayerImpl).
 */
public interface HgAliPlayer {

    void initView();

    void onStartPlay(String url, HgAliPlayerCallback callback);

    void onResumePlay();

    void onPausePlay();

    void onStopPlay();

    void releasePlay();

    void tryPlay();

    boolean isPlaying();

    void setScaleMode(int mode);

    void setRotateMode(int mode);

    void seekTo(int seconds);

    void setMute(boolean mute);

    void setVolume(int progress);

    View getPlayerView();

    void setPlayListener(HgAliPlayListener listener);

    void changeSurface(SurfaceView playerView);
}
