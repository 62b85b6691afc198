/*
 * Holds at most one navigator as its only child and forwards the three page callbacks to it, doing
 * nothing while none is set. setNavigator detaches the old navigator, clears the children, adds
 * the new one with the saved layout params (or full size), and only then tells it it is attached,
 * so it builds its titles while inside this container. A navigator that is not a View is stored
 * and receives the callbacks, but is never added or told it is attached.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.abs.IPagerNavigator;

/**
 * 标签指示器容器: 放一个导航器 (CommonNavigator), 并把 ViewPager 的回调转给它.
 * 不直接绑定 ViewPager, 由使用者在 OnPageChangeListener 里调用 onPageXxx.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;
    private FrameLayout.LayoutParams mMagicLayoutParams;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    /**
     * 导航器在容器里的布局参数 (例如放进导航栏时居中、宽度自适应), 默认铺满
     */
    public void setMagicLayoutParams(FrameLayout.LayoutParams layoutParams) {
        mMagicLayoutParams = layoutParams;
        // Applies at once to a navigator view already in place, and is kept for navigators set
        // later.
        if (mNavigator instanceof View) {
            ((View) mNavigator).setLayoutParams(layoutParams);
        }
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again is ignored, so it is not detached and rebuilt.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        removeAllViews();
        if (mNavigator instanceof View) {
            FrameLayout.LayoutParams lp = mMagicLayoutParams != null ? mMagicLayoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
