/*
 * Vertical ticker built on ViewFlipper. setNewsList stores the page data and setIMarqueeCallback
 * supplies the builder. start then rebuilds the child views, attaches a click handler carrying
 * each page's data index, and starts flipping when more than one page exists. Each flip slides the
 * next page up from below while the current page leaves upward. The host forwards window
 * visibility to setOnWindowVisibilityChanged to pause and resume flipping.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的标题栏: 每一页由使用方按数据建好 (IMarqueeItem), 超过一页时按间隔向上翻.
 * 所在窗口不可见时停止翻页, 可见时继续.
 */
public class MarqueeView extends ViewFlipper {

    /** 由一页的数据建出这一页的视图 */
    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int DEFAULT_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * Holds a copy of the caller's list contents, so later changes to that list have no effect
     * until the next setNewsList.
     */
    private final List<Object> items = new ArrayList<>();
    private IMarqueeItem marqueeItem;
    private OnItemClickListener onItemClickListener;
    /**
     * Milliseconds between flips.
     */
    private int interval = DEFAULT_INTERVAL;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(interval);
        // The incoming page moves from one own-height below into place and the outgoing page moves
        // from its place to one own-height above, both over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 每页的数据; 调 start 后生效
     */
    public void setNewsList(List<?> list) {
        // Only replaces the data; the pages are rebuilt on the next start.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        this.marqueeItem = marqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        setFlipInterval(interval);
    }

    /**
     * 按当前数据重建各页, 多于一页时开始翻页
     */
    public void start() {
        // Stopping and removing first means repeated start calls rebuild the pages instead of
        // adding duplicates.
        stopFlipping();
        removeAllViews();
        // Without a builder the flipper stays empty.
        if (marqueeItem == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View view = marqueeItem.getItemView(i, items.get(i));
            // Skipped pages leave gaps, so position is the data index, not the child index: with
            // item 1 null, the two children report positions 0 and 2.
            if (view == null) {
                continue;
            }
            // Final copy so each click handler keeps its own index.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        // A single page is shown without flipping.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /**
     * 页面可见性变化 (0 可见): 不可见时停止翻页
     */
    public void setOnWindowVisibilityChanged(int visibility) {
        // View.VISIBLE is 0. Flipping resumes only with more than one page and when not already
        // flipping; any other visibility value stops it.
        if (visibility == View.VISIBLE) {
            if (getChildCount() > 1 && !isFlipping()) {
                startFlipping();
            }
        } else {
            stopFlipping();
        }
    }
}
