/*
 * Shows one node's gold-mall goods as a pull-to-refresh list. The list view is built once and
 * reused across view recreations. Becoming visible to the user starts a refresh, which leads to
 * onLoadMore. Each page is fetched through ModGoldMallDataUtil with the node id from the fragment
 * arguments as a filter, and the results fill the adapter.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1SearchAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModGoldMallStyle1ListFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Taken from the goldmall_nodeId argument, so it stays null when there are no arguments;
     * ModGoldMallDataUtil turns it into the URL filter.
     */
    private String nodeId;
    private RecyclerViewLayout recyclerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nodeId = getArguments().getString("goldmall_nodeId");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerList != null) {
            // Refreshes only once getContentView has created recyclerList.
            recyclerList.startRefresh();
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The list is created only on the first call and the same view is returned afterwards. It
        // is detached from any earlier parent first, because an Android view that has a parent
        // cannot be added to another.
        if (mContentView == null) {
            recyclerList = new RecyclerViewLayout(mContext);
            initListView();
            mContentView = recyclerList;
        }
        ViewParent vp = mContentView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Connects the adapter, registers this fragment as the load callback, applies the module's
     * list background, and enables both pull-to-load and pull-to-refresh.
     */
    private void initListView() {
        ModGoldMallStyle1SearchAdapter adapter = new ModGoldMallStyle1SearchAdapter(mContext, module_data.get("uniqueid"));
        recyclerList.setAdapter(adapter);
        recyclerList.setListLoadCall(this);
        recyclerList.setBackgroundColor(ModuleData.getListBgColor(module_data));
        recyclerList.setPullLoadEnable(true);
        recyclerList.setPullRefreshEnable(true);
    }


    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, boolean refresh) {
        final ModGoldMallStyle1SearchAdapter adapter = (ModGoldMallStyle1SearchAdapter) recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // Offset is 0 on a refresh and the adapter's item count otherwise, so 10 goods on screen
        // ask for offset 10; the node filter goes after it.
        int offset = refresh ? 0 : adapter.getItemCount();
        final boolean isRefresh = refresh;

        String url = ConfigureUtils.getUrl(api_data, "goldMall_goodsList") + "&offset=" + offset
                + ModGoldMallDataUtil.getFilterByNodeId(nodeId);

        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String response) {
                try {
                    // For a rejected response, a refresh empties the list, while a load-more shows
                    // no-more-data and turns paging off.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    ArrayList<GoodsInfoBean> list = JsonUtil.getJsonList(response, GoodsInfoBean.class);
                    // An empty page clears the list on a refresh and only shows a toast on
                    // load-more; the size check below then switches paging off.
                    if (list.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                    }
                    // Paging stays on only after a page of at least 10 goods.
                    recyclerLayout.setPullLoadEnable(list.size() >= 10);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Reached after every success path, including the early return and parse
                    // exceptions.
                    recyclerLayout.showData(false);
                }
            }

            @Override
            public void error() {
                // A failure only switches the list to its failure state; no message is shown here.
                recyclerLayout.showFailure();
            }
        });
    }
}
