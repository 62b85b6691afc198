/*
 * Shows apps in sections, each a LifeModuleBean shown as a title bar above a nested grid of its
 * modules. getContentView inflates the layout and reads display attributes from module_data and
 * the global config. It also reserves bottom padding for the tab menu and builds the list; onStart
 * then starts a refresh until a reply has been shown once. onLoadMore builds an "app_list" URL
 * carrying version and ad parameters, shows cached data for that URL while the adapter is empty,
 * then requests fresh data and caches replies to refreshes. AppsListAdapter binds each section and
 * gives its modules to ModAppsStyle2GridAdapter, and an optional action-bar menu opens the
 * "AppsSort" page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModAppsStyle2Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    protected SmartRecyclerViewLayout listViewLayout;
    protected RelativeLayout mContentView;

    /**
     * Set in the finally block of a successful reply; until then each onStart starts a new
     * refresh. The error path leaves it false, so the next onStart tries again.
     */
    protected boolean dataIsInView = false;
    protected int menuHight = 0;

    protected boolean showModuleCustomization;
    /**
     * Fraction of one grid column's width used for the icon's square size (default 0.3).
     */
    protected float moduleIconPercent;
    /**
     * Number of grid columns per section, set by setAppLinesDefault.
     */
    protected int appLines;
    protected int buttonColor;
    private int list_title_color;
    private int list_title_font;
    private AppsListAdapter adapter;
    protected int listbgc;
    protected String showModuleSort;
    protected boolean hasModuleCustomization;
    private int imageMarginTop;
    private int titleMarginBottom;

    protected List<LifeModuleBean> items = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ModuleData.getListBgColor(module_data);
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        // This flag comes from the global config_map, while the other attributes are read from
        // this module's data.
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        // The attribute must hold a numeric string, since Float.parseFloat throws
        // NumberFormatException on any other text.
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        buttonColor = ModuleData.getButtonBgColor(module_data);
        list_title_color = ConfigureUtils.getMultiColor(module_data, "attrs/list_title_color", "#888888");
        list_title_font = ConfigureUtils.getMultiNum(module_data, "attrs/list_title_font", 14);
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "17"));
        // Only half the configured margin is used; the default "17" becomes 8 by integer division.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "17")) / 2;
        try {
            if (getArguments() != null) {
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            }
            // Same fallback as the argument value: the ModuleData height is used only when no
            // positive height was passed, the UI is tabbed and sign is not a "more" module.
            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ModuleData.getMenuHeight();//获取菜单栏高度
            }
        } catch (Exception e) {
        }
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        // Must run before initListView, because AppsListAdapter computes its width field from
        // appLines when it is constructed.
        setAppLinesDefault("3");
        initListView();
        GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    /**
     * lineNum is only the default; the "attrs/appModelListNumberOfLines" attribute overrides it
     * when present. Subclasses can call this with their own default.
     */
    protected void setAppLinesDefault(String lineNum) {
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", lineNum));
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (showModuleCustomization) {
            TextView textView = Util.getNewTextView(mContext);
            textView.setText(Util.getString(R.string.life_sort_sub));
            textView.setTextSize(18f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(0, 0, Util.toDip(10.0f), 0);
            textView.setTextColor(ModuleData.getNavBarTitleColor(module_data));
            // Menu id 1004 is the one onMenuClick checks to open the sort page.
            actionBar.addMenu(1004, textView, false);
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == 1004) {
            Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until a reply has been shown, the request layout is shown, the failure layout is hidden
        // and a refresh starts; onLoadMore then hides the request layout again.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.startRefresh();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    private void initListView() {
        listViewLayout = new SmartRecyclerViewLayout(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The outer list is vertical, one row per section; each row creates its own grid in
        // onBindViewHolder.
        listViewLayout.setLayoutManager(linearLayoutManager);

        listViewLayout.setPullRefreshEnable(true);
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new AppsListAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        // Inserted at index 0, so the other children of main_layout are drawn above the list.
        mContentView.addView(listViewLayout, 0);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener listener, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        params.put("debug", Util.getDebug());
        // Falls back to an empty string when no ad image value has been stored.
        params.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));
        // These parameters are part of the URL, and the URL is also the cache key, so a new
        // version or ad image value cannot match data cached under the old URL.
        final String url = ConfigureUtils.getUrl(api_data, "app_list", params);
        if (isRefresh) {
            if (adapter.getAdapterItemCount() == 0) {
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    ArrayList<LifeModuleBean> items = null;
                    // A parse error is ignored and items stays null; the adapter is still cleared,
                    // and that null is then passed to appendData.
                    try {
                        items = AppsModuleJsonUtil
                                .getLifeModuleList(dbListBean.getData(), mContext);
                    } catch (Exception e) {
                    }
                    adapter.clearData();
                    adapter.appendData(items);
                }
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply clears the rows on both refresh and load-more.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<LifeModuleBean> items = AppsModuleJsonUtil
                            .getLifeModuleList(response, mContext);
                    // An empty result keeps the current rows; only a load-more shows the
                    // no-more-data toast.
                    if (items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.modappsstyle2.R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(items);
                    }
                } catch (Exception e) {
                } finally {
                    // These run after every success path, including the early return for invalid
                    // data, so onStart stops starting refreshes after the first reply.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                    listViewLayout.setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // dataIsInView is not set here, so the list is loaded again the next time the
                // fragment starts.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Binds one section per row: a title, two divider lines and a nested RecyclerView grid.
     */
    private class AppsListAdapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, RVBaseViewHolder> {
        //理论宽度
        private float width = (Variable.WIDTH - Variable.DESITY * 204.0F) / appLines;
        /**
         * Icon edge length, recalculated on every bind from the screen width, appLines and
         * moduleIconPercent.
         */
        private int imgWidth;
        private SparseArray<RecyclerView.ItemDecoration> mItemDecorations = new SparseArray<>();

        public AppsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean select) {
            View itemView = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.modappsstyle2.R.layout.app2_life_list_item, null);
            return new RVBaseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int p, boolean select) {
            super.onBindViewHolder(holder, p, select);
            RecyclerView item_list = (RecyclerView) holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list);
            TextView item_name = (TextView) holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_name);
            View item_list_line1 = (View) holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line1);
            View item_list_line2 = (View) holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line2);

            // A new GridLayoutManager with appLines columns is set on every bind;
            // GridLayoutManager throws IllegalArgumentException when the span count is below 1.
            item_list.setLayoutManager(new GridLayoutManager(mContext, appLines));

            // Top padding comes from imageMarginTop and bottom padding from the halved
            // titleMarginBottom.
            item_list.setPadding(0, Util.dip2px(imageMarginTop), 0, Util.toDip(titleMarginBottom));

            // Example: with Variable.WIDTH 1080, 3 columns and the default 0.3, the icon is 1080 /
            // 3 * 0.3 = 108.
            imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent);

            // The title and both dividers show only when showModuleSort is exactly "1"; the
            // default empty string hides them.
            if (!showModuleSort.equals("1")) {
                item_name.setVisibility(View.GONE);
                item_list_line1.setVisibility(View.GONE);
                item_list_line2.setVisibility(View.GONE);
            } else {
                item_name.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
            }

            // card_color falls back to listBackground, which in turn falls back to #eeeeee.
            item_list.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", ConfigureUtils.getMultiValue(module_data, "attrs/listBackground", "#eeeeee")));

            final LifeModuleBean item = items.get(p);
            item_name.setTextColor(list_title_color);
            item_name.setTextSize(list_title_font);
            item_name.setText(item.getName());
            List<ModuleBean> childList = item.getModules();
            item_list.setVisibility(View.VISIBLE);
            // Each bind creates a new grid adapter for this section's modules, with the shared
            // icon size and customization flag.
            ModAppsStyle2GridAdapter adapter = new ModAppsStyle2GridAdapter(mContext,
                    childList, imgWidth, hasModuleCustomization, module_data);
            //设置间距
            if (item_list.getItemDecorationCount() > 0) {
                // A decoration is added only when the slot is empty, so recycled rows do not gain
                // extra spacing each time they are bound again.
                if (item_list.getItemDecorationAt(0) == null) {
                    item_list.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines, (int) width / 2, Util.toDip(17.0f)));
                }
            } else {
                // The second argument is half of width; for example, with WIDTH 1080, DESITY 3 and
                // 3 columns, (1080 - 3 * 204) / 3 = 156, which is halved to 78.
                item_list.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines, (int) width / 2, Util.toDip(17.0f)));
            }
            item_list.setAdapter(adapter);
        }
    }
}
