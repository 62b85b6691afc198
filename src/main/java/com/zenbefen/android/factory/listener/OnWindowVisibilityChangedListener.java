package com.zenbefen.android.factory.listener;

/**
 * 列表所在页面可见性变化时转给条目(如滚动新闻)暂停或恢复滚动; visibility 取 View.VISIBLE 等值,
 * 宿主用 0 表示可见, 1 表示不可见.
 */
public interface OnWindowVisibilityChangedListener {

    /**
     * The hidden value 1 is not View.INVISIBLE (4), so test for visible by comparing with 0.
     */
    void setOnWindowVisibilityChangedListener(int visibility);
}
