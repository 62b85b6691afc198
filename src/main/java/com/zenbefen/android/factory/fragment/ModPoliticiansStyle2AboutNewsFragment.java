/*
 * Shows one column's news list, chosen by the id given to the constructor, and pages it by offset
 * and count. onCreateView builds the list once, keeps it in mContentView and starts a refresh by
 * calling onLoadMore itself. Later calls reuse that view after removing it from its old parent.
 * onLoadMore shows the cached first page when the list is empty, then requests the page. A valid
 * reply caches refresh results, appends the items and enables more loading only when a full page
 * arrives. dataIsInView becomes true once a reply has been handled, whatever the outcome, but not
 * after a network error.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModPoliticiansStyle2NewsAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Politicians2Bean2;
import com.zenbefen.android.factory.bean.Politicians2DetailBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新闻tab
 */
public class ModPoliticiansStyle2AboutNewsFragment extends BaseFragment implements DataLoadListener {
    private ListViewLayout listView;
    private String id;
    /**
     * Set only in the success handler's finally block; the error handler leaves it false.
     */
    public boolean dataIsInView = false;

    /**
     * Leaves id and module_data unset; a null id is concatenated into the URL as the text "null".
     */
    public ModPoliticiansStyle2AboutNewsFragment() {
    }

    /**
     * module_data is a field inherited from BaseFragment; id becomes the column_id query value.
     */
    public ModPoliticiansStyle2AboutNewsFragment(Map<String, String> module_data, String id) {
        this.module_data = module_data;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Builds the list and starts loading only on the first call, so recreating the view does
        // not reload.
        if (mContentView == null) {
            listView = new ListViewLayout(mContext, null, 0, 0);
            listView.setListLoadCall(this);
            listView.setBackgroundColor(0xffffffff);
            listView.setAdapter(new ModPoliticiansStyle2NewsAdapter(mContext, sign));
            // Paging starts off and is turned on only after a reply holds a full page.
            listView.getListView().setPullLoadEnable(false);
            mContentView = listView;

            onLoadMore(listView, true);
        }

        // A view can have only one parent, so the cached view is detached before it is returned
        // again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(DataListView dataListView, boolean isRefresh) {
        final DataListAdapter adapter = dataListView.getAdapter();
        // Refresh always starts at 0; load-more starts after the rows already shown. For example,
        // 20 loaded rows give offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "politics") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&column_id=" + id;
        // Only an empty list on refresh reads the cache. The key is the offset-0 URL, the same key
        // that refresh replies are saved under.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                Politicians2DetailBean mPLDetailBean = Politicians2JsonUtil.getDetailPLBean(dbListBean.getData());
                if (mPLDetailBean != null) {
                    try {
                        final ArrayList<Politicians2Bean2> beans = mPLDetailBean.getList();
                        if (beans != null && beans.size() != 0) {
                            adapter.clearData();
                            // Shows the pull-to-refresh indicator at 60 scaled by screen density
                            // while the network request runs.
                            dataListView.showRefreshProgress((int) (Variable.DESITY * 60.0F));
                            dataListView.setRefreshTime(dbListBean.getSave_time());
                            adapter.appendData(beans);
                            dataListView.showData(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            dataListView.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    Politicians2DetailBean mPLDetailBean = Politicians2JsonUtil.getDetailPLBean(response);
                    // A null parse ends handling without changing rows, though the finally block
                    // still runs.
                    if (mPLDetailBean == null) {
                        return;
                    }
                    final ArrayList<Politicians2Bean2> beans = mPLDetailBean.getList();
                    // An empty page clears the list on refresh, or shows "no more data" on
                    // load-more.
                    if (beans == null || beans.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(beans);
                    }
                    // A full page enables further loading. For example, with DEFAULT_COUNT 20, a
                    // 20-item page enables it and a 7-item page disables it. If beans is null,
                    // this line throws, and the exception is caught and printed.
                    dataListView.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dataIsInView = true;
                    dataListView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String arguments) {
                // On error the rows stay as they are; only the failure state and an error message
                // are shown.
                dataListView.showFailure();
                ValidateHelper.showFailureError(mActivity, arguments);
            }
        });
    }
}
