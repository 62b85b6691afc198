/*
 * Callbacks a title receives: a selected or deselected state, plus fractional enter and leave
 * progress while paging. Each call carries the title's index and the total count.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * 标题: 选中/取消选中, 以及滑动过程中进入/离开的进度 (0~1)
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
