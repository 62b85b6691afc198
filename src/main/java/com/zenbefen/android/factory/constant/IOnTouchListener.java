package com.zenbefen.android.factory.constant;

/**
 * 列表头部里可横滑的控件(搜索热词等)按下时, 请外层下拉刷新控件暂停/恢复拦截触摸事件.
 */
public interface IOnTouchListener {

    /**
     * @param bl true 时外层不再拦截, 手势交给头部控件
     */
    void setDisallowInterceptTouchEvent(boolean bl);
}
