/*
 * Shows a single refreshable list built from the modules of the first group that the
 * "ronghe_module" API returns. getContentView builds the list view once, reserves bottom space for
 * a tab menu, and starts a refresh through onLoadMore. onLoadMore first fills an empty adapter
 * from the response cached locally under the same URL. It then requests fresh data, and on refresh
 * it caches the valid response and replaces the rows. Paging is switched off at setup and again
 * after every successful response.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.ModAppStyle10Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modappsstyle10.R;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModAppsStyle10Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Built once in getContentView and reused as mContentView; the request callbacks also use it
     * to end the loading state.
     */
    private RecyclerViewLayout xRefreshRecycleView;
    private ModAppStyle10Adapter adapter;

    /**
     * Bottom padding for the tab menu, taken from the fragment arguments or from ModuleData, and
     * passed through Util.toDip before it is applied.
     */
    private int menuHight;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is created only on the first call, so the initial load below runs once per
        // fragment instance and later calls return the same view.
        if (mContentView == null) {
            xRefreshRecycleView = new RecyclerViewLayout(mContext);
            xRefreshRecycleView.setBackgroundColor(ModuleData.getListBgColor(module_data));
            adapter = new ModAppStyle10Adapter(mContext, sign);
            xRefreshRecycleView.setListLoadCall(this);
            xRefreshRecycleView.setAdapter(adapter);
            // Paging stays off because every row comes from one response.
            xRefreshRecycleView.setPullLoadEnable(false);
            xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());

            mContentView = xRefreshRecycleView;
            // Any exception while reading the height is ignored and menuHight keeps its current
            // value, 0 by default, so no padding is added.
            try {
                if (getArguments() != null) {
                    menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
                }
                // The ModuleData height is a fallback, used only when no positive height was
                // passed, the main UI is tabbed and sign is not a "more" module.
                if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed
                        && !ConfigureUtils.isMoreModule(sign)) {
                    menuHight = ModuleData.getMenuHeight();// 获取菜单栏高度
                }
            } catch (Exception e) {
            }
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
            // Runs as a refresh; the adapter is still empty here, so cached rows appear before the
            // network reply arrives.
            onLoadMore(xRefreshRecycleView, true);
        }
        // The same view instance is returned on every call, so it is detached from any earlier
        // parent first; Android throws IllegalStateException when a view that still has a parent
        // is added again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(final RecyclerListener listener, final boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(api_data, "ronghe_module");
        // The cache is read only when refreshing an empty adapter, so rows already on screen are
        // never replaced by stale cached data.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<LifeModuleBean> items = AppsModuleJsonUtil.getLifeModuleList(dbListBean.getData(), mContext);
                if (items != null) {
                    try {
                        if (items.size() > 0) {
                            LifeModuleBean container = items.get(0);
                            List<ModuleBean> tempList = container.getModules();
                            if (tempList != null && tempList.size() > 0) {
                                // The flat module list is regrouped by Util.splitList with a size
                                // argument of 2, and each resulting sublist becomes one adapter
                                // item.
                                ArrayList<List> arrayList = (ArrayList) Util.splitList(tempList, 2);
                                adapter.clearData();
                                adapter.appendData(arrayList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The request is sent even when cached rows were just shown; on refresh its reply replaces
        // them.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply on refresh empties the list, including any cached rows; on
                    // load-more the current rows stay.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        return;
                    }
                    // Only refresh replies are cached, under the same URL key that the cache
                    // lookup above uses.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    ArrayList<LifeModuleBean> items = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    List<ModuleBean> itemList = null;
                    if (items != null && items.size() > 0) {
                        LifeModuleBean container = items.get(0);
                        itemList = container.getModules();
                    }

                    // An empty result shows the no-more-data toast on load-more and clears the
                    // list on refresh.
                    if (itemList == null || itemList.size() == 0) {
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
                        ArrayList<List> arrayList = (ArrayList) Util.splitList(itemList, 2);
                        adapter.appendData(arrayList);
                    }
                    xRefreshRecycleView.setPullLoadEnable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because it is in finally, this also runs after the early return for invalid
                    // data and after any parse exception, so the list always leaves its loading
                    // state.
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast appears only when there is no connection; other errors just end
                // loading and leave the current rows.
                if (!Util.isConnected())
                    showToast(R.string.error_connection, 100);
                xRefreshRecycleView.showData(true);
            }
        });
    }

}
