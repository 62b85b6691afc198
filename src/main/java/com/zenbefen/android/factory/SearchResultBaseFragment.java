/*
 * Base fragment for a keyword search screen that shows results in a list, with optional type and
 * time filter rows and a subscribe button. Creating the view finds the widgets, reads colors and
 * flags from module configuration, lets the subclass set up the list, then loads the filter
 * definitions, first from the local cache and then from the network. Choosing a filter sets the
 * bundle_id or time field, and startSearch sets the keyword. Each result request in onLoadMore
 * reads these three fields to build its URL. Subclasses supply the list setup and decide whether
 * the filter row is shown.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modsearchstylebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DataLoadListener for its own list, so paging and refresh requests from the list come
 * back into onLoadMore. Subclasses must implement InitListView and setVisiableFilterLayout.
 */
public abstract class SearchResultBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    protected ListViewLayout listView;
    private LinearLayout search_result_fliter_layout;
    private CheckedTextView search_result_filter_tv;
    private LinearLayout search_result_time_layout;
    private RadioGroup search_result_type_rg;
    private RadioGroup search_result_time_rg;
    private TextView search_dy;
    private RelativeLayout search_dy_bootom;

    protected Animation anim_fade_in, anim_fade_out;
    private RadioGroup.LayoutParams fliterpar;
    private String keyword;
    private ColumnSortUtil sortUtil;

    private int buttonColor;

    /**
     * Set in initView from config and left at 0 when neither height key is present; subclasses can
     * read it.
     */
    protected int menuHight = 0;

    /**
     * Read from module config on each getContentView; when true, a valid result response shows the
     * subscribe bar.
     */
    private boolean canSubscribe;// 是否订阅
    private String subscribeSign;

    /**
     * bundle_id and time are sent as query parameters on every result request. They stay empty
     * until a filter set is loaded or a filter is picked, so early requests send them blank.
     */
    private String bundle_id = "";
    private String time = "";

    /**
     * Runs on every getContentView call, before any filter or result request. Network callbacks
     * call onLoadMore, which reads the adapter from listView, so the list must be ready by then.
     */
    protected abstract void InitListView();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The layout is inflated and its widgets bound only once. Later calls reuse the same view,
        // but the steps after this block rerun each time.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search_result_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();

        }
		// A view can have only one parent. Detaching it from the earlier container lets the
		// fragment attach the same view again without an IllegalStateException.
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
        // Falls back to the given color when the module has no button color set. It is used for
        // selected filter text, the filter toggle and the subscribe badge.
        buttonColor =
                ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#448aff");
        InitListView();
        // Starts the filter load. Its network callbacks end in onLoadMore, so the first result
        // request waits on the filter response.
        getFliterDataFromDB();
        setListener();
        canSubscribe =
                ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        subscribeSign =
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        // Created after setListener, which is harmless because only the subscribe click reads
        // sortUtil.
        sortUtil = new ColumnSortUtil(fdb, subscribeSign);
        return mContentView;
    }

    private void initView() {
        listView = (ListViewLayout) mContentView.findViewById(R.id.listView);
        search_result_fliter_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_fliter_layout);
        search_result_type_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_type_rg);
        search_result_filter_tv = (CheckedTextView) mContentView.findViewById(R.id.search_result_filter_tv);
        search_result_time_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_time_layout);
        search_result_time_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_time_rg);
        search_dy = (TextView) mContentView.findViewById(R.id.search_dy);
        search_dy_bootom = (RelativeLayout) mContentView.findViewById(R.id.search_dy_bootom);
        fliterpar = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Prefers attrs/menuActualHeight. When that is missing it uses attrs/menuHeight, and then
        // 0.
        menuHight =
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        anim_fade_in = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
    }

    public String getKeyWord() {
        return keyword;
    }

    /**
     * Shared by the subscribe click and the result callback, so the badge is restyled with the
     * current buttonColor whenever its label changes.
     */
    private void setTextView(String content) {
        search_dy.setText(content);
        search_dy.setBackgroundDrawable(getGradientDrawable());
    }

    /**
     * Builds a rectangle with all four corners rounded. The eight radii are x/y pairs, each set to
     * 15 converted by Util.toDip. Fill and 1px stroke both use buttonColor, so the border blends
     * into the fill.
     */
    public GradientDrawable getGradientDrawable() {
        int dipRadius = Util.toDip(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(buttonColor);
        gradientDrawable.setCornerRadii(new float[]{dipRadius, dipRadius, dipRadius, dipRadius, dipRadius,
                dipRadius, dipRadius, dipRadius});
        gradientDrawable.setStroke(1, buttonColor);
        return gradientDrawable;
    }

    private void setListener() {
        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state of the filter label drives the time row. Checking it colors
                // the label with buttonColor and fades the row in. Unchecking it greys the label
                // and hides the row.
                if (search_result_filter_tv.isChecked()) {
                    search_result_filter_tv.setChecked(false);
                    search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
                    showFilter(false);
                } else {
                    search_result_filter_tv.setChecked(true);
                    search_result_filter_tv.setTextColor(buttonColor);
                    showFilter(true);
                }
            }
        });

        search_result_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only buttons tagged with a SearchFliterBean change bundle_id and reload from
                // offset 0. Untagged buttons in the group are still recolored below.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getTag() != null) {
                    SearchFliterBean mSearchFliterBean = (SearchFliterBean) rb.getTag();
                    bundle_id = mSearchFliterBean.getBundle_id();
                    onLoadMore(listView, true);
                }
                // Casts every child to RadioButton, so only radio buttons may be placed in this
                // group. The checked button takes buttonColor and the rest go dark grey.
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RadioButton view = (RadioButton) group.getChildAt(i);
                    if (view == rb) {
                        view.setTextColor(buttonColor);
                    } else {
                        view.setTextColor(Color.parseColor("#262626"));
                    }
                }
            }
        });

        search_result_time_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getTag() != null) {
                    SearchFliterBean mSearchFliterBean = (SearchFliterBean) rb.getTag();
                    // Same flow as the type row, but the chosen bean's day value becomes the time
                    // parameter.
                    time = mSearchFliterBean.getDay();
                    onLoadMore(listView, true);
                }
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RadioButton view = (RadioButton) group.getChildAt(i);
                    if (view == rb) {
                        view.setTextColor(buttonColor);
                    } else {
                        view.setTextColor(Color.parseColor("#262626"));
                    }
                }
            }
        });
        search_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the subscription for the current keyword. When sortUtil has no column
                // for it, the keyword is saved as a column; otherwise its column is deleted. In
                // both cases a broadcast whose action ends with subscribeSign asks listeners for
                // that sign to refresh their columns, and the badge label flips.
                if (sortUtil.getColumnByKeyword(keyword) == null) {
                    sortUtil.saveSearcheColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));
                } else {
                    sortUtil.deleteSearchColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }
            }
        });
    }

    /**
     * Cached filter JSON is stored under the search_type URL. Parsing it only fills
     * mSearchFliterBaseBean, without building buttons, so the error callback can fall back to it
     * if the network fails. A parse error is printed and the cache is ignored.
     */
    private void getFliterDataFromDB() {
        final String url = ConfigureUtils.getUrl(api_data, "search_type");
        DBListBean dbList = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbList != null) {
            try {
                mSearchFliterBaseBean = SearchParseJson.getFliterList(dbList.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always runs, even when the cache was read, so fresh filters replace the cached ones.
        getFliterDataFromNet();
    }

    private void getFliterDataFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "search_type");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        // A non-empty response is cached under the same URL, parsed, and used to
                        // rebuild the buttons. setFliterLayout then starts the first result load.
                        // An empty response only hides the filter row and loads no results here.
                        if (!Util.isEmpty(result)) {
                            IsVisiableFilterLayout();
                            Util.save(fdb, DBListBean.class, result, url);
                            mSearchFliterBaseBean = SearchParseJson.getFliterList(result);
                            setFliterLayout();
                        } else {
                            Util.setVisibility(search_result_fliter_layout, View.GONE);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // With cached filters, the buttons are built from the cache and
                        // setFliterLayout starts the result load.
                        if (mSearchFliterBaseBean != null) {
                            setFliterLayout();
                            return;
                        }
                        // With no filters at all, results load with blank filter values. The
                        // failure view's click then retries both the filter request and the result
                        // request.
                        onLoadMore(listView, true);
                        listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listView.getmRequestLayout().setVisibility(View.VISIBLE);
                                listView.getmFailureLayout().setVisibility(View.GONE);
                                getFliterDataFromNet();
                                onLoadMore(listView, true);
                            }
                        });
                    }
                });
    }

    /**
     * Rebuilds both filter rows from mSearchFliterBaseBean and then reloads results from offset 0.
     * When there is no bean, it hides the filter row and returns without loading results.
     */
    protected void setFliterLayout() {
        listView.getmFailureLayout().setVisibility(View.GONE);
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
            return;
        }
        IsVisiableFilterLayout();
        // Removes only the buttons added earlier, so anything else in the groups stays.
        removeFliterButtons(search_result_type_rg);
        removeFliterButtons(search_result_time_rg);
        ArrayList<SearchFliterBean> tempFliterList = (ArrayList<SearchFliterBean>) mSearchFliterBaseBean.getType();
        ArrayList<SearchFliterBean> timeFliterlist = (ArrayList<SearchFliterBean>) mSearchFliterBaseBean.getTime();
        if (tempFliterList != null && tempFliterList.size() > 0) {
            int fliterlistsize = tempFliterList.size();
            for (int i = 0; i < fliterlistsize; i++) {
                SearchFliterBean mSearchFliterBean = tempFliterList.get(i);
                RadioButton tempButton = new RadioButton(mContext);
                tempButton.setTag(mSearchFliterBean);
                tempButton.setText(mSearchFliterBean.getTitle());
                // The first entry of each list is colored as selected and supplies the default
                // bundle_id (or time). It is not checked, so the change listener does not fire and
                // no extra reload happens. Only the first button gets right padding.
                if (i == 0) {
                    tempButton.setTextColor(buttonColor);
                    tempButton.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
                    bundle_id = mSearchFliterBean.getBundle_id();
                } else {
                    tempButton.setTextColor(Color.parseColor("#000000"));
                    tempButton.setPadding(Util.toDip(10), 0, 0, 0);
                }
                // The button drawable is replaced with a transparent one, so each option shows as
                // plain text.
                tempButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tempButton.setButtonDrawable(R.drawable.transparence);
                tempButton.setLayoutParams(fliterpar);
                // Buttons are inserted at their index after any earlier filter buttons were
                // removed, so calling this twice keeps a single set.
                search_result_type_rg.addView(tempButton, i);
            }
        }

        if (timeFliterlist != null && timeFliterlist.size() > 0) {
            int fliterlistsize = timeFliterlist.size();
            for (int i = 0; i < fliterlistsize; i++) {
                SearchFliterBean mSearchFliterBean = timeFliterlist.get(i);
                RadioButton tempButton = new RadioButton(mContext);
                tempButton.setTag(mSearchFliterBean);
                tempButton.setText(mSearchFliterBean.getTitle());
                if (i == 0) {
                    tempButton.setTextColor(buttonColor);
                    tempButton.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
                    // The first time entry supplies the default time value, just as the first type
                    // entry supplies bundle_id.
                    time = mSearchFliterBean.getDay();
                } else {
                    tempButton.setTextColor(Color.parseColor("#000000"));
                    tempButton.setPadding(Util.toDip(10), 0, 0, 0);
                }
                tempButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tempButton.setButtonDrawable(R.drawable.transparence);
                tempButton.setLayoutParams(fliterpar);
                search_result_time_rg.addView(tempButton, i);
            }
        }
        // Runs once after both rows are built, so the request uses the default bundle_id and time
        // just set.
        onLoadMore(listView, true);
    }

    /**
     * Filter definitions from the cache or the network. It stays null until one of them parses,
     * and setFliterLayout checks it.
     */
    private SearchFliterBaseBean mSearchFliterBaseBean;

    /**
     * Walks from the last child to the first so that removing a view does not shift the indexes
     * still to be checked.
     */
    private void removeFliterButtons(RadioGroup group) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).getTag() instanceof SearchFliterBean) {
                group.removeViewAt(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This only stores the keyword. Results load on the next onLoadMore, which puts the encoded
     * keyword into the query.
     */
    public void startSearch(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Only the time row's visibility changes. The fade animation starts after the visibility is
     * set.
     */
    private void showFilter(boolean isVisiable) {
        if (isVisiable) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListView, final boolean isRefresh) {
        final DataListAdapter adapter = xListView.getAdapter();
        // A refresh requests offset 0. Loading more uses the current item count, so with 20 items
        // shown the next page asks for offset=20.
        int tag = (isRefresh) ? 0 : adapter.getCount();
        // For example, bundle_id "news", time "7" and keyword "a b" give
        // "&bundle_id=news&column_id=&time=7&search_text=a%20b&offset=0". A null keyword is sent
        // as the text "null" because of String.valueOf.
        final String url = ConfigureUtils.getUrl(api_data, "search_list") + "&bundle_id="
                + bundle_id + "&column_id=&time=" + time + "&search_text=" + Uri.encode(String.valueOf(keyword)) + "&offset=" + tag;
        // On a refresh into an empty list, any results cached under this exact URL are shown
        // first, with their save time, while the network request runs.
        if (isRefresh && adapter.getCount() == 0) {
            DBDetailBean mDBDetailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (mDBDetailBean != null) {
                adapter.clearData();
                ArrayList<SearchResultBean> arrayList = SearchParseJson.getNewsResultBeanList(mDBDetailBean.getData());
                xListView.setRefreshTime(mDBDetailBean.getSave_time());
                adapter.appendData(arrayList);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        try {
                            // Only offset-0 responses are cached, which matches the cache lookup
                            // above that runs only on refresh.
                            if (ValidateHelper.isValidData(mActivity, result, true)) {
                                if (isRefresh) {
                                    Util.save(fdb, DBDetailBean.class, result, url);
                                }
                                if (canSubscribe) {
                                    search_dy_bootom.setVisibility(View.VISIBLE);
                                    // quotes in the keyword are doubled so it stays a single SQL literal
                                    List<TagBean> list = fdb.findAllByWhere(TagBean.class,
                                            "keyword='" + String.valueOf(keyword).replace("'", "''") + "'");
                                    // No TagBean row for the keyword means it is not subscribed,
                                    // so the badge offers to subscribe. Otherwise it offers to
                                    // cancel.
                                    if (list == null || list.size() == 0) {
                                        setTextView("+ 订阅");
                                    } else {
                                        setTextView("取消订阅");
                                    }
                                }
                                final ArrayList<SearchResultBean> tempList =
                                        SearchParseJson.getNewsResultBeanList(result);
                                // An empty page clears the list on refresh. When loading more, it
                                // keeps the list and shows a no-more-data toast.
                                if (tempList == null || tempList.size() == 0) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext,
                                                Util.getString(R.string.no_more_data), 0);
                                    }
                                } else {
                                    if (isRefresh) {
                                        adapter.clearData();
                                        xListView.updateRefreshTime();
                                    }
                                    adapter.appendData(tempList);
                                }
                                // Further paging stays on only when a full page came back. For
                                // example, 20 items keep it on and 19 turn it off.
                                xListView.setPullLoadEnable((tempList.size() >= 20) ? true : false);
                            } else {
                                // A response that fails validation clears the list on refresh and
                                // leaves it as it was when loading more.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after every success response, including invalid data and parse
                            // exceptions.
                            xListView.showDataSearch(true);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Swaps the list's loading view for its failure view. The failure view's
                        // click handler is set only in the filter error path.
                        listView.getmRequestLayout().setVisibility(View.GONE);
                        listView.getmFailureLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Filter row visibility is left to the subclass's setVisiableFilterLayout. It is applied each
     * time filters arrive or are rebuilt.
     */
    private void IsVisiableFilterLayout() {
        if (setVisiableFilterLayout()) {
            Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        } else {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
        }
    }

    /**
     * Return true to show the type and filter row. It is called on each filter load or rebuild.
     */
    protected abstract boolean setVisiableFilterLayout();
}
