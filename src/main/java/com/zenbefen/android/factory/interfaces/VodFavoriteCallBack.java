/*
 * Reports whether the current video is favorited after a check or a toggle.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 点播收藏状态: 查询或切换后告诉页面现在是否已收藏
 */
public interface VodFavoriteCallBack {
    void onFavor(boolean isFavor);
}
