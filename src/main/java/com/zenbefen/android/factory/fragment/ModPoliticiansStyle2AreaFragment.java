/*
 * Shows a pull-to-refresh list of local political area entries loaded from the
 * "local_politics_column" endpoint, with the action bar hidden. getContentView resolves a theme
 * colour, builds the list and an adapter that takes that colour, and starts a refresh. onLoadMore
 * shows a cached copy of the last good response when the list is empty, then always fetches fresh
 * JSON. Refresh results replace the adapter contents and are cached by URL. The item count decides
 * whether the data, empty or failure view is shown.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModPoliticiansStyle2AreaAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModPoliticiansStyle2AreaFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {


    /**
     * Hides the bar both by its hide flag and by view visibility once the base setup has run.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private RecyclerViewLayout recyclerViewLayout;
    private ModPoliticiansStyle2AreaAdapter adapter;
    /**
     * Overwritten by each network response with the entries parsed from it.
     */
    private ArrayList<Politicians2Bean> politiciansAreaData;
    private int mainColor;

    /**
     * Keeps sign in the arguments bundle under "sign", which the framework restores if the
     * fragment is recreated.
     */
    public static final ModPoliticiansStyle2AreaFragment newInstance(String sign) {
        ModPoliticiansStyle2AreaFragment fragment = new ModPoliticiansStyle2AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // mainColor must be set before initViews because the adapter constructor receives it. It
        // takes the first navbar background colour, falling back to the navBarBackground value and
        // then to a fixed default colour.
        mainColor = ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "#40A1F8"));
        initViews();
        // Each view may have only one parent, so any existing parent is detached before the layout
        // is returned.
        ViewGroup parent = (ViewGroup) recyclerViewLayout.getParent();
        if (parent != null) {
            parent.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }


    /**
     * Adds a 10dp bottom gap under each item, attaches the colour-aware adapter and this fragment
     * as loader, and enables refresh but not load-more. It then starts a refresh immediately.
     */
    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Util.dip2px(10);
            }
        });
        adapter = new ModPoliticiansStyle2AreaAdapter(mContext, sign, mainColor);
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
        // This URL serves as both the request address and the key for the cache lookup and save.
        String url = ConfigureUtils.getUrl(api_data, "local_politics_column");
        // The cache is consulted only for a refresh on an empty list, so it never replaces visible
        // data; the network call follows regardless.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean fdbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (fdbBean != null) {
                String saveData = fdbBean.getData();
                if (!Util.isEmpty(saveData)) {
                    ArrayList<Politicians2Bean> mList = Politicians2JsonUtil.getPoliticiansAreaData(saveData);
                    if (mList != null && mList.size() > 0) {
                        // Example: cached JSON that parses to 3 entries puts exactly those 3 on
                        // screen until the fresh response arrives.
                        adapter.clearData();
                        adapter.appendData(mList);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }
        // Goes through the inherited mDataRequestUtil helper, with separate listeners for success
        // and error.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // Invalid data clears the list on refresh; returning here still runs finally,
                    // which shows the empty view when nothing is left.
                    if (!ValidateHelper.isValidData(mActivity, json, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        return;
                    }
                    if (isRefresh) { //保存本地数据
                        // Only validated refresh responses reach the cache, so a failed check
                        // never replaces the stored copy.
                        Util.save(fdb, DBListBean.class, json, url);
                    }
                    politiciansAreaData = Politicians2JsonUtil.getPoliticiansAreaData(json);
                    // A null or empty result keeps whatever the adapter already holds, such as
                    // cached entries; only a load-more call shows the no-more-data toast.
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
                    // Also runs after the early return and after any caught exception, so each
                    // response ends on either the data view or the empty view.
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
                // Existing items, cached or loaded earlier, remain on error; the failure view
                // replaces the list only when it is empty.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                // The connection toast is limited to the offline case, so other request errors
                // show nothing beyond the view state.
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
