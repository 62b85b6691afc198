/*
 * A scaled, color-fading title that also switches to bold when selected and back to normal when
 * deselected.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 缩放标题, 选中时字体加粗
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The superclass first sets color, alpha and scale. Typeface.create then derives the bold
        // or normal style from the current face, keeping its family.
        setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }
}
