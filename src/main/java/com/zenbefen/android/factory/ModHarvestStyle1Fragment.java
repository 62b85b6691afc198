/*
 * Shows a two-pane browser: a vertical list of columns on the left and, on the right, one
 * refreshable item list per column stacked in a frame, with only the selected list visible.
 * getCityHarvestlist loads the column list from the local cache and then from the network.
 * setLeftData rebuilds both panes from that list, and initRightView starts loading the first
 * column through onLoadMore. Selecting a column through click updates harvest_id and zone, which
 * onLoadMore reads to pick the target list and build its request URL. Responses are cached by
 * request URL so stored items can appear before the network answers, and authority events make the
 * current column reload.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.CityClickListsener;
import com.zenbefen.android.factory.adapter.ModHarvestStyle1CityAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle1ContentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModHarvestJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.views.HarvestSpacingItemDecoration;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ModHarvestStyle1Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener, CityClickListsener {

    /**
     * Keyed by column position; each index matches the same column in rightRecyclerList and
     * adapters.
     */
    private SparseArray<RecyclerViewLayout> mListMap = new SparseArray<>(); //右边视图集合
    /**
     * Marks which positions have already had a valid response; click fetches only for positions
     * absent here.
     */
    private SparseArray<ModHarvestStyle1ContentAdapter> mAdapterMap = new SparseArray<>();  //右边Adapter集合
    /**
     * Same order as mListMap; showViews walks it to toggle visibility.
     */
    private List<View> rightRecyclerList = new ArrayList<>();
    private List<ModHarvestStyle1ContentAdapter> adapters = new ArrayList<>();
    private ModHarvestStyle1CityAdapter cityLeftAdapter;
    private RecyclerView left_city;
    private FrameLayout right_content;
    /**
     * Id of the selected column, appended to each item request as fid or sort_id.
     */
    private String harvest_id;
    private RelativeLayout search_layout;
    /**
     * Value 2 gives a two-column grid and the fid parameter; any other value gives a linear list
     * and sort_id.
     */
    private int listShowType; //2：一行兩列
    private String searchLink;
    private String isMixTitle;
    /**
     * Index of the selected column, read by onLoadMore and its response callbacks to choose the
     * list to fill.
     */
    private int zone = 0;
    private RelativeLayout main_layout;
    private int menuHight;
    /**
     * Column list read from cache, kept so the network result can be compared against it.
     */
    private ArrayList<ModHarvestSortBean> sortdb;//缓存的栏目

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and wired only on the first call; later calls return the same
        // instance.
        if (null == mContentView) {
            mContentView = mLayoutInflater.inflate(R.layout.harvest1_main_layout, null);
            search_layout = (RelativeLayout) mContentView.findViewById(R.id.search_layout);//搜索
            main_layout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);
            TextView search_tv = mContentView.findViewById(R.id.search_tv);
            search_tv.setText(getResources().getString(R.string.search_fusion, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/harvestTitle", ResourceUtils.getString(R.string.hoge_fusion))));
            initBaseViews(mContentView);
            mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    getCityHarvestlist();
                }
            });

            initConfig();
            initLeftView();
            // The first load is posted 200 ms later rather than run inline.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCityHarvestlist();
                }
            }, 200);
            // Registration lets onEventMainThread receive events; onDestroy unregisters.
            EventUtil.getInstance().register(this);
        }
        // A reused view may still be attached to an earlier container, and a view can have only
        // one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    /**
     * Must run after mContentView and search_layout are set, since it pads the root view and wires
     * the search bar.
     */
    private void initConfig() {
        isMixTitle =  getArguments().getString("fuse_title");
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);//获取传递过来的menu
        // A passed height of 0 falls back to the configured actual menu height, then to the menu
        // height, then to 0.
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign) && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        searchLink = ConfigureUtils.getMultiValue(module_data, "attrs/searchLink", "");
        listShowType = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/listShowType", "1"));
        // Bottom padding keeps the content clear of the menu bar.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));

        // The search bar is hidden when no searchLink is configured.
        search_layout.setVisibility(TextUtils.isEmpty(searchLink) ? View.GONE : View.VISIBLE);
        search_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", searchLink, "", null);
            }
        });
    }

    /**
     *  重新配置actionBar,设置栏目名称和背景色
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The bar colour is replaced only when a non-empty colour is configured.
        if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""))) {
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        }
        if(!TextUtils.isEmpty(isMixTitle)){
            actionBar.setTitle(isMixTitle);
        }
    }

    private void initLeftView() {
        left_city = (RecyclerView) mContentView.findViewById(R.id.left_city);
        cityLeftAdapter = new ModHarvestStyle1CityAdapter(sign);
        cityLeftAdapter.setCityClickListsener(this);
        left_city.setAdapter(cityLeftAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        left_city.setLayoutManager(layoutManager);
    }

    /**
     * The cache is read synchronously before the request, so a stored column list is shown at once
     * with cache set to true.
     */
    private void getCityHarvestlist() {
        showProgressView(false, main_layout);
        final String url = ConfigureUtils.getUrl(api_data, "har_subscribe_column");
        DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (listBean != null){
            // 读取缓存
            sortdb = ModHarvestJsonUtil.getStyle3SortList(listBean.getData());
            if (sortdb != null && sortdb.size() > 0) {
                setLeftData(sortdb, true);
            }
        }

        // The column list is fetched every time, even when a cached list was shown.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mActivity, response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    ArrayList<ModHarvestSortBean> sort = ModHarvestJsonUtil.getStyle3SortList(response);
                    if (sort != null && sort.size() > 0) {
                        // The fresh list replaces the shown one only when isEqual returns true,
                        // which happens when no cached list was shown or the sizes differ. For
                        // example, 5 cached and 5 fresh columns keep the cached panes, while 5
                        // cached and 6 fresh rebuild them.
                        if (isEqual(sortdb, sort)) {
                            Log.d("harvest_debug", "执行");
                            setLeftData(sort, false);
                        }

                    } else {
                        // The failure layout appears only when the left list is empty, so cached
                        // columns stay visible after a failed refresh.
                        if (cityLeftAdapter.getItemCount() == 0) {
                            showLoadingFailureContainer(false, main_layout);
                        }
                    }
                } else {
                    if (cityLeftAdapter.getItemCount() == 0) {
                        showLoadingFailureContainer(false, main_layout);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                ValidateHelper.showFailureError(mActivity, message);
                if (cityLeftAdapter.getItemCount() == 0) {
                    showLoadingFailureContainer(false, main_layout);
                }
            }
        });
    }

    /**
     * Returns true when list1 is null or empty or when the sizes differ, and false otherwise,
     * whatever containsAll returns. When list1 is non-empty, list2 must be non-null.
     */
    public boolean isEqual(ArrayList<ModHarvestSortBean> list1,ArrayList<ModHarvestSortBean> list2){
        if(list1==null||list1.size()==0){
            return  true;
        }
        if(list1.size()!=list2.size()){
            return true;
        }
        if (list1.containsAll(list2)){
            return false;
        }
        return false;
    }

    /**
     * Reads index 0, so columnBeans must be non-empty; both callers check size > 0 first.
     */
    private void setLeftData(ArrayList<ModHarvestSortBean> columnBeans, boolean cache) {
        cityLeftAdapter.clearData();
        cityLeftAdapter.appendData(columnBeans);
        harvest_id = columnBeans.get(0).getId();
        cityLeftAdapter.setSelected(0);
        initRightView(columnBeans, cache);
        showContentView(false, main_layout);
    }

    private void initRightView(ArrayList<ModHarvestSortBean> columnBeans, boolean cache) {
        // Every call rebuilds all right-side lists from scratch, dropping the earlier lists and
        // their loaded items.
        right_content = (FrameLayout) mContentView.findViewById(R.id.right_content);
        right_content.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        rightRecyclerList.clear();
        mListMap.clear();
        adapters.clear();
        right_content.removeAllViews();
        // One RecyclerViewLayout and one adapter per column, added at the same index to mListMap,
        // adapters and rightRecyclerList.
        for (int i = 0; i < columnBeans.size(); i++) {
            RecyclerViewLayout mRecyclerviewLayout = new RecyclerViewLayout(mContext);// 刷新加载layout
            ModHarvestStyle1ContentAdapter adapter = new ModHarvestStyle1ContentAdapter(mContext, sign, listShowType, isMixTitle);
            mRecyclerviewLayout.setAdapter(adapter);
            mRecyclerviewLayout.setEmpty_Img(R.drawable.harvest_style1_empty);
            mRecyclerviewLayout.setEmpty_tip("");
            // Pull-to-load starts off; onLoadMore turns it on after a full page arrives.
            mRecyclerviewLayout.setPullLoadEnable(false);
            mRecyclerviewLayout.setListLoadCall(this);
            // The grid uses 2 spans with a 10 dip spacing decoration.
            if (listShowType == 2) {
                mRecyclerviewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
                mRecyclerviewLayout.getRecyclerview().addItemDecoration(new HarvestSpacingItemDecoration(Util.toDip(10f)));
            }
            mRecyclerviewLayout.setItemAnimator(new DefaultItemAnimator());
            rightRecyclerList.add(mRecyclerviewLayout);
            right_content.addView(mRecyclerviewLayout);
            mListMap.put(i, mRecyclerviewLayout);
            adapters.add(adapter);
        }
        showViews(0);
        cityLeftAdapter.setSelected(0);
        // onLoadMore fills mListMap.get(zone), not the layout passed in here.
        onLoadMore(mListMap.get(0), true);

    }


    /**
     * Only the given position is shown; a position outside the list hides every list.
     */
    private void showViews(int position) {
        for (int i = 0; i < rightRecyclerList.size(); i++) {
            if (i == position) {
                rightRecyclerList.get(i).setVisibility(View.VISIBLE);
            } else {
                rightRecyclerList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore(RecyclerListener mRecyclerListener, final boolean isRefresh) {
        final RecyclerViewLayout mRecyclerLayout = mListMap.get(zone);
        if (mRecyclerLayout == null) {
            return;
        }
        final BaseSimpleRecycleAdapter adapter = mRecyclerLayout.getAdapter();
        // A refresh requests offset 0, while loading more continues from the item count; with 20
        // items shown, the next request uses offset=20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String option = "";
        if (listShowType == 2) {
            option = "&fid=" + harvest_id;
        } else {
            option = "&sort_id=" + harvest_id;
        }
        final String url = ConfigureUtils.getUrl(api_data, "har_subscribe") + "&offset=" + offset + option;
        // The cache is read only when refreshing an empty list, so it never replaces items already
        // shown.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            // 读取缓存
            DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listBean != null) {
                ArrayList<ModHarvestDetailBean> list = ModHarvestJsonUtil.getStyle3AllDataList(listBean.getData());
                if (list != null) {
                    try {
                        if (list.size() > 0) {
                            adapter.clearData();
                            adapter.appendData(list);
                            mRecyclerLayout.showData(true);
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
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        // zone is read when the response arrives and recorded in mAdapterMap,
                        // marking that column as loaded so click will not fetch it again.
                        ModHarvestStyle1ContentAdapter adapter1 = adapters.get(zone);
                        if(adapter1 !=null){
                            mAdapterMap.put(zone, adapter1);
                        }

                        ArrayList<ModHarvestDetailBean> detailBeans = ModHarvestJsonUtil.getStyle3AllDataList(response);
                        // An empty page shows the empty state on refresh and a no-more-data toast
                        // on load-more; the finally block still runs after the return.
                        if (detailBeans.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                                mRecyclerLayout.showEmpty();
                            }
                            if (!isRefresh) {//上拉到底了
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                            return;
                        }
                        if (isRefresh) {
                            adapter.clearData();
                            // Only refresh responses are cached, under the offset=0 URL that the
                            // cache lookup above uses.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        adapter.appendData(detailBeans);
                        // A page of 20 or more items enables loading more; a page of 15 ends
                        // paging for this list.
                        mRecyclerLayout.setPullLoadEnable(detailBeans.size() >= 20 ? true : false);

                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            mRecyclerLayout.showEmpty();
                        }
                        if (!isRefresh) {//上拉到底了
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            mRecyclerLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome, including the early return and caught exceptions,
                    // so the list leaves its loading state.
                    mRecyclerLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // The connection toast appears only while the device reports a connection.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                mRecyclerLayout.showData(false);
            }
        });
    }

    @Override
    public void click(String id, int position) {
        harvest_id = id;
        zone = position;
        if (mAdapterMap.get(zone) == null) {
            onLoadMore(mListMap.get(zone), true);
        }
        showViews(zone);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Because && binds tighter than ||, a permission failure always triggers a reload, while a
        // login success triggers one only when a list exists for zone.
        if (TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action) ||
                TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) && mListMap.get(zone) != null) {
            // Clearing marks every column as not loaded, so each one refetches the next time it is
            // selected.
            mAdapterMap.clear();
            onLoadMore(mListMap.get(zone), true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
