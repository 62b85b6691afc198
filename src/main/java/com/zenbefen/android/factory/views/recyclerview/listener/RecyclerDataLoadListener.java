package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * RecyclerViewLayout 的加载回调: isRefresh 为 true 时从第一页加载, false 时加载下一页.
 */
public interface RecyclerDataLoadListener {

    /**
     * The listener must end the load with showData, showEmpty, showFailure or stopRefresh, or the
     * loading state stays on.
     */
    void onLoadMore(RecyclerListener listener, boolean isRefresh);
}
