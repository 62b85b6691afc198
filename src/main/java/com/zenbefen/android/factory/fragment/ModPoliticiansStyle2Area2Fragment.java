/*
 * Shows a pull-to-refresh list of political area entries loaded from the "politics_column_2"
 * endpoint, with the action bar hidden. getContentView builds the list layout and adapter,
 * registers this fragment as the load callback and starts a refresh. onLoadMore first fills an
 * empty list from a cached copy of the last good response. It then always requests fresh JSON.
 * Successful refreshes replace the adapter contents and are cached by URL, while the finally and
 * error branches choose between the data, empty and failure views based on how many items the
 * adapter holds.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModPoliticiansStyle2AreaAdapter2;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModPoliticiansStyle2Area2Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {


    /**
     * Hides the bar twice, through its hide flag and through view visibility, after the base setup
     * has run.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private RecyclerViewLayout recyclerViewLayout;
    private ModPoliticiansStyle2AreaAdapter2 adapter;
    /**
     * Reassigned on each network response with the entries just parsed from it.
     */
    private ArrayList<Politicians2Bean> politiciansAreaData;
    private int mainColor;

    /**
     * Stores sign under the "sign" argument key, so the value lives in the arguments bundle that
     * the framework restores when it recreates the fragment.
     */
    public static final ModPoliticiansStyle2Area2Fragment newInstance(String sign) {
        ModPoliticiansStyle2Area2Fragment fragment = new ModPoliticiansStyle2Area2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mainColor = ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "#40A1F8"));
        initViews();
        // A view can have only one parent, so the layout is detached from any current parent
        // before it is returned as the content view.
        ViewGroup parent = (ViewGroup) recyclerViewLayout.getParent();
        if (parent != null) {
            parent.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }


    /**
     * Builds the list with a 10dp gap below each item, the adapter, this fragment as the load
     * callback, and pull-to-refresh on with load-more off. It then starts a refresh at once, so
     * loading begins without user input.
     */
    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Util.dip2px(10);
            }
        });
        adapter = new ModPoliticiansStyle2AreaAdapter2(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.startRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onLoadMore(RecyclerListener listener, final boolean isRefresh) {
        // The same URL is both the request target and the cache key used by find and save below.
        String url = ConfigureUtils.getUrl(api_data, "politics_column_2");
        // The cache is read only on a refresh while the list is empty, so cached entries never
        // overwrite data already on screen; the network request below still runs in every case.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean fdbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (fdbBean != null) {
                String saveData = fdbBean.getData();
                if (!Util.isEmpty(saveData)) {
                    ArrayList<Politicians2Bean> mList = Politicians2JsonUtil.getPoliticiansAreaData(saveData);
                    if (mList != null && mList.size() > 0) {
                        // Example: a cached response that parses to 5 entries fills the adapter
                        // with those 5 and shows them while the fresh request is still pending.
                        adapter.clearData();
                        adapter.appendData(mList);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // On invalid data a refresh empties the list; the return still passes through
                    // finally, which then shows the empty view because no items remain.
                    if (!ValidateHelper.isValidData(mActivity, json, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        return;
                    }
                    if (isRefresh) { //保存本地数据
                        // Only refresh responses that passed validation are written, so the cache
                        // holds the latest validated refresh result.
                        Util.save(fdb, DBListBean.class, json, url);
                    }
                    politiciansAreaData = Politicians2JsonUtil.getPoliticiansAreaData(json);
                    // A null or empty parse result leaves the adapter untouched, so on refresh any
                    // cached entries shown earlier stay visible; on a load-more call a
                    // no-more-data toast appears instead.
                    if (politiciansAreaData != null && politiciansAreaData.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(politiciansAreaData);
                    } else {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome, including the invalid-data return and caught
                    // exceptions, so each response ends by showing either the data or the empty
                    // view.
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    } else {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String erroInfo) {
                // Items left from the cache or an earlier load stay visible on failure; the
                // failure view appears only when the adapter is empty.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                // The connection toast appears only when the device is offline, so other request
                // errors show nothing beyond the view state above.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
