package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * SmartRecyclerViewLayout 的加载回调: isRefresh 为 true 时从第一页加载, false 时加载下一页.
 */
public interface SmartRecyclerDataLoadListener {

    /**
     * The listener argument is the layout itself. Use it to report the result and to stop the
     * refresh.
     */
    void onLoadMore(SmartRecyclerListener listener, boolean isRefresh);
}
