/*
 * Builds a pull-to-refresh list of community posts and pages through them from the server in
 * onLoadMore. getContentView reads CommunityType, userId and anchorId, hands the type, user id and
 * isMine flag to the adapter and starts the first refresh. Each refresh or load-more then comes
 * back to onLoadMore through the data-load listener. The adapter's item count is the shared state:
 * it sets the next offset, chooses between the empty and failure views, and decides whether
 * onResume reloads.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShow1CommunityListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 用户中心里的社区动态列表：CommunityType 0 为用户的动态，1 为主播圈
 */
public class ModAnchorShowStyle1CommunityFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout recyclerList;
    private AnchorShow1CommunityListAdapter mAdapter;
    private int communityType;
    private String userId;
    private String anchorId;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Arguments are read before the adapter is built because its setters below use these
        // values; without arguments, communityType stays 0 and both ids stay null.
        if (getArguments() != null) {
            communityType = getArguments().getInt("CommunityType");
            userId = getArguments().getString("userId");
            anchorId = getArguments().getString("anchorId");
        }
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        recyclerList = new SmartRecyclerViewLayout(mContext);
        recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);
        recyclerList.setBackgroundColor(Color.WHITE);
        mAdapter = new AnchorShow1CommunityListAdapter(mContext, sign);
        mAdapter.setCommunityType(communityType);
        mAdapter.setAmiUserId(userId);
        mAdapter.setMine(getArguments() != null && getArguments().getBoolean("isMine"));
        recyclerList.setAdapter(mAdapter);
        recyclerList.startRefresh();
        return recyclerList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发布动态回来后重新加载
        if (recyclerList != null && mAdapter.getAdapterItemCount() > 0) {
            // Skipped while the list is still empty, so resuming does not request again on top of
            // the refresh started in getContentView.
            recyclerList.startRefresh();
        }
    }

    @Override
    public void onLoadMore(SmartRecyclerListener listener, final boolean isRefresh) {
        // A refresh starts at offset 0; load-more continues after the items already shown, e.g. 20
        // loaded items make the next request start at offset 20.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "get_community_post_list") + "&showMy=" + communityType
                + "&user_id=" + userId + "&anchor_id=" + anchorId + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response becomes an empty list, so clearing, paging and the empty
                // view below still run.
                ArrayList<AnchorShowCommunityBean> list = ValidateHelper.isValidData(mContext, response, false)
                        ? AnchorShowJsonUtil.parseCommunityList(response) : new ArrayList<AnchorShowCommunityBean>();
                if (isRefresh) {
                    // Old items are cleared only once the new page has arrived, so a refresh keeps
                    // the current list on screen until then.
                    mAdapter.clearData();
                }
                mAdapter.appendData(list);
                // A page shorter than DEFAULT_COUNT is taken as the last one and turns load-more
                // off.
                recyclerList.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                recyclerList.showData(false);
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerList.showEmpty();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Items already shown stay visible on failure; with nothing shown, the failure
                // view appears instead.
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
