package com.zenbefen.android.factory.listeners;

/**
 * 栏目容器里的列表滚动时告诉容器 (容器可据此收起/展开栏目条等).
 */
public interface ColumnScrollChangedListener {

    /**
     * 列表这一次滚动的距离
     */
    void setDy(int dy);

    /**
     * 列表回到某个滚动位置 (0 为顶部)
     */
    void setScrollY(int scrollY);
}
