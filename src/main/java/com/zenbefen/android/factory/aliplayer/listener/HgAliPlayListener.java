package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;

/**
 * 播放状态监听: 播放, 暂停, 停止, 进度, 完成和错误.
 */
public interface HgAliPlayListener {

    void onPlay(HgAliPlayerInfo player);

    void onPause(HgAliPlayerInfo player);

    void onStop(HgAliPlayerInfo player);

    void onUpdateProgress(HgAliPlayerInfo player);

    void onCompletion(HgAliPlayerInfo player);

    void onError(HgAliPlayerError error);
}
