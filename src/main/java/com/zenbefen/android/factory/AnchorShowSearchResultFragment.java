/*
 * Runs a keyword search against the zbx_search API and shows the results in a two-column
 * pull-to-refresh grid. The keyword comes from the "keyword" argument or from refreshOnly. Each
 * refresh or load-more goes through onLoadMore, which builds a paged URL, fills or clears the
 * adapter, and switches the layout between its data, empty and failure states.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShowSearchResultAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 视频活动搜索结果：按关键字向服务器搜索，主播和直播分组显示
 */
public class AnchorShowSearchResultFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout recyclerList;
    private AnchorShowSearchResultAdapter mAdapter;
    /**
     * Read from the arguments each time getContentView runs. refreshOnly replaces it for the
     * requests that follow.
     */
    private String keyword;
    private OnSearchContentListener onSearchContentListener;

    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        recyclerList = new SmartRecyclerViewLayout(mContext);
        recyclerList.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);
        recyclerList.setBackgroundColor(Color.parseColor("#fff9f9f9"));
        mAdapter = new AnchorShowSearchResultAdapter(mContext, sign);
        recyclerList.setAdapter(mAdapter);
        // The first search starts here, through the layout's refresh.
        recyclerList.startRefresh();
        return recyclerList;
    }

    /**
     * 换关键字重新搜索
     */
    public void refreshOnly(String keyword) {
        this.keyword = keyword;
        // Before the view is built there is no layout, so only the keyword is stored and no
        // request is sent.
        if (recyclerList != null) {
            recyclerList.startRefresh();
        }
    }

    @Override
    public void onLoadMore(SmartRecyclerListener listener, final boolean isRefresh) {
        // Paging counts only activity items, not every adapter row, and a refresh always starts at
        // 0. For example, with 20 activity items loaded, the next page asks for offset=20.
        final int offset = isRefresh ? 0 : mAdapter.getActivityItemCount();
        String url = ConfigureUtils.getUrl(api_data, "zbx_search") + "&key=" + Uri.encode(keyword)
                + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid token gives an empty list, which the code below treats like a search
                // with no results.
                ArrayList<AnchorShowBean> result = AnchorShowJsonUtil.dataTokenValid(mActivity, response, false)
                        ? AnchorShowJsonUtil.getSearchResult(response) : new ArrayList<AnchorShowBean>();
                if (isRefresh) {
                    mAdapter.clearData();
                }
                if (result.size() > 0) {
                    mAdapter.appendData(result);
                } else if (!isRefresh) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                }
                // Load-more stays on only while a page returns at least DEFAULT_COUNT activity
                // items. A shorter page means the end was reached.
                recyclerList.setPullLoadEnable(AnchorShowJsonUtil.getActivityItemCount(result) >= Variable.DEFAULT_COUNT);
                recyclerList.showData(false);
                // Checked after any clearing, so a refresh with no results shows the empty view
                // instead of old rows.
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerList.showEmpty();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure, rows already shown stay visible and only an empty grid switches to
                // the failure view. Paging is turned off in both cases.
                if (mAdapter.getAdapterItemCount() > 0) {
                    recyclerList.showData(true);
                } else {
                    recyclerList.showFailure();
                }
                recyclerList.setPullLoadEnable(false);
            }
        });
    }
}
