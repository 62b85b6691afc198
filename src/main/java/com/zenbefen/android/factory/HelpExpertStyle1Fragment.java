/*
 * Shows a tabbed, paged list of help experts. getContentView builds a HelpExpertDataList from
 * module_data settings and registers this fragment as its DataLoadListener. onStart schedules
 * loadTabFromNet 200 ms later, until a page has been shown. Tabs come from the "account_sort" API:
 * the copy cached in fdb is shown first, then the network copy. An invalid, empty or failed
 * response falls back to the single "NO" tab built by loadTab. The list then calls onLoadMore for
 * each page, which requests "seekhelp_account" with offset, count and an optional sort id, and
 * fills the list view's adapter.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.HelpExpertAdapter;
import com.zenbefen.android.factory.adapter.HelpExpertLineNumTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.HelpExpertDataList;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class HelpExpertStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * Holds only the most recently parsed page; each load replaces it, and the adapter is what
     * accumulates rows.
     */
    private ArrayList<HelpAccountBean> expertlist = new ArrayList<>();
    private HelpExpertAdapter adapter1;
    private HelpExpertLineNumTwoAdapter adapter2;
    /**
     * Page size sent as count; a page holding at least this many items keeps pull-to-load enabled.
     */
    public static final int DETAULT_COUNT = 10;
    private ArrayList<TabData> datas;
    private ArrayList<TagBean> tag_list;
    private HelpExpertDataList dataView;
    /**
     * Set in getContentView, so onLoadMore depends on that having run; the value "2" switches how
     * the paging offset is counted.
     */
    private String helpExpertsListNum;
    private ListViewLayout mlistView;
    /**
     * Set true once a network page response has been handled, which stops onStart from loading the
     * tabs again.
     */
    private boolean dataIsInView = false;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/globalBackground", "#eeeeee"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        helpExpertsListNum = ConfigureUtils.getMultiValue(module_data, "attrs/helpExpertsListNum", "");
        String openColumn = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1");
        // The column bar is enabled unless openColumn is exactly "0"; the default "1" enables it.
        dataView = new HelpExpertDataList(mContext, !TextUtils.equals("0", openColumn), module_data, actionBar, helpExpertsListNum);
        dataView.setDataLoadListener(this);
        initBaseViews(mContentView);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        ((ViewGroup) mContentView).addView(dataView);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            // onStart runs each time the fragment becomes visible, so the dataIsInView guard keeps
            // tabs from being re-fetched after data is on screen.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTabFromNet();
                }
            }, 200);
        }
        // Runs on every start, whether or not tabs are reloaded.
        if (dataView != null) {
            dataView.reinit();
        }
    }

    private void loadTabFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "account_sort");
        // The cache is keyed by the request URL, so it shows the tabs from the last successful
        // network response before the new request returns.
        DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (null != db) {
            try {
                tag_list = JsonUtil.getTagBeanList(db.getData());
                tag_list = JsonUtil.getTagBeanList(db.getData());
                // An empty or unparsable cached list shows nothing and leaves the tabs to the
                // network response; parse errors here are swallowed so the request below still
                // runs.
                if (tag_list != null && tag_list.size() > 0) {
                    datas = new ArrayList<>();
                    for (int i = 0; i < tag_list.size(); i++) {
                        // The TagBean is kept as the tab's tag; onLoadMore reads it back to get
                        // the sort id.
                        datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                    }
                    dataView.setTabs(datas);
                    dataView.show(false);
                }
            } catch (Exception e) {
            }
        }

        // Always issued, even after cached tabs were shown, so setTabs can run twice: first with
        // cached data, then with fresh data.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String new_md5) {
                try {
                    // An invalid response is not saved and falls back to the single default tab.
                    if (!ValidateHelper.isValidData(mActivity, new_md5)) {
                        loadTab();
                        return;
                    }
                    // The raw response is saved before parsing, so a later cache read parses it
                    // the same way.
                    Util.save(fdb, DBListBean.class, new_md5, url);
                    tag_list = JsonUtil.getTagBeanList(new_md5);
                    if (tag_list != null && tag_list.size() > 0) {
                        datas = new ArrayList<>();
                        for (int i = 0; i < tag_list.size(); i++) {
                            datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                        }
                        dataView.setTabs(datas);
                        dataView.show(false);
                    } else {
                        loadTab();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                loadTab();
            }
        });
    }

    /**
     * Builds one tab titled "NO", which onLoadMore treats as "no sort filter"; the column bar is
     * hidden because there is nothing to choose between.
     */
    private void loadTab() {
        datas = new ArrayList<>();
        datas.add(new TabData("NO", Util.getString(R.string.help_all)));
        dataView.setTabs(datas);
        dataView.show(false);
        dataView.getCompColumnBarBase().setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContentView != null) {
            ConfigureUtils.removeIngoreView(mContentView);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        if (!isRefresh) {
            // In two-per-line mode the offset comes from getItemsCount instead of getCount; for
            // example, after two full pages in single mode getCount is 20, so the next URL carries
            // offset=20.
            if (helpExpertsListNum.equals("2")) {
                offset = ((HelpExpertLineNumTwoAdapter) adapter).getItemsCount();
            } else {
                offset = adapter.getCount();
            }
        } else {
            offset = 0;
        }
        String typeID = "";

        TabData bean = xListLayout.getTab();
        // Only real tabs add a sort_id filter; the "NO" tab, or a tab with a null tag, requests
        // all experts.
        if (!"NO".equals(bean.getTitle())) {
            TagBean tag = (TagBean) bean.getTag();
            if (tag != null)
                typeID = "&sort_id=" + tag.getId();
        }

        // Example: offset 0 on a tab whose tag id is 5 gives "...&offset=0&count=10&sort_id=5".
        final String url = ConfigureUtils.getUrl(api_data, "seekhelp_account") + "&offset=" + offset + "&count=" + DETAULT_COUNT + typeID;

        // The cache is shown only when refreshing an empty list, giving a first screen before the
        // network answers; only refresh responses are ever saved.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != db) {
                try {
                    expertlist = HelpUtil.getExpertListData(db.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(expertlist);
                xListLayout.setRefreshTime(db.getSave_time());
                xListLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String new_md5) {
                try {
                    if (ValidateHelper.isValidData(mActivity, new_md5)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, new_md5, url);
                        }
                        expertlist = HelpUtil.getExpertListData(new_md5);
                        // An empty page clears the list on refresh, and on load-more shows a toast
                        // and stops further paging.
                        if (expertlist.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data),
                                        Toast.LENGTH_SHORT);
                                xListLayout.setPullLoadEnable(false);
                            }
                            return;
                        }
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(expertlist);
                        xListLayout.setRefreshTime(System.currentTimeMillis() + "");

                        // Example: a page of 10 items keeps paging on, while 7 items means the end
                        // was reached.
                        if (expertlist.size() >= DETAULT_COUNT) {
                            xListLayout.setPullLoadEnable(true);
                        } else {
                            xListLayout.setPullLoadEnable(false);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        xListLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when validation or parsing fails, so onStart will not reload tabs
                    // after any successful response.
                    dataIsInView = true;
                    xListLayout.showData(true);
                }

            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error path leaves dataIsInView false, so the next onStart retries loading
                // the tabs.
                xListLayout.showFailure();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                    return;
                }
                // A toast appears only when offline or when the error text is empty; other errors
                // show just the failure view.
                if (TextUtils.isEmpty(error)) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });

    }
}
