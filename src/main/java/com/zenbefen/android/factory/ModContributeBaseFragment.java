/*
 * Base list screen for contributions: it loads the column tabs, then pages the contribution list
 * for the chosen column. loadTab applies tabs from the local cache first and then replaces them
 * from the network. A parse failure, a rejected or empty response, or a network error falls back
 * to a single default tab and empties tagList. Through tagList and sortId, the tab result decides
 * whether onLoadMore adds a sort_id filter to each list request. setTabs and show are empty hooks
 * that receive the built tabs and whether they came from the cache pass (true) or the network and
 * fallbacks (false).
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 单独的投稿共有类
 */
public class ModContributeBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Tags from the latest parse. Every fallback replaces it with an empty list, which also drops
     * the sort_id filter in onLoadMore.
     */
    public ArrayList<ContributeTagBean> tagList = new ArrayList<>();
    /**
     * Id of the first tag left after filtering, sent as sort_id. A non-numeric id throws in
     * parseInt and sends the tab load to its fallback.
     */
    public int sortId;
    /**
     * When true, the tab with id "0" is hidden. It is read from the module attrs in getModuleData,
     * and the default of "" is passed to toBoolean.
     */
    protected Boolean columnHiddenAll;
    /**
     * Set to true at the end of every list success callback, whether or not the data was valid;
     * the error callback never sets it.
     */
    public boolean dataIsInView = false;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        columnHiddenAll = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/columnHiddenAll", ""));
    }

    public void show(boolean hasTag) {

    }
    /**
     * Without a configured column URL no request is made: the default tab is installed and both
     * loading layouts are hidden.
     */
    public void loadTab() {
        final String url = ConfigureUtils.getUrl(api_data, "contribute_column");

        if (Util.isEmpty(url)) {
            setDefaultTag();
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            return;
        }
        // Cached tabs are applied immediately, and the network request below always follows and
        // replaces them.
        DBListBean db_detailBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (db_detailBean != null) {
            try {
                tagList = ContributeJsonUtil.getSubmitTag(db_detailBean.getData());
                if (tagList != null && tagList.size() > 0) {
                    ArrayList<TabData> tabs = new ArrayList<>();
                    // When columnHiddenAll is set, the scan removes a tag from tagList when its id
                    // is "0", before tabs are built.
                    if (columnHiddenAll) {
                        for (int i = 0; i < tagList.size(); i++) {
                            if (TextUtils.equals(tagList.get(i).getDataId(), "0")) {
                                tagList.remove(i);
                            }

                        }
                    }
                    for (int i = 0; i < tagList.size(); i++) {
                        tabs.add(new TabData(tagList.get(i).getName(), tagList.get(i)));
                        // sortId ends up as the first remaining tag's id, so the first tab sets
                        // the initial list filter.
                        sortId = Integer.parseInt(tagList.get(0).getDataId());
                    }
                    setTabs(tabs);

                }
                // Called with true after the cache pass even when no tag was parsed.
                show(true);
            } catch (Exception e) {
                // A parse failure or a non-numeric id falls back to the single default tab.
                setDefaultTag();
            } finally {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A rejected response is not cached, and the default tab replaces whatever the
                    // cache pass set.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        setDefaultTag();
                        return;
                    }
                    // Only validated tab data is cached, under the column URL that the cache pass
                    // looks up next time.
                    Util.save(fdb, DBListBean.class, response, url);
                    tagList = ContributeJsonUtil.getSubmitTag(response);
                    if (tagList == null || tagList.size() == 0) {
                        setDefaultTag();
                        return;
                    }
                    ArrayList<TabData> tabs = new ArrayList<>();


                    if (tagList != null && tagList.size() > 0) {
                        if (columnHiddenAll) {
                            for (int i = 0; i < tagList.size(); i++) {
                                if (TextUtils.equals(tagList.get(i).getDataId(), "0")) {
                                    tagList.remove(i);
                                }

                            }
                        }
                        for (int i = 0; i < tagList.size(); i++) {
                            tabs.add(new TabData(tagList.get(i).getName(), tagList.get(i)));
                            sortId = Integer.parseInt(tagList.get(0).getDataId());
                        }
                        setTabs(tabs);
                    }

                    show(false);

                } catch (Exception e) {
                    setDefaultTag();
                    e.printStackTrace();
                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // On a network failure the result matches setDefaultTag: one tab built from "NO"
                // and the "all" string, with tagList emptied so lists load without sort_id.
                ArrayList<TabData> tabDatas = new ArrayList<>();
                tagList = new ArrayList<>();
                tabDatas.add(new TabData("NO", isAdded() ? getResources().getString(R.string.all) : ""));
                setTabs(tabDatas);
                show(false);
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * isAdded guards getResources, which throws while the fragment is detached; "" is used in that
     * case.
     */
    private void setDefaultTag() {
        ArrayList<TabData> tabs = new ArrayList<>();
        tagList = new ArrayList<>();
        tabs.add(new TabData("NO", isAdded() ? getResources().getString(R.string.all) : ""));
        setTabs(tabs);
        show(false);
    }

    /**
     * Empty here; loadTab passes in every tab list it builds.
     */
    public void setTabs(ArrayList<TabData> tabs) {
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, boolean refresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // Offset is 0 on a refresh and the adapter's count otherwise. sort_id is added only when
        // tags exist, so offset 10 with sortId 3 gives "...&offset=10&sort_id=3".
        int offset = refresh ? 0 : adapter.getCount();
        final boolean isRefresh = refresh;
        String sortTag = tagList != null && tagList.size() > 0 ? "&sort_id=" + sortId : "";
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show") + "&offset=" + offset + sortTag;
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                if (list != null && list.size() != 0) {
                    adapter.clearData();
                    // Progress offset is 60 times Variable.DESITY, so a DESITY of 2 gives 120.
                    xListLayout.showRefreshProgress((int)(60 * Variable.DESITY));
                    // Labels the cached page with the time it was saved.
                    xListLayout.setRefreshTime(dbListBean.getSave_time());
                    adapter.appendData(list);
                    xListLayout.showData(false);
                }
            }
        }
        // A local list stops after the cache pass and sends no request.
        if (xListLayout.isLocal()) {
            return;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            // Only validated first pages are cached; a rejected response leaves
                            // the cache untouched.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<ContributeBean> tempBeanList = ContributeJsonUtil.getSubmitList(response);
                        if (tempBeanList.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, isAdded() ? getResources().getString(R.string.no_more_data) : "", 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(tempBeanList);
                        }
                        // Paging stays on only after a page of 10 or more items, so a 7-item page
                        // turns it off.
                        xListLayout.setPullLoadEnable(tempBeanList.size() >= 10);
                    } else {
                        // For a rejected response, a refresh empties the list, while a load-more
                        // shows no-more-data and stops paging.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, isAdded() ? getResources().getString(R.string.no_more_data) : "", 0);
                            xListLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dataIsInView = true;
                    xListLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, ex);
            }
        });

    }

}
