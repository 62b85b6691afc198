/*
 * Stacks a refresh header, a RecyclerView filling the remaining height and a load-more footer in a
 * vertical LinearLayout, driving them by touch rather than as adapter rows. onInterceptTouchEvent
 * takes over a downward drag once the list is at its top, and onTouchEvent turns the drag into
 * header height. On release the header either starts a refresh or collapses through
 * animateHeaderTo. Loading more starts from a scroll reaching the end, an upward drag at the end
 * or a footer tap, all through startLoadMore. mRefreshing and mLoadingMore stay set until the
 * caller's stopRefresh or stopLoadMore, and drag or animation height changes are reported to an
 * optional RecyclerHeaderMoveListener.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseHeaderRecyclerAdapter;
import com.zenbefen.android.factory.views.xlistview.XListViewFooter;
import com.zenbefen.android.factory.views.xlistview.XListViewHeader;

/**
 * 刷新头 + RecyclerView.
 * 列表在顶部时往下拉出刷新头, 拉过刷新头高度松手即刷新 (onRefresh);
 * 用户往上滑到列表底部 (数据不满一屏时在底部往上拉) 时加载下一页 (onLoadMore), 需 setPullLoadEnable(true).
 * 加载更多的尾放在列表下面, 不占适配器的行, 只在加载中显示.
 */
public class XRefreshRecycleView extends LinearLayout {
    /**
     * Drag distance is divided by this, so an 18 px move grows the header by 10 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /** 刷新 / 加载更多回调 */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final XListViewHeader mHeader;
    private final RecyclerView mRecyclerView;
    private final XListViewFooter mFooter;
    private BaseHeaderRecyclerAdapter mAdapter;
    private XRefreshViewListener mListener;
    private RecyclerHeaderMoveListener mHeaderMoveListener;

    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Set by disallowInterceptTouchEvent; while true it blocks both the pull and the upward-drag
     * load.
     */
    private boolean mDisallowIntercept;
    /**
     * True once this view has taken a downward drag; stays true until up or cancel even if canPull
     * turns false.
     */
    private boolean mDragging;
    private float mLastY = -1;
    /**
     * Y at the down event; the slop is measured from here, while mLastY tracks the previous move.
     */
    private float mDownY;
    private final int mTouchSlop;
    private ValueAnimator mHeaderAnimator;

    public XRefreshRecycleView(Context context) {
        this(context, null);
    }

    public XRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new XListViewHeader(context);
        // These params replace the header's own list-row params, and setVisibleHeight then changes
        // their height.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeader.setVisibleHeight(0);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Height 0 with weight 1 lets the list take all height the header and footer leave.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mFooter = new XListViewFooter(context);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 用户往上滑到底部时加载下一页
                if (dy > 0 && isAtEnd()) {
                    // dy > 0 means the content moved toward its end; the mLoadingMore check in
                    // startLoadMore keeps repeated scroll events from loading twice.
                    startLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    public XListViewHeader getHeader() {
        return mHeader;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        mHeaderMoveListener = listener;
    }

    public void setAdapter(BaseHeaderRecyclerAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public BaseHeaderRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /** 子 View 需要自己处理滑动时 (例如横向滑动的条目) 暂停下拉 */
    public void disallowInterceptTouchEvent(boolean disallow) {
        mDisallowIntercept = disallow;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public boolean isPullRefreshEnable() {
        return mPullRefreshEnable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            // Disabling drops a running load, so the footer hides below.
            mLoadingMore = false;
        }
        mFooter.setState(XListViewFooter.STATE_NORMAL);
        // The footer shows only while loading.
        mFooter.setVisibility(mLoadingMore ? VISIBLE : GONE);
    }

    public boolean isPullLoadEnable() {
        return mPullLoadEnable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setRefreshTime(String time) {
        mHeader.setRefreshTime(time);
    }

    /**
     * 显示刷新头并开始刷新; notify 为 true 时回调 onRefresh
     */
    public void startRefresh(boolean notify) {
        if (mRefreshing) {
            return;
        }
        // Set before animating so each reported move carries state 1, and before onRefresh so a
        // nested startRefresh returns.
        mRefreshing = true;
        mHeader.setState(XListViewHeader.STATE_REFRESHING);
        animateHeaderTo(mHeader.getContentHeight());
        if (notify && mListener != null) {
            mListener.onRefresh();
        }
    }

    /** 结束刷新, 收起刷新头 */
    public void stopRefresh() {
        // The listener hears onStateFinish only when a refresh ran or the header was showing.
        boolean was = mRefreshing || mHeader.getVisibleHeight() > 0;
        mRefreshing = false;
        mHeader.setState(XListViewHeader.STATE_NORMAL);
        animateHeaderTo(0);
        if (was && mHeaderMoveListener != null) {
            mHeaderMoveListener.onStateFinish();
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooter.setState(XListViewFooter.STATE_NORMAL);
        mFooter.setVisibility(mLoadingMore ? VISIBLE : GONE);
    }

    private boolean hasData() {
        // An absent adapter counts as no data; otherwise getAdapterItemCount decides.
        return mAdapter != null && mAdapter.getAdapterItemCount() > 0;
    }

    private boolean isAtEnd() {
        // canScrollVertically(1) is false when the list cannot move further toward its end, which
        // also holds when the rows do not fill the screen.
        return hasData() && !mRecyclerView.canScrollVertically(1);
    }



    void startLoadMore() {
        // Matches isAtEnd's data check, so an empty list never loads, and mLoadingMore allows only
        // one load at a time.
        if (!mPullLoadEnable || mLoadingMore || mRefreshing || mAdapter == null || mAdapter.getAdapterItemCount() == 0) {
            return;
        }
        mLoadingMore = true;
        mFooter.setState(XListViewFooter.STATE_LOADING);
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        mHeader.setVisibleHeight(height);
        if (mHeaderMoveListener != null) {
            int content = mHeader.getContentHeight();
            // Reports the pull ratio (e.g. 90 / 120 = 0.75), state 1 while refreshing, and the
            // height; a zero content height gives ratio 0 instead of an infinite or NaN value.
            mHeaderMoveListener.onHeaderMove(content == 0 ? 0 : (double) height / content,
                    mRefreshing ? 1 : 0, height);
        }
    }

    private void animateHeaderTo(int target) {
        if (mHeaderAnimator != null) {
            // Cancelling ends the old animator, whose end listener clears the field, before a new
            // one may replace it.
            mHeaderAnimator.cancel();
        }
        int from = mHeader.getVisibleHeight();
        // No animation runs when the header is already at the target.
        if (from == target) {
            return;
        }
        mHeaderAnimator = ValueAnimator.ofInt(from, target);
        mHeaderAnimator.setDuration(250);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets onTouchEvent tell whether an animation is running.
                mHeaderAnimator = null;
            }
        });
        mHeaderAnimator.start();
    }

    private boolean canPull() {
        // A pull starts only when the list cannot scroll up, refresh is enabled, nothing is
        // refreshing and no child has blocked it.
        return mPullRefreshEnable && !mRefreshing && !mDisallowIntercept && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mDownY;
                // Taking the gesture only past the touch slop leaves taps and small moves to the
                // rows; mLastY restarts here so the slop distance is not added to the header.
                if (canPull() && dy > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getRawY();
                    return true;
                }
                // An upward drag past the slop at the end loads more even when the list cannot
                // scroll.
                if (dy < -mTouchSlop && !mDisallowIntercept && isAtEnd()) {
                    // 已在底部还往上拉 (列表不满一屏时滑不动): 加载下一页
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getRawY();
                // Claims the gesture when no child took the down, so later moves reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves go to super until a pull can start; a drag taken in onInterceptTouchEvent
                // continues here.
                if (!mDragging && !canPull()) {
                    break;
                }
                mDragging = true;
                float delta = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mHeaderAnimator != null) {
                    mHeaderAnimator.cancel();
                }
                // A header at 60 px plus an 18 px move gives 70 px; setVisibleHeight clamps
                // negative results to 0.
                setHeaderHeight((int) (mHeader.getVisibleHeight() + delta / OFFSET_RADIO));
                mHeader.setState(mHeader.getVisibleHeight() > mHeader.getContentHeight()
                        ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Released above the content height, startRefresh animates to the content
                    // height and calls onRefresh; otherwise the header collapses.
                    if (mHeader.getVisibleHeight() > mHeader.getContentHeight() && !mRefreshing) {
                        startRefresh(true);
                    } else if (!mRefreshing) {
                        stopRefresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
