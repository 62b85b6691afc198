package com.zenbefen.android.factory.player;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * 创建播放器: 优先用标准样式 VideoPlayerStandardStyle1 (在本应用里时), 否则用基础播放器.
 */
public class VideoPlayer {

    private static final String STANDARD_PLAYER = "com.zenbefen.android.factory.player.VideoPlayerStandardStyle1";

    /**
     * @param showDialog 移动网络下播放前是否先提示
     */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean showDialog) {
        try {
            Class<?> clazz = Class.forName(STANDARD_PLAYER);
            Constructor<?> constructor = clazz.getConstructor(Context.class, int.class, boolean.class);
            return (VideoPlayerBase) constructor.newInstance(context, 0, showDialog);
        } catch (Throwable e) {
            return new VideoPlayerBase(context, 0, showDialog);
        }
    }

    /**
     * 标准样式播放器, 移动网络下不提示
     */
    public static VideoPlayerBase getVideoPlayerStandard(Context context) {
        return createVideoPlayer(context, false);
    }

    /**
     * 标准样式播放器; type 为播放页的样式 (videotype)
     */
    public static VideoPlayerBase getVideoPlayerStandard(Context context, int type) {
        return getVideoPlayerStandard(context);
    }
}
