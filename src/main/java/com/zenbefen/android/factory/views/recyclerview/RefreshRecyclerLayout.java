/*
 * Builds the view tree: mBody, a vertical layout, holds mContent, which holds the refresh view.
 * The loading, failure and empty views are added to this RelativeLayout after mBody, so they draw
 * over the list, with the empty view on top. isLoading combines mLoading with the refresh view's
 * refreshing and loading-more states, and stopRefresh clears them; showData, showEmpty and
 * showFailure each call it first. Retry on the failure or empty view calls startRefresh.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseHeaderRecyclerAdapter;
import com.zenbefen.android.factory.views.ListStateViews;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;

/**
 * RecyclerViewLayout / SmartRecyclerViewLayout 的公共部分: XRefreshRecycleView 加上
 * "加载中"、"加载失败"、"暂无数据"三个视图, 以及刷新/加载更多/结果显示的状态切换.
 * startRefresh 或下拉 -> onLoad(true), 加载更多 -> onLoad(false); 数据放进适配器后调用方
 * 用 showData / showFailure / showEmpty 回报结果.
 */
public abstract class RefreshRecyclerLayout extends RelativeLayout implements XRefreshRecycleView.XRefreshViewListener {

    protected LinearLayout mBody;
    protected FrameLayout mContent;
    protected XRefreshRecycleView mXRefreshView;
    protected LinearLayout mRequestLayout;
    protected LinearLayout mFailureLayout;
    protected LinearLayout mEmptyLayout;
    protected ImageView mEmptyImage;
    protected TextView mEmptyText;
    private BaseHeaderRecyclerAdapter mBaseAdapter;
    /**
     * True only between the full-screen loading path of startRefresh and stopRefresh, a case in
     * which the refresh view itself is not refreshing.
     */
    private boolean mLoading;

    public RefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContent = new FrameLayout(context);
        // Height 0 with weight 1 lets mContent fill whatever mBody has left, for example below the
        // sub-tag bar that CCRecyclerViewLayout inserts.
        mBody.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mXRefreshView = new XRefreshRecycleView(context);
        mXRefreshView.setXRefreshViewListener(this);
        mContent.addView(mXRefreshView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mRequestLayout = ListStateViews.loading(context);
        addView(mRequestLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View.OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        };
        mFailureLayout = ListStateViews.failure(context, retry);
        addView(mFailureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = ListStateViews.empty(context, retry);
        // Depends on ListStateViews.empty putting the image at child 0 and the text at child 1;
        // any other order makes these casts fail.
        mEmptyImage = (ImageView) mEmptyLayout.getChildAt(0);
        mEmptyText = (TextView) mEmptyLayout.getChildAt(1);
        addView(mEmptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 交给加载回调: isRefresh 为 true 加载第一页 */
    protected abstract void onLoad(boolean isRefresh);

    protected void setBaseAdapter(BaseHeaderRecyclerAdapter adapter) {
        mBaseAdapter = adapter;
        mXRefreshView.setAdapter(adapter);
    }

    public XRefreshRecycleView getxRefreshRecycleView() {
        return mXRefreshView;
    }

    public RecyclerView getRecyclerview() {
        return mXRefreshView.getRecyclerview();
    }

    public RecyclerView getRecyclerView() {
        return mXRefreshView.getRecyclerview();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerview().setLayoutManager(layoutManager);
        if (mBaseAdapter != null) {
            // 让适配器按新的 LayoutManager 重新设置跨列
            getRecyclerview().setAdapter(null);
            getRecyclerview().setAdapter(mBaseAdapter);
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        getRecyclerview().setItemAnimator(animator);
    }

    public void setPullLoadEnable(boolean enable) {
        mXRefreshView.setPullLoadEnable(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        mXRefreshView.setPullRefreshEnable(enable);
    }

    public void setRefreshTime(String time) {
        mXRefreshView.setRefreshTime(time);
    }

    protected boolean isDataEmpty() {
        // A missing adapter counts as empty, and the header is not counted as a row.
        return mBaseAdapter == null || mBaseAdapter.getAdapterItemCount() == 0;
    }

    public boolean isLoading() {
        return mLoading || mXRefreshView.isRefreshing() || mXRefreshView.isLoadingMore();
    }

    /**
     * 加载第一页: 列表空 (且没有列表头) 时显示"加载中", 否则显示刷新头
     */
    public void startRefresh() {
        if (isLoading()) {
            return;
        }
        mFailureLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        // The full-screen loading view is used only when there is nothing to show at all; e.g. a
        // header with 0 rows uses the pull header instead, so the header stays visible.
        if (isDataEmpty() && (mBaseAdapter == null || mBaseAdapter.getHeaderView() == null)) {
            mLoading = true;
            mRequestLayout.setVisibility(VISIBLE);
        } else {
            mXRefreshView.startRefresh(false);
        }
        // Called after the views are set, so a listener that reports synchronously changes this
        // loading state rather than being overwritten by it.
        onLoad(true);
    }

    /** 同 startRefresh */
    public void autoRefresh() {
        startRefresh();
    }

    /** 只显示"加载中" */
    public void showLoading() {
        // mLoading is not set, so isLoading is unchanged and the view stays until stopRefresh or
        // one of the show methods hides it.
        mFailureLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        mRequestLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onRefresh() {
        mFailureLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        // Comes from a pull by the user, when the refresh view is already refreshing, so the
        // loading view and the isLoading guard are not involved.
        onLoad(true);
    }

    @Override
    public void onLoadMore() {
        onLoad(false);
    }

    public void stopRefresh() {
        mLoading = false;
        mRequestLayout.setVisibility(GONE);
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
    }

    public void showData(boolean anim) {
        // Ends both refresh and load-more before choosing between the empty view and the list.
        stopRefresh();
        mFailureLayout.setVisibility(GONE);
        if (isDataEmpty()) {
            showEmptyLayout();
        } else {
            mEmptyLayout.setVisibility(GONE);
            // The 300 ms fade runs only when the list was not visible before; the refresh view is
            // then made visible in every case, including the empty one.
            if (anim && mXRefreshView.getVisibility() != VISIBLE) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(300);
                mXRefreshView.startAnimation(fade);
            }
        }
        mXRefreshView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        stopRefresh();
        mFailureLayout.setVisibility(GONE);
        showEmptyLayout();
    }

    public void showFailure() {
        stopRefresh();
        // When rows are already shown, a failed load keeps them and shows nothing extra.
        if (isDataEmpty()) {
            mEmptyLayout.setVisibility(GONE);
            mFailureLayout.setVisibility(VISIBLE);
        }
    }

    protected void showEmptyLayout() {
        // 有列表头时空视图放在头下面, 头仍可见
        int top = mBody.getTop() + mContent.getTop();
        View header = mBaseAdapter == null ? null : mBaseAdapter.getHeaderView();
        if (header != null && header.getVisibility() == VISIBLE) {
            // Before the header's first layout its height is 0, and the empty view then covers it.
            top += header.getHeight();
        }
        LayoutParams lp = (LayoutParams) mEmptyLayout.getLayoutParams();
        lp.topMargin = top;
        mEmptyLayout.setLayoutParams(lp);
        mEmptyLayout.setVisibility(VISIBLE);
    }

    public void setEmpty_tip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            // Null or empty text restores the default empty message.
            mEmptyText.setText(R.string.infra_empty);
        } else {
            mEmptyText.setText(tip);
        }
    }

    public void setEmptyImg(int resId) {
        mEmptyImage.setImageResource(resId);
        // Makes the image visible even if it was hidden before.
        mEmptyImage.setVisibility(VISIBLE);
    }

    public void setEmptyLayoutBackgroundColor(int color) {
        mEmptyLayout.setBackgroundColor(color);
    }

    public LinearLayout getmRequestLayout() {
        return mRequestLayout;
    }

    public LinearLayout getmFailureLayout() {
        return mFailureLayout;
    }

    public LinearLayout getmEmptyLayout() {
        return mEmptyLayout;
    }
}
