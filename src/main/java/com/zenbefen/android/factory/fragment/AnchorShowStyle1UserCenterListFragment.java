/*
 * Refreshable, pageable activity list for a user center page. getContentView reads anchorID,
 * userID and isCurrentAnchor from the arguments, builds a SmartRecyclerViewLayout with this
 * fragment as its load listener, and starts a refresh that leads into onLoadMore. onLoadMore
 * requests one page from activityList, filtered by anchor when the anchor id is valid and by user
 * otherwise. It then clears the adapter on refresh, appends the page and decides whether more
 * pages can be loaded.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShow1UserCenterAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 用户中心的直播列表：有 anchorID 时是主播的直播，否则是 userID 参与的直播
 */
public class AnchorShowStyle1UserCenterListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout recyclerList;
    private AnchorShow1UserCenterAdapter mAdapter;
    private String anchorId;
    private String userId;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Without arguments both ids stay null and the adapter is not in anchor mode.
        if (getArguments() != null) {
            anchorId = getArguments().getString("anchorID");
            userId = getArguments().getString("userID");
        }
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        recyclerList = new SmartRecyclerViewLayout(mContext);
        recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);
        recyclerList.setBackgroundColor(Color.WHITE);
        mAdapter = new AnchorShow1UserCenterAdapter(mContext, sign);
        mAdapter.setIs_anchor(getArguments() != null && getArguments().getBoolean("isCurrentAnchor"));
        recyclerList.setAdapter(mAdapter);
        // Starts the first load. onLoadMore reads mAdapter, so the adapter is created and set
        // before this call.
        recyclerList.startRefresh();
        return recyclerList;
    }

    @Override
    public void onLoadMore(SmartRecyclerListener listener, final boolean isRefresh) {
        // The offset is the number of rows already shown; for example, after two full pages of
        // DEFAULT_COUNT rows, the next request asks for offset 2×DEFAULT_COUNT, while a refresh
        // always asks for offset 0.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "activityList") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT
                + (AnchorShowDataUtil.isAnchorIdValid(anchorId) ? "&anchor_id=" + anchorId : "&user_id=" + userId);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails the token check is handled like an empty page, not like an
                // error.
                ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.dataTokenValid(mActivity, response, false)
                        ? AnchorShowJsonUtil.getAnchorShowHomeData(response).getActivity() : null;
                // Clearing waits for the response, so the old rows stay visible during a
                // pull-to-refresh.
                if (isRefresh) {
                    mAdapter.clearData();
                }
                if (list != null) {
                    mAdapter.appendData(list);
                }
                // A page shorter than DEFAULT_COUNT, or no list at all, is taken as the last page
                // and turns load-more off.
                recyclerList.setPullLoadEnable(list != null && list.size() >= Variable.DEFAULT_COUNT);
                recyclerList.showData(false);
                // The empty view appears only when nothing is shown after merging, so a short
                // final page on a non-empty list keeps the existing data.
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerList.showEmpty();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error the existing rows stay visible and only an empty list shows the failure
                // view; a failed refresh clears nothing. Load-more is disabled in both cases.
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
