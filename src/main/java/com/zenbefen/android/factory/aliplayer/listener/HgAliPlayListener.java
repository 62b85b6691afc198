/*
 * Receives ongoing player state. onError gets an HgAliPlayerError with a code and a message, and
 * every other callback gets an HgAliPlayerInfo snapshot.
 */
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;

/**
 * 播放器的状态: 播放、暂停、停止、进度 (约每秒一次)、播完和出错
 */
public interface HgAliPlayListener {
    void onPlay(HgAliPlayerInfo info);

    void onPause(HgAliPlayerInfo info);

    void onStop(HgAliPlayerInfo info);

    void onUpdateProgress(HgAliPlayerInfo info);

    void onCompletion(HgAliPlayerInfo info);

    void onError(HgAliPlayerError error);
}
