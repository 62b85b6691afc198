package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * 创建播放器: 详情页和列表里用标准样式 VideoPlayerStandardStyle1,
 * 全屏播放页 (带播放页样式 videotype) 用带弹幕的专业样式 VideoPlayerProStyle1.
 */
public class VideoPlayer {

    /**
     * @param showDialog 移动网络下播放前是否先提示
     */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean showDialog) {
        // Type is always 0 here; only the mobile-network prompt flag varies.
        return new VideoPlayerStandardStyle1(context, 0, showDialog);
    }

    /**
     * 标准样式播放器, 移动网络下不提示
     */
    public static VideoPlayerBase getVideoPlayerStandard(Context context) {
        return createVideoPlayer(context, false);
    }

    /**
     * 全屏播放页的播放器; type 为播放页的样式 (videotype)
     */
    public static VideoPlayerBase getVideoPlayerStandard(Context context, int type) {
        // Same name as the one-argument overload, but this returns the pro style, not the standard
        // one.
        return new VideoPlayerProStyle1(context, type);
    }
}
