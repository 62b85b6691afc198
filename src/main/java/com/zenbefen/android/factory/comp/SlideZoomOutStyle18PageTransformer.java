/*
 * Shrinks pages vertically and shifts them down in proportion to their distance from the centre
 * page, capped at one page away.
 */
package com.zenbefen.android.factory.comp;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播样式 18 的翻页效果: 当前页正常大小, 两侧露出的页按 sideHeightRate 缩小并下沉,
 * 两侧页比中间页矮 heightPoor 像素左右.
 */
class SlideZoomOutStyle18PageTransformer implements ViewPager.PageTransformer {
    private final int heightPoor;
    private final float sideHeightRate;

    SlideZoomOutStyle18PageTransformer(int heightPoor, float sideHeightRate) {
        this.heightPoor = heightPoor;
        // A rate outside (0, 1] becomes 1, which turns the shrink off.
        this.sideHeightRate = sideHeightRate <= 0 || sideHeightRate > 1 ? 1f : sideHeightRate;
    }

    @Override
    public void transformPage(View page, float position) {
        // position: 0 为当前页, -1/1 为两侧的页
        float offset = Math.min(1f, Math.abs(position));
        // For example, a rate of 0.8 at position -0.5 gives offset 0.5, scale 0.9 and a downward
        // shift of heightPoor/4.
        float scale = 1f - (1f - sideHeightRate) * offset;
        page.setScaleY(scale);
        page.setTranslationY(heightPoor / 2f * offset);
    }
}
