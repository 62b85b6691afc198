package com.zenbefen.android.factory.interfaces;

/**
 * 列表加载回调: ListViewLayout 在首次加载、下拉刷新、上拉加载更多时调用.
 * isRefresh 为 true 表示从第一页重新加载, false 表示加载下一页.
 */
public interface DataLoadListener {

    /**
     * Report the result through dataListView, with showData or showFailure, to end the loading
     * state.
     */
    void onLoadMore(DataListView dataListView, boolean isRefresh);
}
