/*
 * Adds to the refresh-capable list one vertical header container shared by several optional parts.
 * It also forwards load requests and refresh-header movement. Each part has its own field, and its
 * setter removes the part it replaces before addHeaderPart moves the new view into the container.
 * Every add or remove ends in updateHeader, which gives the container to the adapter while it has
 * children and takes it away when it is empty. The adapter may be set before or after the parts,
 * because setAdapter also runs updateHeader.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.recyclerview.RefreshRecyclerLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * 下拉刷新 / 加载更多的 RecyclerView 容器, 加载交给 SmartRecyclerDataLoadListener.
 * 列表头是一个竖排容器, 里面可放: 轮播 (总在最上面)、卡片模块、滚动新闻/广告条、标题滚动条,
 * 其余按加入的先后排列; 容器空了就不显示列表头.
 */
public class SmartRecyclerViewLayout extends RefreshRecyclerLayout implements SmartRecyclerListener, RefreshLayout {

    private SmartRecyclerDataLoadListener mLoadListener;
    private BaseSimpleSmartRecyclerAdapter mAdapter;
    /**
     * Built once in the constructor and reused, so the adapter always receives this same container
     * as its header.
     */
    private final LinearLayout mHeaderContainer;
    private View mSliderView;
    private View mCardView;
    private View mMarqueeView;
    private View mGoogleAdView;
    private View mMixTitleHScrollView;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 刷新头移动时告诉 listener (列表里的播放器跟着移动), 刷新结束时 onFinish
     */
    public void setSmartRecycleMoveListener(final SmartRecycleMoveListener listener) {
        if (listener == null) {
            // A null listener clears any earlier header move listener instead of leaving it
            // active.
            mXRefreshView.setHeaderMoveListener(null);
            return;
        }
        mXRefreshView.setHeaderMoveListener(new RecyclerHeaderMoveListener() {
            @Override
            public void onHeaderMove(double offset, int flag, int height) {
                // flag 0 is passed on as true. The listener also gets the offset, the height from
                // the header, the header content height and this layout's own height.
                int content = mXRefreshView.getHeader().getContentHeight();
                listener.onHeaderMoving(flag == 0, (float) offset, height, content, getHeight());
            }

            @Override
            public void onStateFinish() {
                listener.onFinish(SmartRecyclerViewLayout.this, true);
            }
        });
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        mLoadListener = listener;
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        mAdapter = adapter;
        setBaseAdapter(adapter);
        updateHeader();
    }

    @Override
    public BaseSimpleSmartRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onLoad(boolean isRefresh) {
        // Without a load listener nothing can load, so the refresh state is ended at once.
        if (mLoadListener != null) {
            mLoadListener.onLoadMore(this, isRefresh);
        } else {
            stopRefresh();
        }
    }

    // ---- 列表头 ----

    private void addHeaderPart(View view, int index) {
        if (view == null) {
            return;
        }
        // A view already in the container stays at its index, so calling a setter again does not
        // reorder the header.
        if (view.getParent() == mHeaderContainer) {
            return;
        }
        // A view can have only one parent, so it is detached from any other ViewGroup before being
        // added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A negative or past-the-end index appends. With 2 children, index -1 or 5 becomes 2, and
        // index 0 puts the view on top.
        int at = index < 0 || index > mHeaderContainer.getChildCount() ? mHeaderContainer.getChildCount() : index;
        mHeaderContainer.addView(view, at, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        updateHeader();
    }

    private void removeHeaderPart(View view) {
        if (view != null && view.getParent() == mHeaderContainer) {
            mHeaderContainer.removeView(view);
        }
        updateHeader();
    }

    private void updateHeader() {
        // Without an adapter nothing is shown. setAdapter calls this again, so parts added earlier
        // appear then.
        if (mAdapter == null) {
            return;
        }
        if (mHeaderContainer.getChildCount() > 0) {
            mAdapter.setHeaderView(mHeaderContainer);
        } else {
            mAdapter.removeHeaderView(mHeaderContainer);
        }
    }

    /** 轮播图 (列表头最上面) */
    public void setHeaderView(View sliderView) {
        // A different view replaces the old slider. Passing null removes the old slider and leaves
        // none.
        if (mSliderView != null && mSliderView != sliderView) {
            removeHeaderPart(mSliderView);
        }
        mSliderView = sliderView;
        // Index 0 puts the slider on top only at the moment it is added. A card added later with
        // atTop also goes to index 0, so it ends up above the slider.
        addHeaderPart(sliderView, 0);
    }

    public View getHeaderView() {
        return mSliderView;
    }

    public void removeHeaderView() {
        removeHeaderPart(mSliderView);
        mSliderView = null;
    }

    /**
     * 卡片模块
     *
     * @param atTop true 时放在列表头最上面 (轮播之上), 否则接在已有部分后面
     */
    public void setCardHeaderView(View cardView, boolean atTop) {
        if (mCardView != null && mCardView != cardView) {
            removeHeaderPart(mCardView);
        }
        mCardView = cardView;
        // -1 appends after the parts already in the container, so their order follows the order of
        // the calls.
        addHeaderPart(cardView, atTop ? 0 : -1);
    }

    public View getCardView() {
        return mCardView;
    }

    public void removeCardHeaderView() {
        removeHeaderPart(mCardView);
        mCardView = null;
    }

    /**
     * 滚动新闻条 / 广告条. 已作为广告条记下的 View (setGoogleAdView) 不算滚动新闻条.
     */
    public void setMarQHeaderView(View view) {
        if (view == null) {
            return;
        }
        // If the view is the one registered through setGoogleAdView, mMarqueeView is left
        // unchanged. That way the ad strip and a marquee can both be in the header.
        if (view != mGoogleAdView) {
            if (mMarqueeView != null && mMarqueeView != view) {
                removeHeaderPart(mMarqueeView);
            }
            mMarqueeView = view;
        }
        addHeaderPart(view, -1);
    }

    public View getMarqueeView() {
        // Returns null rather than the view registered through setGoogleAdView.
        return mMarqueeView == mGoogleAdView ? null : mMarqueeView;
    }

    public void removeMarQHeaderView() {
        if (mMarqueeView != null && mMarqueeView != mGoogleAdView) {
            removeHeaderPart(mMarqueeView);
        }
        mMarqueeView = null;
    }

    /** 记下广告条 (由 setMarQHeaderView 放进列表头) */
    public void setGoogleAdView(View view) {
        // Registering the current marquee view as the ad view drops it from mMarqueeView but
        // leaves it in the header. After that, removeMarQHeaderView will not remove it.
        if (view != null && view == mMarqueeView) {
            mMarqueeView = null;
        }
        mGoogleAdView = view;
    }

    public View getGoogleAdView() {
        return mGoogleAdView;
    }

    /** 标题滚动条 */
    public void setMixTitleHScrollView(View view) {
        // Follows the same replace-then-append steps as the card part; null only clears the old
        // bar.
        if (mMixTitleHScrollView != null && mMixTitleHScrollView != view) {
            removeHeaderPart(mMixTitleHScrollView);
        }
        mMixTitleHScrollView = view;
        addHeaderPart(view, -1);
    }

    public View getMixTitleHScrollView() {
        return mMixTitleHScrollView;
    }

    public void removeMixTitleHScrollView() {
        removeHeaderPart(mMixTitleHScrollView);
        mMixTitleHScrollView = null;
    }
}
