package com.zenbefen.android.factory.interfaces;

/**
 * 轮播图翻页回调: 轮播控件把 ViewPager 的滑动和选中转发给使用方.
 */
public interface SliderImageLoadListener {

    /**
     * 滑动中, 参数同 ViewPager.OnPageChangeListener.onPageScrolled
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 选中某页, position 为 ViewPager 的页序号 (含首尾补位页)
     */
    void onPageSelected(int position);
}
