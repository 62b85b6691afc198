/*
 * Ignores position entirely, so every page gets the same neutral values on every frame and
 * ViewPager's own offset does all the moving.
 */
package com.zenbefen.android.factory.slider.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 默认翻页效果: 普通平移, 把其它效果可能留下的缩放、透明度和位移复位.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
