/*
 * Called after a video plays to its end; see VideoPlayerBase's completion listener.
 */
package com.zenbefen.android.factory.player;

/**
 * 播放完成回调
 */
public interface OnCompletionListener {
    void onComplement();
}
