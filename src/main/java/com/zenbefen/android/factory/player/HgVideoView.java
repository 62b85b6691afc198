/*
 * A VideoView that keeps the MediaPlayer from prepare to control volume. It also adds named
 * wrappers for seek, play, pause and position.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * 播放器的画面: 系统 VideoView, 加上样式播放器用的静音、跳转、播放/暂停和当前位置.
 */
public class HgVideoView extends VideoView {

    private MediaPlayer mediaPlayer;
    private boolean mute;

    public HgVideoView(Context context) {
        super(context);
    }

    /** 准备好后拿到的播放器, 用来设音量 */
    void attach(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // A mute requested before prepare is only remembered; it takes effect here.
        setVolumeMuteMode(mute);
    }

    public void setVolumeMuteMode(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            try {
                float v = mute ? 0f : 1f;
                // Mute sets both channels to 0; unmute restores full volume, 1.
                mediaPlayer.setVolume(v, v);
            } catch (IllegalStateException e) {
                // 播放器已释放
            }
        }
    }

    public void seek(long position) {
        // The long is narrowed to int, the type VideoView.seekTo takes.
        seekTo((int) position);
    }

    public void play() {
        start();
    }

    public void onpause() {
        pause();
    }

    public long getCurrentPos() {
        return getCurrentPosition();
    }
}
