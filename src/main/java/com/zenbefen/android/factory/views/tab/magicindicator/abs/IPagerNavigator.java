package com.zenbefen.android.factory.views.tab.magicindicator.abs;

/**
 * MagicIndicator 承载的导航器: 接收 ViewPager 的滑动回调
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 被放进 MagicIndicator 时回调, 在这里创建标题
     */
    void onAttachToMagicIndicator();

    /**
     * Called when another navigator replaces this one; its view is removed right after.
     */
    void onDetachFromMagicIndicator();
}
