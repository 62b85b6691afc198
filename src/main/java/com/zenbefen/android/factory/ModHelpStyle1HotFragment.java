/*
 * Shows the "hot" help post list, with optional tabs that filter posts by account. onStart loads
 * the tabs either from the seekhelp_account API (when "attrs/showHotListColumn" is on) or as a
 * single "all" tab. HelpHotDataList then calls onLoadMore for each page. onLoadMore builds a paged
 * seekhelp URL and shows a cached first page from fdb while the network request runs. A "joint"
 * event for this module's sign refreshes the visible tab.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.HelpHotDataList;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModHelpStyle1HotFragment
        extends BaseSimpleFragment
        implements DataLoadListener {
    /**
     * Set to true after the first page response is handled, so later onStart calls skip reloading
     * the tabs from the network.
     */
    private boolean dataIsInView = false;
    private ArrayList<HelpListBean> helplist = new ArrayList<HelpListBean>();
    private HelpHotDataList dataList;
    private ArrayList<TabData> datas;
    private boolean helpColumnOpen;
    private String sortId;
    /**
     * Page size: a page with at least this many items keeps pull-to-load-more on, while a shorter
     * page turns it off (10 keeps it on, 7 turns it off).
     */
    public static final int DETAULT_COUNT = 10;
    String url;
    private List<HelpAccountBean> tagList = new ArrayList<HelpAccountBean>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The action bar is hidden because this fragment is placed inside the tabbed parent
        // screen.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/globalBackground", "#eeeeee"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);

        helpColumnOpen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
                "attrs/showHotListColumn", "0"));

        // The second argument is true unless "attrs/CompColumnBar/openColumn" is "0"; it defaults
        // to "1", which means open.
        dataList = new HelpHotDataList(mContext,
                !TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data,
                        "attrs/CompColumnBar/openColumn", "1")), module_data, actionBar, helpColumnOpen);
        dataList.setDataLoadListener(this);
        ((ViewGroup) mContentView).addView(dataList.getView(), 0);

        // Must run before the next two lines, which hide the request and failure layouts that it
        // sets up.
        initBaseViews(mContentView);

        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);

        // Needed for onEventMainThread to receive events; undone in onDestroy.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    public void onStart() {
        super.onStart();
        if (helpColumnOpen) {
            if (!dataIsInView) {
                // The network tab load is delayed by 200 ms and skipped once list data has been
                // shown. When tabs are off, the single local tab is set up right away.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTabFromNet();
                    }
                }, 200);
            }
        } else {
            loadTab();
        }
        if (mContentView != null) {
            // Registers the root view with ConfigureUtils here; onDestroy removes it.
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

    /**
     * Loads one tab per account. An invalid response or a network error falls back to the single
     * local tab. A valid response is saved in fdb under the request URL. When the parsed list is
     * empty, no tabs are set here.
     */
    private void loadTabFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "seekhelp_account");
        mDataRequestUtil.request(
                url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        try {
                            if (!ValidateHelper.isValidData(mActivity, response)) {
                                loadTab();
                                return;
                            }
                            Util.save(fdb, DBListBean.class, response, url);

                            tagList = HelpUtil.getSortsListData(response);
                            if (tagList != null && tagList.size() > 0) {
                                datas = new ArrayList<>();
                                for (int i = 0; i < tagList.size(); i++) {
                                    // Each tab shows the account's name and carries the
                                    // HelpAccountBean as its tag, which onLoadMore reads back for
                                    // the account_id filter.
                                    datas.add(new TabData(
                                            tagList.get(i).getName(),
                                            tagList.get(i)));
                                }
                                dataList.setTabs(datas);
                                dataList.show(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String exception) {
                        loadTab();
                    }
                }
        );
    }

    /**
     * A single tab titled "NO" means "no filter", and the column bar is hidden because there is
     * nothing to switch between.
     */
    private void loadTab() {
        datas = new ArrayList<TabData>();
        datas.add(new TabData("NO", Util.getString(R.string.help_all)));
        dataList.setTabs(datas);
        dataList.show(false);
        dataList.getCompColumnBarBase().setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout,
                           final boolean isRefresh) {

        final DataListAdapter adapter = xListLayout.getAdapter();
        // A refresh starts at offset 0; a load-more starts after the rows already shown, so with
        // 20 rows loaded the next request asks for offset=20&count=10.
        final int offset = isRefresh ? 0 : adapter.getCount();

        TabData data = xListLayout.getTab();
        // The "NO" tab adds no filter. Any other tab adds "&account_id=" with its account's id, so
        // the request URL, which is also the cache key, differs per tab.
        String typeStr = "NO".equals(data.getTitle()) ? "" : "&account_id=" + ((HelpAccountBean) data.getTag()).getId();

        url = ConfigureUtils.getUrl(api_data, "seekhelp") +
                "&is_push=" + 1 +
                "&status=" + 1 +
                "&offset=" + offset +
                "&count=" + DETAULT_COUNT + typeStr;

        // Only a refresh of an empty list shows the cached copy, found by the exact URL. The page
        // saved at 496 for offset 0 is reused here, and the network request below still runs
        // afterwards.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                try {
                    helplist = HelpUtil.getHelpListData(bean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(helplist);
                xListLayout.setRefreshTime(bean.getSave_time());
                xListLayout.showData(false);
            }
        }

        mDataRequestUtil.request(
                url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        try {
                            if (!ValidateHelper.isValidData(mActivity, response)) {
                            } else {
                                // Only refreshes are saved, so the cache holds the offset-0 page
                                // that the lookup at 471 asks for.
                                if (isRefresh) {
                                    // 保存数据
                                    Util.save(fdb, DBListBean.class, response, url);
                                }
                                helplist = HelpUtil.getHelpListData(response);
                                // An empty refresh clears the list. An empty load-more shows "no
                                // more data" and turns off further loading.
                                if (helplist != null && helplist.size() == 0) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext,
                                                Util.getString(R.string.no_more_data), 0);
                                        xListLayout.setPullLoadEnable(false);
                                    }
                                } else {
                                    if (isRefresh) {
                                        adapter.clearData();
                                        xListLayout.updateRefreshTime();
                                    }
                                    // 更新数据
                                    adapter.appendData(helplist);
                                    // A refresh also clears the old rows before the new page is
                                    // appended.
                                    xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                                    xListLayout.setPullLoadEnable(helplist.size() >= DETAULT_COUNT ? true : false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every success callback, valid or not, so the list leaves its
                            // loading state and onStart stops reloading the tabs.
                            dataIsInView = true;
                            xListLayout.showData(true);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String exception) {
                        // A toast appears when there is no connection, or when the error text is
                        // empty; any other error only shows the failure view.
                        xListLayout.showFailure();
                        if (!Util.isConnected()) {
                            CustomToast
                                    .showToast(
                                            mContext,
                                            R.string.error_connection,
                                            100);
                            return;
                        }
                        if (TextUtils.isEmpty(exception)) {
                            CustomToast
                                    .showToast(
                                            mContext,
                                            R.string.error_connection,
                                            100);
                        }
                    }
                }
        );
    }

    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Reacts only to the "joint" action for this module's sign, and refreshes the sub-list at
        // the current tab position.
        if (EventUtil.isEvent(eventBean, sign, "joint")) {
            onLoadMore(dataList.getSubView(dataList.getPosition()), true);
        }
    }
}
