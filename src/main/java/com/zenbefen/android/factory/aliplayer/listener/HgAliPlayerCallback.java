package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/**
 * 一次 onStartPlay 的结果: 第一帧出来时 onPlayStart; 重试后仍失败时 onError, 解码或格式错误另有 onStreamError
 */
public interface HgAliPlayerCallback {
    void onPlayStart();

    /**
     * Called only after retries give up.
     */
    void onError(HgAliPlayerError error);

    void onStreamError(HgAliPlayerError error);
}
