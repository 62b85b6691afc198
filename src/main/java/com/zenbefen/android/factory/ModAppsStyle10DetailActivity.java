/*
 * Shows a paged list of items for one id, with the title taken from the launch bundle. Each page
 * is requested with an offset equal to the number of rows already loaded. The first refresh shows
 * cached rows stored under the offset-0 URL before the network reply, and later refresh replies
 * overwrite that cache. Load-more stays on only while the server returns full pages.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.ModAppsStyle10DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modappsstyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModAppsStyle10DetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private ModAppsStyle10DetailAdapter adapter;
    private String id;
    private String name;
    private RecyclerViewLayout xRefreshRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch values are read here in onCreate, before they are used for the title and the
        // request URL.
        id = bundle.getString("id");
        name = bundle.getString("name");

        actionBar.setTitle(name);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        adapter = new ModAppsStyle10DetailAdapter(mContext, sign);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The first load is started directly as a refresh, offset 0, before the layout becomes the
        // content view.
        onLoadMore(xRefreshRecycleView, true);
        setContentView(xRefreshRecycleView);
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerListener, final boolean isRefresh) {
        // Refresh always restarts at 0; loading more continues after the loaded rows, so with 20
        // rows the next request uses offset 20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // Because the offset is part of the URL, only the offset-0 request matches the cache entry
        // that refreshes save.
        final String url = ConfigureUtils.getUrl(api_data, "news_list_ribao") + "&id=" + id + "&offset=" + offset;

        // Cache is read only when a refresh starts on an empty list, so rows already shown are
        // never replaced by stored ones.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean listdb = Util.find(fdb, DBListBean.class, url);
            if (listdb != null) {
                final ArrayList<App10Bean> dbList = App10JsonParse.getAppList(listdb.getData());
                if (dbList != null) {
                    try {
                        // An empty cached list leaves the adapter untouched.
                        if (dbList.size() > 0) {
                            adapter.clearData();
                            adapter.appendData(dbList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    if (ValidateHelper.isValidData(mActivity, s)) {
                        if (isRefresh) {
                            // Only refresh replies are cached, keyed by the offset-0 URL.
                            Util.save(fdb, DBListBean.class, s, url);
                        }
                        ArrayList<App10Bean> list = App10JsonParse.getAppList(s);

                        if (list.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            if (isRefresh) {
                                adapter.clearData();
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(list);
                        }

                        // A full page suggests more may follow; if Variable.DEFAULT_COUNT were 20,
                        // a 20-row reply keeps load-more on and a 12-row reply turns it off.
                        xRefreshRecycleView.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);

                    } else {
                        // Invalid data on refresh empties the list but leaves the load-more state
                        // as it was.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success path, including exceptions, so the list is always
                    // shown.
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // Existing rows stay; the connection toast appears only when the device is
                // offline.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                xRefreshRecycleView.showData(true);
            }
        });
    }
}
