// Stand-in for XRefreshView's com.andview.refreshview.listener.RecyclerHeaderMoveListener (library not
// served by any registry): told how far the pull-to-refresh header of a list has moved. Own code,
// written from the app's callers; XRefreshRecycleView in factory.views.xrefreshview calls it.
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {

    /**
     * @param offset 头部可见高度占刷新高度的比例
     * @param flag   0 下拉中, 1 正在刷新, 2 收起
     * @param height 头部当前可见高度 (px)
     */
    void onHeaderMove(double offset, int flag, int height);

    /** 刷新结束, 头部已收起 */
    void onStateFinish();
}
