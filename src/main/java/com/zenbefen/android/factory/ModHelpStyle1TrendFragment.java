/*
 * Shows one pull-to-refresh list of help posts requested from the seekhelp API with is_push=0 and
 * status=1. The first load is posted 200 ms after onStart, and it repeats on each start until a
 * network response has been handled. Each refresh first shows a database copy cached under the
 * request URL, then fetches fresh data and caches it again. The fragment registers with EventUtil
 * in getContentView and unregisters in onDestroy. While registered, a "joint" event for this
 * module's sign triggers a refresh.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.HelpTrendAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModHelpStyle1TrendFragment extends BaseSimpleFragment implements DataLoadListener {

    private ListViewLayout mlistView;
    private HelpTrendAdapter adapter;
    /**
     * Becomes true once a network success callback has finished, which stops the delayed load in
     * later onStart calls.
     */
    private boolean dataIsInView = false;
    /**
     * Replaced by each parsed page rather than accumulated; the adapter holds the full list.
     */
    private ArrayList<HelpListBean> helplist = new ArrayList<>();
    /**
     * Page size: a page shorter than this disables load-more.
     */
    public static final int DETAULT_COUNT = 10;
    String url;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // The inflated root must be a ViewGroup, since initView adds the list to it.
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);

        // Paired with the unregister in onDestroy.
        EventUtil.getInstance().register(this);
        initView();
        return mContentView;
    }

    private void initView() {
        // Uses attrs/menuActualHeight, falling back to attrs/menuHeight, then 0. The value is
        // converted with Util.toDip before it reaches the list layout.
        int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        mlistView = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(menuHeight));
        mlistView.setListLoadCall(this);
        adapter = new HelpTrendAdapter(mContext, module_data);
        mlistView.setAdapter(adapter);
        mlistView.setEmptyText(Util.getString(R.string.help_no_data));
        mlistView.setEmptyTextColor("#999999");
        mlistView.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Load-more starts disabled and is turned on only after a full page arrives.
        mlistView.getListView().setPullLoadEnable(false);
        mlistView.getListView().setDividerHeight(0);
        ((ViewGroup) mContentView).addView(mlistView);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            // The 200 ms delay defers the first request until after the view has been attached.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadMore(mlistView, true);
                }
            }, 200);
        }
        if (mContentView != null) {
            // Matched by removeIngoreView in onDestroy, so the view is not left registered after
            // the fragment is gone.
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContentView != null) {
            ConfigureUtils.removeIngoreView(mContentView);
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Refresh uses offset 0, while load-more continues after the adapter's rows. For example,
        // 10 rows give "&offset=10&count=10".
        int offSet = 0;
        if (!isRefresh) {
            offSet = adapter.getCount();
        }
        url = ConfigureUtils.getUrl(api_data, "seekhelp") + "&is_push=0&status=1&offset=" + offSet + "&count=10";
        // The cached copy is shown only when the list is empty, so a pull-to-refresh over existing
        // rows skips the database.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean listFromDB = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listFromDB != null) {
                try {
                    helplist = HelpUtil.getHelpListData(listFromDB.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(helplist);
                xListLayout.setRefreshTime(listFromDB.getSave_time());
                xListLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            // Only refresh pages are stored, under the same offset-0 URL key read
                            // above.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        helplist = HelpUtil.getHelpListData(response);
                        if (helplist != null && helplist.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            // An empty load-more page marks the end: it shows a toast and disables
                            // further load-more.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                mlistView.getListView().setPullLoadEnable(false);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(helplist);
                            // Records the current epoch milliseconds as text after each non-empty
                            // page.
                            xListLayout.setRefreshTime("" + System.currentTimeMillis());
                            mlistView.getListView().setPullLoadEnable(helplist.size() >= DETAULT_COUNT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In the finally block, so the loading state ends even when validation fails
                    // or parsing throws.
                    dataIsInView = true;
                    mlistView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String result) {
                // The failure view always appears, while the connection toast shows only when
                // offline or when the error text is empty.
                xListLayout.showFailure();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only "joint" events carrying this fragment's sign cause a full refresh from offset 0.
        if (EventUtil.isEvent(event, sign, "joint")) {
            onLoadMore(mlistView, true);
        }
    }
}
