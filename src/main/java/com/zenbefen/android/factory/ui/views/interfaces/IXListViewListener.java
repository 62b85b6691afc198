/*
 * Pull-to-refresh and load-more callbacks for a list.
 */
package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * XListView 的下拉刷新 / 上拉加载更多回调
 */
public interface IXListViewListener {

    void onRefresh();

    void onLoadMore();
}
