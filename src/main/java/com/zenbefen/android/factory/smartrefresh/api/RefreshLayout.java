package com.zenbefen.android.factory.smartrefresh.api;

/**
 * 下拉刷新布局 (回调里只用来标明是哪个布局)
 */
public interface RefreshLayout {
}
