/*
 * Subclass of NoScrollerViewPager that only forwards its two constructors and adds no behaviour.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.viewpager.NoScrollerViewPager;

/**
 * 可以关掉手指滑动的 ViewPager（setCanScroll），即 NoScrollerViewPager
 */
public class MyViewPager extends NoScrollerViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
