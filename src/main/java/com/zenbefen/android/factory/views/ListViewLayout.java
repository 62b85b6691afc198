/*
 * List container. A vertical body holds an optional SubTagBar above an XListView; three overlays
 * from ListStateViews (loading, failure, empty) sit on top. firstLoad and pull-to-refresh call
 * DataLoadListener.onLoadMore(this, true), load-more calls it with false, and the caller reports
 * the result with showData, showEmpty or showFailure. Choosing between the full-screen loading
 * overlay and the inline refresh header depends on isDataEmpty, which reads the adapter count, and
 * on whether a header view exists.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.xlistview.SubTagBar;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.List;
import java.util.Map;

/**
 * 列表容器: XListView (下拉刷新 / 加载更多) 加上"加载中"、"加载失败"、"暂无数据"三个视图.
 * firstLoad / 下拉刷新 -> DataLoadListener.onLoadMore(this, true), 加载更多 -> onLoadMore(this, false);
 * 数据放进适配器后调用方用 showData / showFailure / showEmpty 回报结果.
 */
public class ListViewLayout extends RelativeLayout implements DataListView, IXListViewListener {

    private XListView mListView;
    /**
     * Vertical body: the SubTagBar, once created, is child 0 and the list fills the remaining
     * height.
     */
    private LinearLayout mBody;
    private LinearLayout mRequestLayout;
    private LinearLayout mFailureLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private SubTagBar mSubTagBar;
    /**
     * The most recently added list header; earlier headers stay in the list but are no longer
     * tracked.
     */
    private View mHeaderView;

    private DataListAdapter mAdapter;
    private DataLoadListener mLoadListener;
    private Map<String, String> module_data;
    private TabData mTabData;
    /**
     * mIndex, mLocal and mTabData are stored for DataListView callers; isLocal and getTab return
     * the last values set.
     */
    private int mIndex;
    private boolean mLocal;

    public ListViewLayout(Context context, AttributeSet attrs) {
        // Zero list margins, and the divider stays the XListView default.
        this(context, attrs, 0, 0);
    }

    public ListViewLayout(Context context, AttributeSet attrs, int listTopMargin, int listBottomMargin) {
        super(context, attrs);
        init(context, listTopMargin, listBottomMargin);
    }

    /**
     * @param showDivider 行间显示分隔线 (颜色取 attrs/listDividerColor), 线高用 setDividerPadding 改
     */
    public ListViewLayout(Context context, AttributeSet attrs, int listTopMargin, int listBottomMargin,
                          boolean showDivider, Map<String, String> module_data) {
        this(context, attrs, listTopMargin, listBottomMargin);
        this.module_data = module_data;
        if (showDivider) {
            // Colour from module_data with a #e5e5e5 fallback; the divider is 1 px high.
            mListView.setDivider(new ColorDrawable(ConfigureUtils.getMultiColor(module_data, "attrs/listDividerColor", "#e5e5e5")));
            mListView.setDividerHeight(1);
        } else {
            mListView.setDividerHeight(0);
        }
    }

    private void init(Context context, int listTopMargin, int listBottomMargin) {
        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        // The body is added first, so the overlays added afterward draw above the list.
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mListView = new XListView(context);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setFadingEdgeLength(0);
        mListView.init(listTopMargin, listBottomMargin);
        // Load-more stays off until a caller enables it with setPullLoadEnable.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mBody.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        mRequestLayout = ListStateViews.loading(context);
        addView(mRequestLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Failure and empty share one retry, which restarts from firstLoad.
        View.OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoad();
            }
        };
        mFailureLayout = ListStateViews.failure(context, retry);
        addView(mFailureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = ListStateViews.empty(context, retry);
        // Relies on ListStateViews.empty putting the image at index 0 and the text at index 1.
        mEmptyImage = (ImageView) mEmptyLayout.getChildAt(0);
        mEmptyText = (TextView) mEmptyLayout.getChildAt(1);
        addView(mEmptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public XListView getListView() {
        return mListView;
    }

    public void setAdapter(DataListAdapter adapter) {
        mAdapter = adapter;
        // Stored as well, because isDataEmpty and getAdapter read this field.
        mListView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return mAdapter;
    }

    public void setListLoadCall(DataLoadListener listener) {
        mLoadListener = listener;
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * 列表头 (轮播图等), 随列表滚动; 再次设置加在前一个下面
     */
    public void setHeaderView(View header) {
        // Null, or the header already added, is ignored, so the same header is never added twice.
        if (header == null || header == mHeaderView) {
            return;
        }
        mHeaderView = header;
        // A view can have only one parent, so it is detached first; addView on a view that already
        // has a parent throws IllegalStateException.
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        mListView.addHeaderView(header);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 加载第一页: 列表空时显示"加载中", 有数据时显示刷新头
     */
    public void firstLoad() {
        mFailureLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        // The full-screen loading overlay appears only when there are no rows and no header.
        // Otherwise the list's own refresh header spins, so existing content stays visible.
        if (isDataEmpty() && mHeaderView == null) {
            mRequestLayout.setVisibility(VISIBLE);
        } else {
            mListView.showRefreshProgress(mListView.getHeaderView().getContentHeight());
        }
        if (mLoadListener != null) {
            mLoadListener.onLoadMore(this, true);
        }
    }

    @Override
    public void onRefresh() {
        // Without a listener the refresh is stopped at once, so the header does not spin forever;
        // load-more does the same below.
        if (mLoadListener != null) {
            mLoadListener.onLoadMore(this, true);
        } else {
            mListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (mLoadListener != null) {
            mLoadListener.onLoadMore(this, false);
        } else {
            mListView.stopLoadMore();
        }
    }

    private boolean isDataEmpty() {
        // A missing adapter counts as empty. Header views are not counted, because only the
        // adapter's count is read.
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    private void stopLoading() {
        // Both are stopped because the caller does not say which kind of load finished.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mRequestLayout.setVisibility(GONE);
    }

    @Override
    public void showData(boolean anim) {
        stopLoading();
        mFailureLayout.setVisibility(GONE);
        // No rows leads to the empty view instead of the list content.
        if (isDataEmpty()) {
            showEmptyLayout();
        } else {
            mEmptyLayout.setVisibility(GONE);
            // Fades in over 300 ms only when anim is set and the list was not already visible.
            if (anim && mListView.getVisibility() != VISIBLE) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(300);
                mListView.startAnimation(fade);
            }
        }
        // The list is made visible even in the empty case, so a header inside it stays on screen.
        mListView.setVisibility(VISIBLE);
    }

    @Override
    public void showDataSearch(boolean anim) {
        showData(anim);
    }

    /** 没有数据: 显示"暂无数据" */
    public void showEmpty() {
        stopLoading();
        mFailureLayout.setVisibility(GONE);
        showEmptyLayout();
    }

    private void showEmptyLayout() {
        // 有列表头时空视图放在头下面, 头仍可见
        LayoutParams lp = (LayoutParams) mEmptyLayout.getLayoutParams();
        // Example: a visible 400 px header and a 120 px SubTagBar give a top margin of 520, so the
        // empty view starts below both. getHeight is 0 before the first layout pass, and then the
        // margin is 0.
        int top = 0;
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            top = mHeaderView.getHeight();
        }
        if (mSubTagBar != null && mSubTagBar.getVisibility() == VISIBLE) {
            top += mSubTagBar.getHeight();
        }
        lp.topMargin = top;
        mEmptyLayout.setLayoutParams(lp);
        mEmptyLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showFailure() {
        stopLoading();
        // With rows already shown, a failure only stops the spinners and keeps the old rows; the
        // failure overlay appears only on an empty list.
        if (isDataEmpty()) {
            mEmptyLayout.setVisibility(GONE);
            mFailureLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        mListView.setPullLoadEnable(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        mListView.setPullRefreshEnable(enable);
    }

    @Override
    public void setRefreshTime(String time) {
        mListView.setRefreshTime(time);
    }

    @Override
    public void updateRefreshTime() {
        // Passes the current epoch milliseconds as text.
        mListView.setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void showRefreshProgress(int height) {
        // Hides the full-screen overlay so only the list's inline refresh header shows.
        mRequestLayout.setVisibility(GONE);
        mListView.showRefreshProgress(height);
    }

    /** 没有搜索结果时, 点"暂无数据"回到搜索输入 */
    public void setOnSearchContentListener(final OnSearchContentListener listener) {
        // Replaces the retry click on the empty view; a null listener leaves retry in place.
        if (listener != null) {
            mEmptyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setOnSearchContentListener();
                }
            });
        }
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }

    public void setEmptyTextColor(String color) {
        mEmptyText.setTextColor(ConfigureUtils.parseColor(color));
    }

    public void setEmptyHeadImage(int resId) {
        mEmptyImage.setImageResource(resId);
        // The image starts GONE, so setting a picture also makes it visible.
        mEmptyImage.setVisibility(VISIBLE);
    }

    public void setEmptyImage(int resId) {
        setEmptyHeadImage(resId);
    }

    /** 分隔线高度 */
    public void setDividerPadding(int height) {
        // Changes the divider height, despite the method name.
        mListView.setDividerHeight(height);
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

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setLocal(boolean local) {
        mLocal = local;
    }

    @Override
    public boolean isLocal() {
        return mLocal;
    }

    public void setTabData(TabData tabData) {
        mTabData = tabData;
    }

    @Override
    public TabData getTab() {
        return mTabData;
    }

    /**
     * 二级栏目: 列表上方显示一排栏目按钮, 选中 selected 个并加载它的列表; 换栏目时重新加载.
     */
    @Override
    public void setSubTagDates(List<TabData> tabs, int selected, int topMargin) {
        // The bar is created once and inserted at index 0 of the body, above the list. Picking a
        // tag clears the adapter, which makes the list empty, so firstLoad shows the full-screen
        // loading overlay unless a header exists.
        if (mSubTagBar == null) {
            mSubTagBar = new SubTagBar(getContext(), module_data);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mBody.addView(mSubTagBar, 0, lp);
            mSubTagBar.setOnTagSelectListener(new SubTagBar.OnTagSelectListener() {
                @Override
                public void onTagSelect(int index, TabData tab) {
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    firstLoad();
                }
            });
        }
        ((LinearLayout.LayoutParams) mSubTagBar.getLayoutParams()).topMargin = topMargin;
        mSubTagBar.setTabs(tabs);
        // Example of the clamp: selected 5 with 3 tabs picks index 2, and -1 picks 0. With null or
        // empty tabs the bar is hidden and nothing is loaded.
        boolean has = tabs != null && tabs.size() > 0;
        mSubTagBar.setVisibility(has ? VISIBLE : GONE);
        if (has) {
            mSubTagBar.select(Math.min(Math.max(selected, 0), tabs.size() - 1), false);
            firstLoad();
        }
    }

    @Override
    public TagBean getSubTag() {
        // Null when no sub-tag bar has been created yet.
        return mSubTagBar == null ? null : mSubTagBar.getSelectedTag();
    }
}
