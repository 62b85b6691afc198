/*
 * Reports the outcome of a stream push; only onError carries error details.
 */
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/**
 * 推流状态: 推流已开始, 推流错误, 连接失败.
 */
public interface HgAliPusherCallback {

    void onPushStarted();

    void onError(HgAliPlayerError error);

    void onConnectFail();
}
