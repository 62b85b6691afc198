/*
 * Adds scaling on top of the color fade. Selected titles sit at the max scale and others at the
 * min scale, and enter or leave progress interpolates between the two. Both scales start at 1, so
 * nothing scales until setMaxScale is called.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * 颜色渐变之外, 选中的标题放大到 maxScale 倍 (例如选中字号 18 / 普通字号 15 = 1.2)
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 1.0f;
    private float mMaxScale = 1.0f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        applyScale(mMaxScale);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        applyScale(mMinScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Leaving from 1.2 toward 1.0 at leavePercent 0.25 gives 1.2 - 0.2 * 0.25 = 1.15.
        applyScale(mMaxScale + (mMinScale - mMaxScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        applyScale(mMinScale + (mMaxScale - mMinScale) * enterPercent);
    }

    /**
     * Scales about the view's pivot, which is the center by default. The layout size does not
     * change, so neighboring titles do not move.
     */
    private void applyScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        // Applies the new scale right away only if this title is selected; unselected titles stay
        // at the min scale.
        if (isTitleSelected()) {
            applyScale(maxScale);
        }
    }
}
