/*
 * Static factories for the live room's media objects: a player that draws into the given
 * SurfaceView, and a pusher on that same view. Each call builds a new instance.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.view.SurfaceView;

import com.zenbefen.android.factory.aliplayer.HgAliVcMediaPlayerImpl;
import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;

/**
 * 直播间的播放器和推流器: 观众播放直播或回看, 主播在同一画面上推流.
 */
public class AnchorShowLiveEngine {

    /**
     * isLivePlay is passed to the player unchanged.
     */
    public static HgAliPlayer getLivePlayer(Context context, SurfaceView playerView, boolean isLivePlay) {
        return new HgAliVcMediaPlayerImpl(context, playerView, isLivePlay);
    }

    public static HgAliLivePusher getLivePusher(Context context, SurfaceView playerView) {
        return new HgAliLivePusher(context, playerView);
    }
}
