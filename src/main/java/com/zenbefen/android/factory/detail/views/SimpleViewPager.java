/*
 * A ViewPager whose swipe paging can be switched off: while enableScroll is false, both touch
 * hooks return false, so the pager neither intercepts nor consumes touches and its children
 * receive them.
 */
package com.zenbefen.android.factory.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭滑动的 ViewPager.
 */
public class SimpleViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setEnableScroll(false) is
     * called.
     */
    private boolean enableScroll = true;

    public SimpleViewPager(Context context) {
        super(context);
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation: when scrolling is disabled the super call is skipped entirely,
        // so the pager's drag tracking never starts.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
