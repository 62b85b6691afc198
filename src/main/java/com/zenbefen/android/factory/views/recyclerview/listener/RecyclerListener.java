package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * 带下拉刷新/加载更多的 RecyclerView 容器, RecyclerDataLoadListener.onLoadMore 拿到后回报加载结果.
 */
public interface RecyclerListener {

    BaseSimpleRecycleAdapter getAdapter();

    void setPullLoadEnable(boolean enable);

    /** 数据已放入适配器: 结束刷新/加载, 没有数据时显示空视图 */
    void showData(boolean anim);

    /** 没有数据 */
    void showEmpty();

    /** 加载失败: 列表为空时显示失败视图 (点击重试) */
    void showFailure();

    /**
     * Ends all loading states without changing the empty or failure views.
     */
    void stopRefresh();
}
