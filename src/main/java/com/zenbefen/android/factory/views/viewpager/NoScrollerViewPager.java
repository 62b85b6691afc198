package com.zenbefen.android.factory.views.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的ViewPager
 * With setCanScroll(false) the user can no longer drag between pages; setCurrentItem still works,
 * so the code can page it (the welcome page steps through its ad images this way).
 */
public class NoScrollerViewPager extends ViewPager {

    /**
     * Dragging is allowed by default.
     */
    private boolean canScroll = true;

    public NoScrollerViewPager(Context context) {
        super(context);
    }

    public NoScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, touches are never intercepted, so child views still receive them.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here keeps the pager from starting a drag. setCurrentItem is not
        // affected.
        return canScroll && super.onTouchEvent(ev);
    }
}
