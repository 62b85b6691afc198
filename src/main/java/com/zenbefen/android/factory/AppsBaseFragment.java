/*
 * Base for app-grid module pages. getContentView reads layout settings from module_data and the
 * global config, and onLoadMore fetches the module groups from the app_list API into the adapter
 * the subclass attaches through listViewLayout. A refresh on an empty adapter first fills it from
 * the cached response stored under the same URL; the network reply then replaces it and, when
 * valid, overwrites that cache. The whole list arrives in one response, so paging is switched off
 * after each reply. onStart triggers the first load until a reply has been received.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务（应用）模块列表样式的基类：读模块的宫格设置（列数、图标比例、分组标题、边距），
 * 建内容根布局，按 app_list 接口加载模块分组（先显示缓存）放进子类的列表适配器。
 * 子类在 getContentView 里先调 super，再设列数、建 listViewLayout 加到 mContentView。
 */
public class AppsBaseFragment extends BaseSimpleFragment implements DataLoadListener {

    protected RelativeLayout mContentView;
    protected ListViewLayout listViewLayout;

    /** 第一次收到回复（数据有效与否）之后为 true；之前（包括请求失败后）每次 onStart 都重新加载 */
    protected boolean dataIsInView = false;
    /**
     * Height to reserve for the bottom menu. It is 0 when neither the arguments nor the tabbed
     * main screen supply one.
     */
    protected int menuHight = 0;

    /**
     * Read from the app-wide configuration, not from this module's data.
     */
    protected boolean hasModuleCustomization;
    /** "1" 时显示分组标题 */
    protected String showModuleSort;
    /** 图标占列宽的比例 */
    protected float moduleIconPercent;
    /** 每行的模块数 */
    protected int appLines;
    protected int listbgc;
    protected int imageMarginTop;
    protected int titleMarginBottom;
    /** 图标和名称之间的距离 */
    protected int itemVerticalSpace;

    /** 列表的模块分组，子类的适配器直接用这个列表 */
    protected List<LifeModuleBean> items = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ModuleData.getListBgColor(module_data);
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        moduleIconPercent = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"), 0.3f);
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "17"), 17);
        // Halved with integer division, so the default 17 becomes 8 and an odd setting loses its
        // remainder.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "17"), 17) / 2;
        itemVerticalSpace = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/itemVerticalSpace", "6"), 6);
        if (getArguments() != null) {
            menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        // 参数没给高度时，主界面标签页（不在"更多"里）留出底部菜单栏的高度
        if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ModuleData.getMenuHeight();
        }
        setAppLinesDefault("3");
        return mContentView;
    }

    /**
     * Reads the column count from appModelListNumberOfLines and uses lineNum when it is unset. A
     * zero or negative result becomes 3, so appLines is always at least 1.
     */
    protected void setAppLinesDefault(String lineNum) {
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", lineNum), 3);
        if (appLines <= 0) {
            appLines = 3;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // listViewLayout is created by the subclass, so nothing loads until it exists. Once
        // dataIsInView is true, coming back to the page does not reload.
        if (!dataIsInView && listViewLayout != null) {
            listViewLayout.firstLoad();
        }
    }

    @Override
    public void onLoadMore(final DataListView mListView, final boolean isRefresh) {
        final DataListAdapter adapter = mListView.getAdapter();
        final String url = ConfigureUtils.getUrl(api_data, "app_list");
        // 刷新到空列表时先显示缓存
        if (isRefresh && adapter != null && adapter.getCount() == 0) {
            // The cache is used only when the adapter is empty, so a pull-to-refresh on a filled
            // list keeps the current rows until the reply arrives. The cache row is keyed by the
            // request URL, the same key Util.save uses below.
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<LifeModuleBean> cached = AppsModuleJsonUtil.getLifeModuleList(dbListBean.getData(), mContext);
                if (cached.size() > 0) {
                    adapter.clearData();
                    adapter.appendData(cached);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply clears the list only on refresh. The finally block still
                    // marks data as shown and disables paging.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh && adapter != null) {
                            adapter.clearData();
                        }
                        return;
                    }
                    // Only a valid refresh reply is cached, so the cache holds the full list.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<LifeModuleBean> list = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    // An empty refresh still reaches the branch below, which clears the adapter
                    // and appends nothing.
                    if (list.size() == 0 && !isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    } else if (adapter != null) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                    }
                } catch (Exception e) {
                    // Parsing or adapter errors are only logged; finally still settles the list
                    // state.
                    e.printStackTrace();
                } finally {
                    dataIsInView = true;
                    // 整个列表一次返回，没有下一页
                    mListView.setPullLoadEnable(false);
                    mListView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The adapter is not cleared here, and the error text is shown through
                // ValidateHelper.
                mListView.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }
}
