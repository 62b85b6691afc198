package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * 翻页选中回调 (轮播图、栏目条): position 为实际数据的序号.
 */
public interface OnPageSelectListener {

    void onPageSelect(int position);
}
