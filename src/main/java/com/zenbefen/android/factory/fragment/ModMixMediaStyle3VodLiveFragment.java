/*
 * Builds a list of live channels topped by a header that holds a second list of video or news
 * items, grouped two per row. getContentView creates the ListViewLayout, builds the header in
 * initLiveHeader and calls firstLoad. onLoadMore is the DataLoadListener callback registered with
 * setListLoadCall; on refresh it also runs getVodData for the header. Both loaders first show any
 * response cached in fdb under the request URL, then request that URL and replace the cache and
 * view when the reply is valid. The is_news flag, read once from module_data, picks the header
 * adapter, the URL key and the parser; getVodData needs headerAdapter, which initLiveHeader sets.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3VodLiveFragment extends BaseSimpleFragment implements DataLoadListener {
    private ListViewLayout listViewLayout;
    private DataListAdapter headerAdapter;
    private NoScrollListview mixmedia3_list_header_listlayout;
    private LinearLayout mixmedia_list_header_mark1_layout, mixmedia_list_header_mark2_layout;
    private LinearLayout mixmedia3_list_header_baselayout;
    private boolean is_news;
    private View live_view;
    private boolean showColumnTitle;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);

        // Defaults to "1", so column titles show unless configured off. It sets the visibility of
        // mark1 in initLiveHeader and of mark2 after each valid live response.
        showColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showColumnTitle", "1"));
        // Arguments must be set on this fragment, because getArguments() is used directly and a
        // missing bundle would throw here.
        int menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        // A zero height falls back, except for "more" modules, to attrs/menuActualHeight, then
        // attrs/menuHeight, then 0. For example, with no actual height and menuHeight 50, the
        // result is 50.
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHeight));
        listViewLayout.setBackgroundColor(0xfff9f9f9);
        // Must be read before initLiveHeader, which uses it to choose the header adapter.
        is_news = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_news", "0"));
        initLiveHeader();
        // The list view takes focus before its children, so child views in rows never gain focus.
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listViewLayout.setAdapter(new ModMixMediaStyle3ListAdapter(mContext, module_data));
        listViewLayout.setListLoadCall(this);
        // The live list is a single unpaged request, so load-more stays off; the success handler
        // turns it off again.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.firstLoad();

        return listViewLayout;
    }

    /**
     * Must run after listViewLayout exists, since it attaches the inflated header to it. It styles
     * both marks, sets the two titles, attaches headerAdapter and shows or hides mark1.
     */
    private void initLiveHeader() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_layout, null);
        mixmedia3_list_header_listlayout = (NoScrollListview) v.findViewById(R.id.mixmedia3_list_header_list);
        mixmedia_list_header_mark1_layout = (LinearLayout) v.findViewById(R.id.mixmedia_list_header_mark1_layout);
        mixmedia_list_header_mark2_layout = (LinearLayout) v.findViewById(R.id.mixmedia_list_header_mark2_layout);
        mixmedia3_list_header_baselayout = (LinearLayout) v.findViewById(R.id.mixmedia_list_header_baselayout);
        TextView mixmedia_list_header_name = (TextView) v.findViewById(R.id.mixmedia_list_header_name);
        TextView mixmedia_list_header_name2 = (TextView) v.findViewById(R.id.mixmedia_list_header_name2);

        TextView mixmedia_list_header_mark = (TextView) v.findViewById(R.id.mixmedia_list_header_mark);
        TextView mixmedia_list_header_mark2 = (TextView) v.findViewById(R.id.mixmedia_list_header_mark2);
        live_view = v.findViewById(R.id.live_view);
        ((LinearLayout.LayoutParams) live_view.getLayoutParams()).bottomMargin = 0;
        ((LinearLayout.LayoutParams) mixmedia3_list_header_listlayout.getLayoutParams()).topMargin = Util.toDip(10);
        // Falls back to #fa4347 when no button colour is configured; one drawable backs both
        // marks.
        int buttonbgcolor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#fa4347");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(buttonbgcolor);
        int r = Util.toDip(2);
        // Eight values give the x and y radius for each of the four corners, so every corner is
        // rounded equally.
        gradientDrawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        mixmedia_list_header_mark.setBackgroundDrawable(gradientDrawable);
        mixmedia_list_header_mark2.setBackgroundDrawable(gradientDrawable);

        // Uses navBarTitle when set, else the module's "name", else an empty string when
        // module_data is null.
        String navText = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""), module_data != null ? module_data.get("name") : "");
        String column_title = "";
        try {
            // The value may hold per-language entries split by ";". The entry for
            // Variable.APP_LANGUAGE is used when present and non-empty; otherwise the raw string
            // stays.
            column_title = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            Map<String, String> map = Util.getSplitMap(column_title, ";");
            column_title = ConvertUtils.outFirstNotEmpty(map != null ? map.get(Variable.APP_LANGUAGE) : "", column_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Expects two comma-separated titles: "A,B" sets name to A and name2 to B. A single
            // title such as "A" makes columns[1] throw, and the catch replaces both titles with
            // the navText defaults.
            if (!TextUtils.isEmpty(column_title)) {
                String[] columns = column_title.split(",");
                mixmedia_list_header_name.setText(columns[0]);
                mixmedia_list_header_name2.setText(columns[1]);
            } else {
                // Defaults are navText followed by the boutique and channle string resources.
                mixmedia_list_header_name2.setText(navText + ResourceUtils.getString(mContext, R.string.boutique));
                mixmedia_list_header_name.setText(navText + ResourceUtils.getString(mContext, R.string.channle));
            }
        } catch (Exception e) {
            mixmedia_list_header_name2.setText(navText + ResourceUtils.getString(mContext, R.string.boutique));
            mixmedia_list_header_name.setText(navText + ResourceUtils.getString(mContext, R.string.channle));
        }
        listViewLayout.setHeaderView(v);

        // News items and video items need different row adapters; the same flag later picks the
        // parser in getVodData.
        if (is_news) {
            headerAdapter = new ModMixMediaStyle3NewsAdapter(mContext, module_data);
        } else {
            headerAdapter = new ModMixMediaStyle3VodAdapter(mContext, module_data);
        }
        mixmedia3_list_header_listlayout.setAdapter(headerAdapter);
        if (showColumnTitle) {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.VISIBLE);
        } else {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.GONE);
        }
    }

    /**
     * Refreshes the header list from the "tgb_list" URL in news mode or the "column" URL
     * otherwise. Cached data shows first, then the network reply replaces it.
     */
    private void getVodData() {
        String url;
        if (is_news) {
            url = ConfigureUtils.getUrl(api_data, "tgb_list");
        } else {
            url = ConfigureUtils.getUrl(api_data, "column");
        }
        // The cache is keyed by the full URL, the same key the success handler saves under.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList dbdatas;
            if (is_news) {
                dbdatas = MixMediaJsonParse.getNewsBeanList(dbListBean.getData());
            } else {
                dbdatas = MixMediaJsonParse.getVodList(dbListBean.getData());
            }
            // Cached data that parses to nothing hides the whole header block. A missing cache
            // entry leaves its visibility unchanged.
            if (dbdatas != null && dbdatas.size() > 0) {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                headerAdapter.clearData();
                // splitList with 2 yields a list of sublists, which the header adapter takes in
                // place of single items.
                ArrayList<List> list2 = (ArrayList<List>) Util.splitList(dbdatas, 2);
                headerAdapter.appendData(list2);
            } else {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
            }
        }
        // The lambda-like anonymous listener needs an effectively final copy of url.
        String finalUrl = url;
        mDataRequestUtil.request(finalUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply hides the header but leaves the earlier cache entry in place.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                    return;
                }
                // The raw reply is cached before parsing, so even a reply that parses empty
                // overwrites the cache.
                Util.save(fdb, DBListBean.class, response, finalUrl);
                ArrayList dbdatas;
                if (is_news) {
                    dbdatas = MixMediaJsonParse.getNewsBeanList(response);
                } else {
                    dbdatas = MixMediaJsonParse.getVodList(response);
                }
                if (dbdatas != null && dbdatas.size() > 0) {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                    headerAdapter.clearData();
                    ArrayList<List> list2 = (ArrayList<List>) Util.splitList(dbdatas, 2);
                    headerAdapter.appendData(list2);
                    // Refreshes the outer list's display after the header rows change.
                    listViewLayout.showData(true);
                } else {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                }
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyList();
    }

    private void notifyList() {
        // headerAdapter is set only by initLiveHeader, so it is checked for null before use.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        if (listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onLoadMore(DataListView dataListView, final boolean isRefresh) {
        if (isRefresh) {
            // The header reloads only on refresh, not on a load-more call.
            getVodData();
        }
        final DataListAdapter adapter = dataListView.getAdapter();
        final String url = ConfigureUtils.getUrl(api_data, "channel");
        // Cached live data is shown only on a refresh into an empty list, so existing rows are
        // never swapped for older cached ones.
        if (isRefresh && dataListView.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<MixMediaBean> beans = MixMediaJsonParse.getLiveData(dbListBean.getData());
                if (beans != null && beans.size() > 0) {
                    adapter.clearData();
                    dataListView.setRefreshTime(dbListBean.getSave_time());
                    adapter.appendData(beans);
                    dataListView.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply on refresh hides mark2 and empties the list; on load-more
                    // it shows "no more data" and disables paging.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            dataListView.setPullLoadEnable(false);
                        }
                        return;
                    }
                    // mark2 appears only after a valid live reply, and only if column titles are
                    // enabled.
                    if (showColumnTitle) {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                    } else {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                    }
                    // Only refresh replies are cached, matching the key read at the top of this
                    // method.
                    if (isRefresh)
                        Util.save(fdb, DBListBean.class, response, url);

                    ArrayList<MixMediaBean> beans = MixMediaJsonParse.getLiveData(response);
                    // A null result from getLiveData would throw here; the empty catch swallows it
                    // and the finally block still calls showData.
                    if (beans.size() == 0) {
                        if (!isRefresh)
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                        }
                    } else {
                        // On refresh, old rows are cleared just before the new ones are appended,
                        // so an empty reply keeps the current rows.
                        if (isRefresh) {
                            adapter.clearData();
                            dataListView.updateRefreshTime();
                        }
                        adapter.appendData(beans);
                    }
                    // Paging stays off after every valid reply, since the whole list arrives at
                    // once.
                    dataListView.setPullLoadEnable(false);
                } catch (Exception e) {
                } finally {
                    // Runs even after the early return or an exception, so the loading state
                    // always ends.
                    dataListView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String arguments) {
                // A failed refresh hides mark2 but keeps any rows already shown, including cached
                // ones.
                if (isRefresh) {
                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                }
                // The connection toast appears only when the device reports no connection; other
                // errors show no message.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                dataListView.showData(true);
            }
        });
    }
}
