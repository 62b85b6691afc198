package com.zenbefen.android.factory.views.listener;

/**
 * 搜索结果页要回到搜索输入 (显示搜索历史、弹出键盘) 时, 由结果列表回调搜索页.
 */
public interface OnSearchContentListener {

    /**
     * Takes no arguments; the search page decides what to restore.
     */
    void setOnSearchContentListener();
}
