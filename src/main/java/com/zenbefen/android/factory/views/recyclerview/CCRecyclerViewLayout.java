/*
 * Adds to the refreshable list a background RecyclerView, a tip bar, an adapter-held header, a
 * sub-tag bar and forwarding of child attach and detach positions. The background list sits behind
 * the main list and the tip bar lies over both. Header and adapter can be set in either order,
 * because each setter passes the header to whichever one is already present. Picking a sub-tag
 * clears the rows and reloads the first page through startRefreshWithAnim, which reaches the load
 * listener through onLoad(true).
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.xlistview.SubTagBar;

import java.util.List;
import java.util.Map;

/**
 * 新闻信息流用的 RecyclerViewLayout: 多了列表头、二级栏目条、刷新后"为您推荐 N 条新内容"的提示条,
 * 以及列表后面的背景列表 (刷新时显示旧内容).
 */
public class CCRecyclerViewLayout extends RecyclerViewLayout {

    /** 刷新提示条的高度 (px) */
    public static final int TIP_HEIGHT = (int) (30 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Time in milliseconds that the tip stays visible after showRefreshNum.
     */
    private static final long TIP_DURATION = 2000;

    private final RecyclerView mBgRecyclerView;
    private final TextView mTipView;
    private View mHeaderView;
    private SubTagBar mSubTagBar;
    private Map<String, String> module_data;
    private RecyclerChildAttachedListener mChildAttachedListener;
    /**
     * A single instance, so showRefreshNum can cancel a pending hide before it posts a new one.
     */
    private final Runnable mHideTip = new Runnable() {
        @Override
        public void run() {
            mTipView.setVisibility(GONE);
        }
    };

    public CCRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgRecyclerView = new RecyclerView(context);
        mBgRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mBgRecyclerView.setClipToPadding(false);
        // It starts invisible; nothing in this class makes it visible.
        mBgRecyclerView.setVisibility(INVISIBLE);
        // Index 0 puts it under the refresh view that the base class added to mContent earlier.
        mContent.addView(mBgRecyclerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextSize(13);
        mTipView.setBackgroundColor(context.getResources().getColor(R.color.infra_tip_bg));
        mTipView.setTextColor(context.getResources().getColor(R.color.infra_tip_text));
        mTipView.setVisibility(GONE);
        // Added last to mContent, so it draws over both lists at the top.
        mContent.addView(mTipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, TIP_HEIGHT,
                Gravity.TOP));

        getRecyclerview().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (mChildAttachedListener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // position is unknown, and positions count the header row, so listeners must
                    // handle -1 and the header offset.
                    mChildAttachedListener.onChildAttachedToWindow(getRecyclerview().getChildAdapterPosition(view));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (mChildAttachedListener != null) {
                    mChildAttachedListener.onChildDetachedFromWindow(getRecyclerview().getChildAdapterPosition(view));
                }
            }
        });
    }

    public void setModule_data(Map<String, String> module_data) {
        // Read only when the sub-tag bar is first created, so it must be set before the first
        // setSubTagDatas call to have any effect.
        this.module_data = module_data;
    }

    @Override
    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        if (adapter != null && mHeaderView != null) {
            // A header that was set before the adapter is attached to it here, before the base
            // class installs the adapter.
            adapter.setHeaderView(mHeaderView);
        }
        super.setAdapter(adapter);
    }

    /** 背景列表的适配器 */
    public void setBgAdapter(RecyclerView.Adapter adapter) {
        mBgRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecycleViewBg() {
        return mBgRecyclerView;
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        mChildAttachedListener = listener;
    }

    /** 列表头 (轮播、模块等), 随列表滚动 */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Without an adapter the header is only stored; setAdapter hands it over later.
        if (getAdapter() != null) {
            getAdapter().setHeaderView(headerView);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void removeHeaderView() {
        mHeaderView = null;
        if (getAdapter() != null) {
            getAdapter().removeHeaderView();
        }
    }

    /**
     * 回到顶部并显示刷新头, 加载第一页
     */
    public void startRefreshWithAnim() {
        // Skips the whole call while any load is in progress, so no second first-page load starts
        // alongside it.
        if (isLoading()) {
            return;
        }
        mFailureLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        getRecyclerview().scrollToPosition(0);
        // Unlike startRefresh, this always uses the pull header, even on an empty list, and never
        // sets mLoading, so isLoading depends on the refresh view's own state.
        mXRefreshView.startRefresh(false);
        onLoad(true);
    }

    /** 缓存数据已显示: 去掉加载中/失败/空视图 (刷新仍在进行) */
    public void showSuccess() {
        // Hides the loading view but does not stop the refresh header, so cached rows show while
        // the load continues.
        mRequestLayout.setVisibility(GONE);
        mFailureLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        mXRefreshView.setVisibility(VISIBLE);
    }

    /**
     * 刷新后在顶部提示本次更新的条数, 两秒后消失; 空串不提示
     */
    public void showRefreshNum(String num) {
        // Null or empty input returns early, and any tip already showing keeps its text and timer.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        int count;
        try {
            // e.g. "0" shows the no-new-content text, " 12 " shows the count text with 12, and
            // "abc" fails to parse and is shown as is; a negative number such as "-3" is also
            // shown as is.
            count = Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            count = -1;
        }
        if (count == 0) {
            mTipView.setText(R.string.infra_refresh_none);
        } else if (count > 0) {
            mTipView.setText(getContext().getString(R.string.infra_refresh_num, String.valueOf(count)));
        } else {
            mTipView.setText(num);
        }
        mTipView.setVisibility(VISIBLE);
        // Removing the pending hide restarts the timer, so after repeated calls the tip stays up
        // for 2 s from the last call.
        removeCallbacks(mHideTip);
        postDelayed(mHideTip, TIP_DURATION);
    }

    /**
     * 二级栏目: 列表上方显示栏目条, 选中第一个并加载; 换栏目时清空并重新加载
     */
    public void setSubTagDatas(List<TabData> tabs) {
        if (mSubTagBar == null) {
            // Created once and added at index 0 of mBody, above mContent.
            mSubTagBar = new SubTagBar(getContext(), module_data);
            mBody.addView(mSubTagBar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mSubTagBar.setOnTagSelectListener(new SubTagBar.OnTagSelectListener() {
                @Override
                public void onTagSelect(int index, TabData tab) {
                    if (getAdapter() != null) {
                        // The old rows are cleared and the loading state is reset first, so the
                        // isLoading guard in startRefreshWithAnim does not drop the reload for the
                        // new tag.
                        getAdapter().clearData();
                    }
                    stopRefresh();
                    startRefreshWithAnim();
                }
            });
        }
        mSubTagBar.setTabs(tabs);
        // A null or empty list hides the bar, and no tab is selected.
        boolean has = tabs != null && tabs.size() > 0;
        mSubTagBar.setVisibility(has ? VISIBLE : GONE);
        if (has) {
            mSubTagBar.select(0, false);
        }
        // The refresh runs even with no tabs, so the list still loads without a sub-tag.
        startRefreshWithAnim();
    }

    /** 选中的二级栏目, 没有时为 null */
    public TagBean getSubTag() {
        // Null until setSubTagDatas has been called once.
        return mSubTagBar == null ? null : mSubTagBar.getSelectedTag();
    }
}
