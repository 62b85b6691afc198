/*
 * A frame that wraps an inner title and a badge view. It forwards every title callback to the
 * inner title and places the badge by its x and y rules after each layout. The inner title is
 * added at child index 0 to fill the frame, so the badge draws on top of it. Its content edges are
 * the inner title's edges, shifted by that title's position in the frame, so indicators sized to
 * text still line up through the wrapper. With auto-check on, selecting the title hides the badge.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 带角标 (红点) 的标题: 包住一个普通标题, 角标按 x/y 规则放在标题文字旁边.
 * autoCheckBadge 时, 标题被选中 (栏目被看过) 后角标隐藏.
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * Any title type is accepted, but only View instances are added as children and laid out.
     */
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCheckBadge;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // Once selected, the badge stays hidden; onDeselected does not show it again.
        if (mAutoCheckBadge) {
            setBadgeVisible(false);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // For the same instance it does nothing, which avoids removing and re-adding the view.
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        // The old title is removed before the new one is added, so at most one inner title is a
        // child.
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            // Index 0 keeps the title below the badge in drawing order.
            addView((View) innerPagerTitleView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            // The badge wraps its content; onLayout moves it into place afterwards.
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setBadgeVisible(boolean visible) {
        if (mBadgeView != null) {
            // GONE means a hidden badge takes no space in layout.
            mBadgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAutoCheckBadge(boolean autoCheckBadge) {
        mAutoCheckBadge = autoCheckBadge;
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
        // Requests a layout so onLayout repositions the badge with the new rule.
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first and the badge is shifted afterwards. Each layout
        // pass resets that shift, so it is reapplied here every time.
        super.onLayout(changed, left, top, right, bottom);
        if (!(mInnerPagerTitleView instanceof View) || mBadgeView == null) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        // An axis with no rule keeps the position FrameLayout gave the badge.
        int x = mBadgeView.getLeft();
        int y = mBadgeView.getTop();
        if (mXBadgeRule != null) {
            // For example, CONTENT_LEFT at 30 with an offset of -8 puts the badge's left edge at
            // 22.
            x = anchorPosition(inner, mXBadgeRule.getAnchor()) + mXBadgeRule.getOffset();
        }
        if (mYBadgeRule != null) {
            y = anchorPosition(inner, mYBadgeRule.getAnchor()) + mYBadgeRule.getOffset();
        }
        // Moves the badge by the difference without another layout pass, keeping its measured
        // size.
        mBadgeView.offsetLeftAndRight(x - mBadgeView.getLeft());
        mBadgeView.offsetTopAndBottom(y - mBadgeView.getTop());
    }

    private int anchorPosition(View inner, BadgeAnchor anchor) {
        switch (anchor) {
            case CONTENT_LEFT:
                // The inner title's position in the frame plus its own text edge gives frame
                // coordinates. A title that cannot measure its text adds nothing beyond its own
                // left or top.
                return inner.getLeft() + (inner instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) inner).getContentLeft() : 0);
            case CONTENT_TOP:
                return inner.getTop() + (inner instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) inner).getContentTop() : 0);
            case CENTER_Y:
            default:
                // Returns the frame's mid-height, which plus the offset becomes the badge's top or
                // left edge.
                return getHeight() / 2;
        }
    }

    @Override
    public int getContentLeft() {
        return contentOf(true, true);
    }

    @Override
    public int getContentTop() {
        return contentOf(false, true);
    }

    @Override
    public int getContentRight() {
        return contentOf(true, false);
    }

    @Override
    public int getContentBottom() {
        return contentOf(false, false);
    }

    /** 内容边界取内层标题的 */
    private int contentOf(boolean horizontal, boolean start) {
        if (!(mInnerPagerTitleView instanceof View)) {
            // Without an inner title that is a View, the whole frame counts as the content area.
            return horizontal ? (start ? 0 : getWidth()) : (start ? 0 : getHeight());
        }
        View inner = (View) mInnerPagerTitleView;
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) mInnerPagerTitleView;
            if (horizontal) {
                // Converts the inner title's own coordinates to the frame's by adding its left or
                // top.
                return inner.getLeft() + (start ? m.getContentLeft() : m.getContentRight());
            }
            return inner.getTop() + (start ? m.getContentTop() : m.getContentBottom());
        }
        if (horizontal) {
            // Inner views that cannot measure their text report their full bounds.
            return start ? inner.getLeft() : inner.getRight();
        }
        return start ? inner.getTop() : inner.getBottom();
    }
}
