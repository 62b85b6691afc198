/*
 * Builds a row of title views from an adapter, layered over an indicator view, either stretched to
 * full width in adjust mode or inside a horizontal scroll view. init does the whole rebuild; it
 * runs on attach, on an adapter change while attached, and on notifyDataSetChanged. Layout
 * settings made afterwards take effect only at the next rebuild. After each layout pass, the title
 * bounds go into mPositionDataList and on to the indicator, and while the pager is idle the
 * current title is re-centred. The page callbacks drive the title states, the indicator and the
 * scroll offset, sharing mCurrentIndex and mScrollState.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.views.tab.magicindicator.abs.IPagerNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器: 一排标题 + 一个指示器.
 * 均分模式 (adjustMode) 下标题平分宽度; 否则放在横向滚动条里, 当前标题滚到中间.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;

    /**
     * Read only in init, so a change needs a rebuild to show.
     */
    private boolean mAdjustMode;
    private int mTabItemPaddingLR, mTabItemPaddingTB;
    /** 没设过标题内边距时保留标题自己的 */
    private boolean mTabItemPaddingSet;
    private int mTabItemMarginLR, mTabItemMarginTB;

    /**
     * Clamped in init, set by onPageSelected, and used both for the selected state and for
     * centring.
     */
    private int mCurrentIndex;
    /**
     * The last state reported by the pager; re-centring and indicator snapping wait until it is
     * idle.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * setAdapter rebuilds only while this is true; before attach, the attach call does the first
     * build.
     */
    private boolean mAttached;
    /**
     * Refilled on every layout pass; empty between a rebuild and the next layout, which makes
     * scrollToCurrent do nothing.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * 每个标题的内边距 (左右, 上下)
     */
    public void setTabItemPadding(int leftRight, int topBottom) {
        // In init this replaces the padding of every title; if it was never called, each title
        // keeps its own padding.
        mTabItemPaddingLR = leftRight;
        mTabItemPaddingTB = topBottom;
        mTabItemPaddingSet = true;
    }

    /**
     * 每个标题的外边距 (左右, 上下)
     */
    public void setTabItemMargin(int leftRight, int topBottom) {
        // Each value is applied to both sides in init.
        mTabItemMarginLR = leftRight;
        mTabItemMarginTB = topBottom;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter is ignored; setting one before attach only stores it.
        if (mAdapter == adapter) {
            return;
        }
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public int getCurrentPosition() {
        return mCurrentIndex;
    }

    /**
     * 标题数据变了 (栏目增删改), 重建标题和指示器
     *
     * @param anim 重建后当前标题平滑滚动到可见位置
     */
    public void notifyDataSetChanged(final boolean anim) {
        // Rebuilds now and posts the scroll to a later turn of the main thread. If positions are
        // still empty then, scrollToCurrent does nothing, and onLayout re-centres without
        // animation once the pager is idle.
        init();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrent(anim);
            }
        });
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Returns null for an out-of-range index or a child that is not a title view.
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    /**
     * 改第 index 个标题的文字 (例如本地栏目换成定位到的城市名)
     */
    public void updateTitleText(int index, String text) {
        // Works on plain titles and on badge wrappers around one; requestLayout is needed because
        // new text can change the title's width and so the positions.
        SimplePagerTitleView title = getSimpleTitle(index);
        if (title != null) {
            title.setText(text);
            requestLayout();
        }
    }

    /**
     * 栏目条背景换色后重设标题: isChanged 时标题用白色 (选中的不透明, 其余半透明) 以便在彩色背景上看清,
     * 否则恢复 normalColor / selectedColor. padding 大于 0 时作为标题左右内边距, bgHeight 大于 0 时作为标题高度.
     */
    public void updateTitle(boolean isChanged, int selectedPosition, int normalColor, int selectedColor, int padding, int bgHeight) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        // An out-of-range selectedPosition falls back to mCurrentIndex; mCurrentIndex itself is
        // not changed here.
        int current = selectedPosition >= 0 && selectedPosition < count ? selectedPosition : mCurrentIndex;
        for (int i = 0; i < count; i++) {
            SimplePagerTitleView title = getSimpleTitle(i);
            if (title == null) {
                continue;
            }
            if (isChanged) {
                // White with alpha 0xB3 (179 of 255) for unselected titles, against opaque white
                // for the selected one.
                title.setNormalColor(0xB3FFFFFF);
                title.setSelectedColor(Color.WHITE);
            } else {
                title.setNormalColor(normalColor);
                title.setSelectedColor(selectedColor);
            }
            if (padding > 0) {
                // Changes only the left and right padding, keeping the top and bottom.
                title.setPadding(padding, title.getPaddingTop(), padding, title.getPaddingBottom());
            }
            if (bgHeight > 0) {
                // Sets the height on the container's child, which may be a badge wrapper rather
                // than the inner title.
                View outer = mTitleContainer.getChildAt(i);
                ViewGroup.LayoutParams lp = outer.getLayoutParams();
                lp.height = bgHeight;
                outer.setLayoutParams(lp);
            }
            // Re-applies the selected state so the new colours show right away.
            if (i == current) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    private SimplePagerTitleView getSimpleTitle(int index) {
        IPagerTitleView v = getPagerTitleView(index);
        // Badge titles wrap a simple title, so the wrapper is unwrapped before the type check.
        if (v instanceof BadgePagerTitleView) {
            v = ((BadgePagerTitleView) v).getInnerPagerTitleView();
        }
        return v instanceof SimplePagerTitleView ? (SimplePagerTitleView) v : null;
    }

    private void init() {
        // Everything is rebuilt from scratch with new containers, and the old position data is
        // dropped until the next layout.
        removeAllViews();
        mPositionDataList.clear();
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            // With mScrollView null, scrollToCurrent and the scrolling in onPageScrolled both do
            // nothing.
            mScrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport lets a few short titles still stretch to the full width.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The indicator container is added first, so the titles draw on top of it.
        mIndicatorContainer = new FrameLayout(getContext());
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Keeps the index in range for a shorter list. For example, index 5 with 3 titles becomes
        // 2, and with 0 titles it becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped.
            if (!(title instanceof View)) {
                continue;
            }
            View view = (View) title;
            if (mTabItemPaddingSet) {
                view.setPadding(mTabItemPaddingLR, mTabItemPaddingTB, mTabItemPaddingLR, mTabItemPaddingTB);
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Zero width with weight 1 splits the row equally in adjust mode.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.setMargins(mTabItemMarginLR, mTabItemMarginTB, mTabItemMarginLR, mTabItemMarginTB);
            mTitleContainer.addView(view, lp);
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // The indicator is requested after the titles; one that is not a View is kept for the
        // callbacks but not shown.
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (mIndicator != null) {
                mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            }
            scrollToCurrent(false);
        }
    }

    /**
     * Stores bounds in the content's coordinates. A measurable title's content edges are offset by
     * the view's left and top; for example, left 100 plus content left 12 gives 112. Other titles
     * use their whole bounds.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = v.getLeft() + m.getContentLeft();
                data.mContentTop = v.getTop() + m.getContentTop();
                data.mContentRight = v.getLeft() + m.getContentRight();
                data.mContentBottom = v.getTop() + m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    /**
     * Puts the title's centre in the middle of the viewport; for example, centre 400 and width 360
     * give x = 40. HorizontalScrollView clamps values outside its range.
     */
    private void scrollToCurrent(boolean smooth) {
        if (mScrollView == null || mCurrentIndex < 0 || mCurrentIndex >= mPositionDataList.size()) {
            return;
        }
        int x = mPositionDataList.get(mCurrentIndex).horizontalCenter() - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer.getChildCount();
        IPagerTitleView current = getPagerTitleView(position);
        if (current != null) {
            // The leaving title and the entering next one receive the same offset, and the last
            // argument is always true.
            current.onLeave(position, count, positionOffset, true);
        }
        IPagerTitleView next = getPagerTitleView(position + 1);
        if (next != null) {
            next.onEnter(position + 1, count, positionOffset, true);
        }
        // 标题跟着页面滚动, 保持当前标题在中间
        if (mScrollView != null && position >= 0 && position < mPositionDataList.size()) {
            // Interpolates between the two title centres; for example, from 100 to 300 at offset
            // 0.25 gives 150, minus half the viewport width.
            int from = mPositionDataList.get(position).horizontalCenter();
            int to = position + 1 < mPositionDataList.size() ? mPositionDataList.get(position + 1).horizontalCenter() : from;
            mScrollView.scrollTo((int) (from + (to - from) * positionOffset) - mScrollView.getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        // Updates every title, not only the old and new ones.
        mCurrentIndex = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
            // When idle, as after a selection made without a drag, the indicator snaps to the page
            // at offset 0; during a drag, onPageScrolled moves it.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(position, 0, 0);
            }
        }
        // Smooth centring only when idle; during a drag, onPageScrolled keeps the title centred.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToCurrent(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Set before init so that later setAdapter calls rebuild at once.
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // Views are left in place; this only stops setAdapter from rebuilding.
        mAttached = false;
    }
}
