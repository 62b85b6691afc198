package com.zenbefen.android.factory.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 视频 4.0 页面里的内嵌播放区: 一个系统 VideoView, 离开页面前由调用方停止
 */
public class VideoViewLayout extends FrameLayout {
    private VideoView videoView;

    public VideoViewLayout(Context context) {
        super(context);
        videoView = new VideoView(context);
        // The VideoView fills the whole frame.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * stopPlayback releases the player. Nothing here calls this on its own, so the owner must.
     */
    public void onStop() {
        videoView.stopPlayback();
    }
}
