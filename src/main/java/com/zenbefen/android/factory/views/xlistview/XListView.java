/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both added in
 * initWithContext as non-selectable rows. onTouchEvent turns finger movement at the top into
 * header height through updateHeaderHeight. On release it either starts a refresh or lets
 * resetHeaderHeight animate the header back, and upward travel summed at the bottom may start
 * loading. The view is its own scroll listener: it starts loading when a scroll reaches the last
 * row and forwards scroll events to the caller's listener. mPullRefreshing blocks new refreshes
 * and loads, and mPullLoading blocks new loads, until the caller's stopRefresh or stopLoadMore.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;

/**
 * 支持下拉刷新和上拉加载更多的 ListView.
 * 下拉: 列表在顶部时往下拉出刷新头, 拉过刷新头高度松手即回调 onRefresh.
 * 加载更多: 滑到底部 (或点"查看更多", 或在底部继续上拉) 回调 onLoadMore; 需 setPullLoadEnable(true).
 * 调用方在数据回来后用 stopRefresh / stopLoadMore 结束.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this before it grows the header, so a 90 px drag adds 50 px of
     * header.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Raw pixels the finger must travel upward past the end of the list, summed over one gesture,
     * before release starts loading more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Last raw Y of the gesture; -1 means no gesture is in progress, and onTouchEvent then takes
     * the current event's Y as the start.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;
    /**
     * Caller's scroll listener; setOnScrollListener stores it here because the list's own listener
     * slot stays held by this view.
     */
    private OnScrollListener mScrollListener;
    /**
     * Kept from onScrollStateChanged so onScroll can tell a user scroll from a layout pass while
     * idle.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    protected XListViewHeader mHeaderView;
    public XListViewFooter mFooterView;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    private boolean mPullLoading = false;
    /**
     * Upward finger travel in pixels while the last row is shown, reset on each down and on
     * release.
     */
    private int mPullUpDistance;

    /**
     * Running collapse or settle animation of the header, or null; cancelled before other code
     * sets the header height so the two cannot fight.
     */
    private ValueAnimator mHeaderAnimator;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Calls super directly so the override below does not record this view as the caller's
        // listener.
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        // null data and false make the header a non-selectable row at position 0, which
        // getDataCount subtracts.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        addFooterView(mFooterView, null, false);
        // Tapping the footer goes through the same guards as scrolling to the end.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Syncs the footer with the flag's initial true, showing it in the normal state.
        setPullLoadEnable(mEnablePullLoad);
    }

    /**
     * 列表上下留白 (内容可滚进留白区)
     */
    public void init(int paddingTop, int paddingBottom) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        // Lets rows scroll through the padding area instead of being cut off at it.
        setClipToPadding(false);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // A header held open by a running refresh is left alone; it collapses when stopRefresh
        // runs.
        if (!enable && !mPullRefreshing) {
            mHeaderView.setVisibleHeight(0);
        }
    }

    public boolean isPullRefreshEnable() {
        return mEnablePullRefresh;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Disabling also drops a load in progress, so it cannot block startLoadMore after
            // loading is enabled again.
            mPullLoading = false;
            mFooterView.hide();
        } else {
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public boolean isPullLoadEnable() {
        return mEnablePullLoad;
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    /** 结束刷新, 收起刷新头 */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // State is reset before resetHeaderHeight, which with mPullRefreshing now false animates
        // to 0.
        mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        resetHeaderHeight();
    }

    /** 结束加载更多 */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // A hidden footer keeps its state; setPullLoadEnable(true) resets it anyway.
        if (mEnablePullLoad) {
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    public XListViewHeader getHeaderView() {
        return mHeaderView;
    }

    /**
     * 显示"正在刷新"的头 (不回调 onRefresh), 例如先显示缓存、等网络数据时
     */
    public void showRefreshProgress(int height) {
        // Marks refreshing without calling onRefresh, so a pull or startRefresh is ignored until
        // stopRefresh.
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        cancelHeaderAnim();
        mHeaderView.setVisibleHeight(Math.max(height, 0));
        // Scrolls to position 0 so the header row is on screen.
        setSelection(0);
    }

    /**
     * 代码触发的刷新: 显示刷新头并回调 onRefresh
     */
    public void startRefresh() {
        // A refresh already running, whether from a pull or from showRefreshProgress, is not
        // started again.
        if (mPullRefreshing) {
            return;
        }
        showRefreshProgress(mHeaderView.getContentHeight());
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    /** 数据条数 (不含头和尾) */
    public int getDataCount() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        // getAdapter returns the wrapping adapter, whose count includes header and footer rows;
        // with 10 data rows plus the one header and footer added here, 12 − 1 − 1 = 10.
        return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    void startLoadMore() {
        // At most one load runs at a time, and none while refreshing or disabled; the flag stays
        // set until stopLoadMore.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // Stops a running collapse so it does not overwrite the finger-driven height.
        cancelHeaderAnim();
        // delta is negative when the finger moves up, shrinking the header; the cast drops the
        // fraction and setVisibleHeight clamps below 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        // During a refresh the header keeps its refreshing label while it is dragged.
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Ready only once taller than the content: with a 120 px content height, 121 px shows
            // the release text and 120 px does not.
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned at the top while the header grows.
        setSelection(0);
    }

    /** 刷新中停在内容高度, 否则收起 */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // While refreshing, the header settles at no more than its content height: released at 150
        // with content 120 it animates to 120, while one shown at 80 by showRefreshProgress stays
        // at 80.
        int target = mPullRefreshing ? Math.min(height, mHeaderView.getContentHeight()) : 0;
        if (height == target) {
            return;
        }
        cancelHeaderAnim();
        // Animates from the current height to the target over 250 ms, writing each value into the
        // header.
        mHeaderAnimator = ValueAnimator.ofInt(height, target);
        mHeaderAnimator.setDuration(250);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mHeaderView.setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    private void cancelHeaderAnim() {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
            mHeaderAnimator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event after a release may not be a down, so its Y becomes the start and its
        // move delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down since the previous event.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A pull applies when the header row is first visible and either the finger moves
                // down or the header is already open, so moving up shrinks an open header before
                // the list scrolls.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 顶部下拉: 拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Returning without calling super keeps the list from scrolling while the
                    // header changes height.
                    return true;
                }
                // Index getCount() − 1 is the footer row, so only travel while the end of the list
                // is on screen is counted.
                if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // 底部继续上拉
                    mPullUpDistance += (int) -deltaY;
                }
                break;
            default:
                // Any action other than down and move ends the gesture, including up and cancel.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisibleHeight() > 0) {
                    // Only a header pulled taller than its content starts a refresh; a shorter one
                    // just collapses.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Collapses to 0, or settles at the content height when a refresh is now
                    // running.
                    resetHeaderHeight();
                }
                // For example, upward moves of 30 and 25 px sum to 55 > 50 and start loading on
                // release if the footer row is still visible.
                if (mPullUpDistance > PULL_LOAD_MORE_DELTA && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                mPullUpDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * totalItemCount includes the header and footer rows, so first 8 plus 4 visible reaching 12 of
     * 12 means the footer is on screen. Requiring a non-idle state skips layout passes, and
     * getDataCount keeps an empty list from loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滑到底部时自动加载下一页
        if (mScrollState != SCROLL_STATE_IDLE && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && getDataCount() > 0) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
