/*
 * Tells the host that a player embedded in a list has been destroyed.
 */
package com.zenbefen.android.factory.list;

/**
 * 列表里的播放器被销毁时通知宿主
 */
public interface OnDestoryListener {
    void destory();
}
