/*
 * Defines how a player is controlled: start a url with a callback for that one start, then pause,
 * resume, stop, release, seek, scale, rotate and change the volume. Ongoing state goes to the
 * listener set with setPlayListener, and getPlayerView returns the view to place in a layout.
 */
package com.zenbefen.android.factory.aliplayer.base;

import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

/**
 * 直播/点播播放器: 在一个 SurfaceView 上播放地址, 播放状态和进度交给 HgAliPlayListener,
 * 开始和出错交给每次 onStartPlay 的回调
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

    /** 0 适应, 1 裁剪填满 */
    void setScaleMode(int mode);

    /** 0/1/2/3: 旋转 0/90/180/270 度 */
    void setRotateMode(int mode);

    /** 跳到第几秒 (直播不跳) */
    void seekTo(int seconds);

    void setMute(boolean mute);

    void setVolume(int progress);

    View getPlayerView();

    void setPlayListener(HgAliPlayListener listener);

    void changeSurface(SurfaceView playerView);
}
