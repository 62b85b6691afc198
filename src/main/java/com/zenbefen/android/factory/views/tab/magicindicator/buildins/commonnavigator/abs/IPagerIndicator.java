/*
 * Callbacks an indicator receives: pager scroll, selection and scroll-state events. It also
 * receives the position of every title once layout is done, and those positions drive how it
 * draws.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 指示器 (标题下的线等)
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 标题布局完成后给出每个标题的位置
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
