/*
 * Shows paged search results for one keyword, with a row of type filters, a row of time filters
 * that can be shown or hidden, and a subscribe button that appears only when the module config
 * allows it. getContentView builds the view and then loads the filter options, first from a cached
 * response and then from the network. setFliterLayout turns those options into radio buttons,
 * makes the first option of each row the current bundle_id and time, and starts the first list
 * refresh. Later filter changes and list paging both go through onLoadMore, which builds the
 * request URL from keyword, bundle_id, time and offset, and fills the adapter from the response.
 * startSearch and setOnSearchContentListener must be called before getContentView for the keyword
 * and listener to reach the view setup.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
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
import com.zenbefen.android.factory.adapter.SearchResultAdapter;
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
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 新版站内搜索--搜索结果fragment
 */
public class SearchResultFragment extends BaseSimpleFragment implements DataLoadListener{

    /**
     * Passed on to the list layout in setListener, so it must be set before getContentView runs to
     * reach the list.
     */
    private OnSearchContentListener onSearchContentListener;
    private LinearLayout search_result_fliter_layout;   //筛选类型layout
    private RadioGroup search_result_type_rg;
    private CheckedTextView search_result_filter_tv;  //筛选项目
    private LinearLayout search_result_time_layout; //筛选时间layout
    private RadioGroup search_result_time_rg;
    private RadioGroup.LayoutParams fliterpar;
    /**
     * Read in initListView: menuActualHeight is used if set, then menuHeight, then 0. For example,
     * with only menuHeight set to 50 the value is 50.
     */
    private int menuHight = 0;
    private String keyword;
    private SearchResultAdapter adapter;
    private ListViewLayout listView;
    private Animation anim_fade_in;
    private Animation anim_fade_out;
    /**
     * Parsed filter options. They are filled from the cache first, so the network error path can
     * still build the filter rows.
     */
    private SearchFliterBaseBean mSearchFliterBaseBean;
    /**
     * Current type filter sent as bundle_id. It is set by the first type button in setFliterLayout
     * and by each later type selection, and stays "" if no type options arrive.
     */
    private String bundle_id = "";
    /**
     * Current time filter sent as time, set the same way from the day values of the time buttons.
     */
    private String time = "";

    private boolean canSubscribe;//是否可以订阅
    /**
     * Config value read in getContentView. It ends the refresh broadcast action and is handed to
     * ColumnSortUtil, so it must be read before sortUtil is built.
     */
    private String subscribeSign;
    private TextView search_dy;
    private RelativeLayout search_dy_bootom;
    /**
     * Saves or removes the keyword as a subscribed column. It is created at the end of
     * getContentView and used only by the subscribe click handler.
     */
    private ColumnSortUtil sortUtil;

    /**
     * Theme color from attrs/colorScheme, default #448aff. It colors selected filter text, the
     * open filter toggle, and the fill and border of the subscribe button.
     */
    private int buttonColor;
    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The inflated view is kept across calls, so views are looked up only once. The steps
        // after this block still run on every call, so the list, listeners, filter loading and
        // subscribe state are set up again each time.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search1_result_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();
        }
        // A reused view may still be attached to its old container. It is detached so the caller
        // can add it again, because ViewGroup refuses a child that already has a parent.
        ViewGroup p = (ViewGroup) mContentView.getParent();
        if (p != null) {
            p.removeView(mContentView);
        }
        // Read before initSubscribe, which paints the subscribe button with this color.
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,  "attrs/colorScheme","#448aff");
        initListView();
        setListener();

        // Starts the filter load, which normally ends in setFliterLayout and the first list
        // refresh. If the network returns an empty body, no list refresh follows from here.
        getFliterDataFromDB();
        initSubscribe();
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/subscribeSign","");
        sortUtil = new ColumnSortUtil(fdb,subscribeSign);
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
    }

    private void initListView(){
        anim_fade_in = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
        fliterpar = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT);
        // The adapter gets the keyword known at this moment; startSearch updates it later.
        adapter = new SearchResultAdapter(mContext,sign,module_data);
        adapter.setKeyWord(keyword);
        menuHight=ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        listView.setListLoadCall(this);
        listView.getListView().init(Util.toDip(10),Util.toDip(menuHight));
        listView.setEmptyText(ResourceUtils.getString(R.string.no_data));
        listView.setEmptyTextColor("#999999");
        listView.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        listView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/listBackground", "#f6f6f6"));
        listView.setAdapter(adapter);
    }

    private void setTextView(String title){
        search_dy.setText(title);
        // Each call builds a new rounded background in the current buttonColor.
        search_dy.setBackgroundDrawable(getGradientDrawable());
    }

    //圆角的规则
    public GradientDrawable getGradientDrawable() {
        int btnCornerRadius = Util.toDip(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(buttonColor);
        // GradientDrawable takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left. Eight equal values therefore round all four
        // corners alike.
        gradientDrawable.setCornerRadii(new float[] { btnCornerRadius, btnCornerRadius, btnCornerRadius, btnCornerRadius, btnCornerRadius, btnCornerRadius, btnCornerRadius, btnCornerRadius });
        // A 1 pixel border in the fill color, so the edge does not show as a separate line.
        gradientDrawable.setStroke(1, buttonColor);
        return gradientDrawable;
    }

    private void setListener() {
        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {//筛选时间显示/隐藏

            @Override
            public void onClick(View v) {
                // The checked state of the toggle tracks whether the time row is shown. Checked
                // shows the row with buttonColor text; unchecked hides it with #999999 text.
                if(search_result_filter_tv.isChecked()){
                    search_result_filter_tv.setChecked(false);
                    search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
                    showFilter(false);
                }else{
                    search_result_filter_tv.setChecked(true);
                    search_result_filter_tv.setTextColor(buttonColor);
                    showFilter(true);
                }
            }
        });
        search_result_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only buttons built by setFliterLayout carry a SearchFliterBean tag. Untagged
                // children are still recolored but start no reload.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if(rb.getTag()!=null){
                    SearchFliterBean fliterBean = (SearchFliterBean) rb.getTag();
                    bundle_id = fliterBean.getBundle_id();
                    // A refresh starts at offset 0 and replaces the list with results for the new
                    // type.
                    onLoadMore(listView,true);
                }
                // Recolors the whole row so only the selected button shows buttonColor. Each child
                // is cast to RadioButton, so the group must hold only radio buttons.
                int childCount = group.getChildCount();
                for(int i=0;i<childCount;i++){
                    RadioButton childRB = (RadioButton) group.getChildAt(i);
                    if(childRB==rb){
                        childRB.setTextColor(buttonColor);
                    }else{
                        childRB.setTextColor(Color.parseColor("#262626"));
                    }
                }
            }
        });
        search_result_time_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same flow as the type row, except the tag's day value becomes the time filter.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if(rb.getTag()!=null){
                    SearchFliterBean fliterBean = (SearchFliterBean) rb.getTag();
                    time = fliterBean.getDay();
                    onLoadMore(listView,true);

                }
                int childCount = group.getChildCount();
                for(int i=0;i<childCount;i++){
                    RadioButton childRB = (RadioButton) group.getChildAt(i);
                    if(childRB==rb){
                        childRB.setTextColor(buttonColor);
                    }else{
                        childRB.setTextColor(Color.parseColor("#262626"));
                    }
                }
            }
        });
        search_dy.setOnClickListener(new View.OnClickListener() {//添加点击事件

            @Override
            public void onClick(View v) {
                // Whether the keyword is already a subscribed column decides the action. If it is,
                // the column is deleted and subscribing is offered again; if not, it is saved and
                // cancelling is offered.
                if(sortUtil.getColumnByKeyword(keyword) != null)
                {
                    sortUtil.deleteSearchColumn(keyword);
                    // The action ends with subscribeSign, so only receivers registered for that
                    // exact action hear that the columns changed.
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }else {
                    sortUtil.saveSearcheColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));
                }

            }
        });
        // Hands over whatever listener is set at this moment; a listener set after this call is
        // not passed on.
        listView.setOnSearchContentListener(onSearchContentListener);
    }

    //订阅功能---根据是否已订阅设置按钮文字
    private void initSubscribe(){
        // Read from module_data with default "0". When it is off, the subscribe bar keeps the
        // visibility set in the layout.
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        if (canSubscribe){
            search_dy_bootom.setVisibility(View.VISIBLE);
            FinalDb fb = fdb;
            // 转义单引号，避免关键词破坏查询语句
            List<TagBean> tagList = fb.findAllByWhere(TagBean.class,"keyword='" + String.valueOf(keyword).replace("'", "''") +"'");
            if(tagList != null && tagList.size() != 0){
                setTextView(getString(R.string.search_cancle_subscribe));
            }else {
                setTextView(getString(R.string.search_subscribe));
            }
        }
    }

    private void getFliterDataFromDB() {
        // The search_type URL is also the cache key, so this reads the entry that
        // getFliterDataFromNet writes.
        String url = ConfigureUtils.getUrl(api_data, "search_type");
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class,
                url);
        if (dbListBean != null) {
            // Only fills mSearchFliterBaseBean; the filter rows are not built from the cache here.
            // A parse failure is logged and leaves the field unchanged.
            try {
                mSearchFliterBaseBean = SearchParseJson.getFliterList(dbListBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network request always follows, whether or not a cached copy existed.
        getFliterDataFromNet();
    }

    private void getFliterDataFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "search_type");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String result) {
                        // A non-empty body is cached under the URL, parsed and shown, which
                        // replaces any options read from the cache.
                        if (!Util.isEmpty(result)) {
                            Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
                            Util.save(fdb, DBListBean.class, result, url);
                            mSearchFliterBaseBean = SearchParseJson.getFliterList(result);
                            setFliterLayout();
                        } else {
                            // An empty body hides the filter row and starts no list refresh.
                            Util.setVisibility(search_result_fliter_layout, View.GONE);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String result) {

                        // On failure, cached options still build the filter rows and start the
                        // list refresh. Without them, the list shows its failure view with a retry
                        // handler.
                        if (mSearchFliterBaseBean != null) {
                            setFliterLayout();

                        } else {
                            listView.getmRequestLayout().setVisibility(View.GONE);
                            listView.getmFailureLayout().setVisibility(View.VISIBLE);
                            listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Retry restores the request view, then repeats both the
                                    // filter request and a list refresh with the current filters.
                                    listView.getmRequestLayout().setVisibility(View.VISIBLE);
                                    listView.getmFailureLayout().setVisibility(View.GONE);
                                    getFliterDataFromNet();
                                    onLoadMore(listView,true);
                                }
                            });
                        }
                    }
                });
    }

    protected void setFliterLayout() {
        // Hides any failure view left by an earlier attempt before rebuilding.
        listView.getmFailureLayout().setVisibility(View.GONE);
        // With no options, the filter row is hidden and the method returns before refreshing the
        // list.
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
            return;
        }else{
            Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        }

        // Clears buttons from an earlier build, so a repeated call, such as one after a retry,
        // does not add duplicates.
        removeFliterButtons(search_result_type_rg);
        removeFliterButtons(search_result_time_rg);
        ArrayList<SearchFliterBean> types = mSearchFliterBaseBean.getType();
        ArrayList<SearchFliterBean> times = mSearchFliterBaseBean.getTime();
        if (types != null && types.size() > 0) {
            int size = types.size();
            SearchFliterBean fliterBean;
            for (int i = 0; i < size; i++) {
                fliterBean = types.get(i);
                RadioButton rb = new RadioButton(mContext);
                rb.setButtonDrawable(null);
                rb.setBackgroundDrawable(null);
                rb.setTag(fliterBean);
                rb.setText(fliterBean.getTitle());
                // The first option is shown as selected and its value becomes the current filter
                // directly. No RadioGroup check happens, so the change listener does not fire and
                // no extra request is sent. For example, types A, B, C leave bundle_id set to A's
                // id, with A in buttonColor and B and C in #000000.
                if(i==0){
                    rb.setTextColor(buttonColor);
                    rb.setPadding(Util.toDip(10), 0,Util.toDip(10), 0);
                    bundle_id = fliterBean.getBundle_id();
                }else{
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setPadding(Util.toDip(10), 0, 0, 0);
                }
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                rb.setButtonDrawable(R.drawable.transparence);
                rb.setLayoutParams(fliterpar);
                if(Variable.HAS_NEW_FONT){
                    ThemeUtil.setTextFont(mContext,rb);
                }
                search_result_type_rg.addView(rb,i);
            }
        }

        if (times != null && times.size() > 0) {
            int size = times.size();
            SearchFliterBean fliterBean;
            for (int i = 0; i < size; i++) {
                fliterBean = times.get(i);
                RadioButton rb = new RadioButton(mContext);
                rb.setTag(fliterBean);
                rb.setText(fliterBean.getTitle());
                // Same rule for the time row: the first option's day becomes time. If times is
                // empty, time keeps its earlier value.
                if(i==0){
                    rb.setTextColor(buttonColor);
                    rb.setPadding(Util.toDip(10), 0,Util.toDip(10), 0);
                    time = fliterBean.getDay();
                }else{
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setPadding(Util.toDip(10), 0, 0, 0);
                }
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                rb.setButtonDrawable(R.drawable.transparence);
                rb.setLayoutParams(fliterpar);
                if(Variable.HAS_NEW_FONT){
                    ThemeUtil.setTextFont(mContext,rb);
                }
                search_result_time_rg.addView(rb,i);
            }
        }
        // One refresh runs after both rows are built. It uses the first type and first time, or
        // the earlier values where a list was empty.
        onLoadMore(listView,true);
    }

    private void removeFliterButtons(RadioGroup group) {
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        // Only children tagged with a SearchFliterBean are removed; any other children stay.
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

    public void startSearch(String keyword) {
        // Only stores the keyword and updates the adapter; no request starts here. The new keyword
        // takes effect on the next onLoadMore, and initSubscribe reads it only during
        // getContentView.
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyWord(keyword);
        }
    }

    private void showFilter(boolean flag) {
        // true shows the time row with a fade-in; false hides it and starts the fade-out.
        if (flag) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout,final boolean isRefresh) {
        // The adapter comes from the passed list layout, not the field of the same name, and its
        // count gives the paging offset.
        final DataListAdapter adapter = xListLayout.getAdapter();
        // Example: with 20 rows loaded, a load-more request asks for offset=20, while a refresh
        // always asks for 0.
        int offset = isRefresh?0:adapter.getCount();
        // The full URL is also the cache key, so each combination of keyword, filters and offset
        // has its own entry. column_id is always sent empty, and Uri.encode escapes the keyword
        // for the query string.
        final String url = ConfigureUtils.getUrl(api_data, "search_list") + "&bundle_id="+bundle_id+"&column_id=&time="+time+"&search_text=" + Uri.encode(keyword)+"&offset="+offset;
        // A cached first page is shown only when the list is empty, so old results appear while
        // the request runs. A non-empty list keeps its rows until the response arrives.
        if(isRefresh&&adapter.getCount()==0){
            DBDetailBean dbDetailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (dbDetailBean != null) {
                adapter.clearData();
                ArrayList<SearchResultBean> searchresultList = SearchParseJson.getNewsResultBeanList(dbDetailBean.getData());
                xListLayout.setRefreshTime(dbDetailBean.getSave_time());
                adapter.setBundleId(bundle_id);
                adapter.appendData(searchresultList);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(
                url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String result) {
                        try {
                            if (ValidateHelper.isValidData(mActivity, result, false)) {
                                //只有在刷新的时候，才会在数据库中存储
                                if (isRefresh)
                                    Util.save(fdb, DBDetailBean.class, result, url);
                                ArrayList<SearchResultBean> searchresultList = SearchParseJson.getNewsResultBeanList(result);
                                // An empty page clears the list on refresh, or shows a
                                // no-more-data toast on load more. The return still runs the
                                // finally block, so showDataSearch(true) is called.
                                if (searchresultList == null || searchresultList.size() == 0) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    if (!isRefresh)
                                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                    return;
                                }
                                // On refresh, the old rows, including any cached page shown
                                // earlier, are replaced and the refresh time is updated. On load
                                // more, the page is appended.
                                if (isRefresh) {
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                adapter.setBundleId(bundle_id);
                                adapter.appendData(searchresultList);
                            } else {
                                // A response that fails validation still empties the list when
                                // refreshing.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                //返回的是"[]",也提示一下没有更多数据
                                if (!isRefresh && TextUtils.equals("[]",result))
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        }catch (Exception e){
                            // Errors while parsing or updating the list are only logged.
                            e.printStackTrace();
                        }finally{
                            // Runs on every success path, including the early return and after an
                            // exception.
                            xListLayout.showDataSearch(true);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String result) {
                        // Uses the fragment's listView rather than the passed layout. No retry
                        // handler is set here; a click handler set earlier by
                        // getFliterDataFromNet, if any, stays in place.
                        listView.getmRequestLayout().setVisibility(View.GONE);
                        listView.getmFailureLayout().setVisibility(View.VISIBLE);
                    }
                });

    }
}
