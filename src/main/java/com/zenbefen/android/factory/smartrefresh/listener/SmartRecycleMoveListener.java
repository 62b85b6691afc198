/*
 * Three callbacks: one for header movement and one for footer movement, each with a dragging flag,
 * percent, offset, part height and maximum drag height, and one when refreshing finishes, with its
 * success.
 */
package com.zenbefen.android.factory.smartrefresh.listener;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;

/**
 * 下拉刷新/上拉加载时头部和尾部移动的回调 (列表里的播放器跟着移动)
 */
public interface SmartRecycleMoveListener {
    void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFinish(RefreshLayout refreshLayout, boolean success);
}
