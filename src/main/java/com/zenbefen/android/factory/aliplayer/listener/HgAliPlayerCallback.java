package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/**
 * 开始播放一个地址的结果: 开始播放, 播放错误, 流错误.
 */
public interface HgAliPlayerCallback {

    void onPlayStart();

    void onError(HgAliPlayerError error);

    void onStreamError(HgAliPlayerError error);
}
