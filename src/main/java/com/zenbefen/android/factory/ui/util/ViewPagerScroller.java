/*
 * Scroller that ignores each requested duration and always uses mScrollDuration with a
 * decelerating curve. A pager using it therefore takes 800 ms for every page change it animates.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 换掉 ViewPager 自带的 Scroller, 让自动翻页以固定的时长平滑滚过去.
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 800; // 翻一页的时长 (毫秒)

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Both overloads are overridden because the four-argument form would otherwise use
        // Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
