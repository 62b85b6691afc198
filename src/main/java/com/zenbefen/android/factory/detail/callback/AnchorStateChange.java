/*
 * Callback a live-detail menu page uses to reach the host's player and pusher, pause or resume
 * playback, start or stop pushing, refresh, and show or hide the menu.
 */
package com.zenbefen.android.factory.detail.callback;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;

/**
 * 直播详情页 (ModAnchorShowDetailActivity) 给菜单页的回调: 播放器、推流和菜单显示状态.
 */
public interface AnchorStateChange {

    HgAliPlayer getPlayer();

    HgAliLivePusher getLivePusher();

    void playerPause();

    void playerPlay();

    void startPush();

    void stopPush(boolean destroy);

    void refresh(boolean stop);

    void changeMenuState(boolean show);
}
