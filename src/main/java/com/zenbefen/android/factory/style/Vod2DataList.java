/*
 * A pager view that shows video lists, one ListViewLayout page per tab, with an optional column
 * bar above them. setTabs and setDataLoadListener store state that show reads later. show builds
 * pages only for tabs beyond the existing views, reuses the rest by index, then passes them to
 * setViews and to the column bar. Each tab's tag picks a two-column adapter or the other one.
 * Selecting a page, from the pager or the column bar, triggers that page's first load 300 ms
 * later.
 */
package com.zenbefen.android.factory.style;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.Vod2_2Adapter;
import com.zenbefen.android.factory.adapter.Vod2_3Adapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class Vod2DataList extends SimplePagerView implements BaseDataList {
    private ArrayList<TabData> tabs;
    private DataLoadListener dataLoadListener;

    public Vod2DataList(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * With a column bar, lists get a 45 dp top margin; otherwise listTopMargin keeps the base
     * class value.
     */
    public Vod2DataList(Context context, Map<String, String> module_data, HogeActionBar mActionBar, boolean isShowCloumn) {
        super(context, R.layout.default_tag_pager_layout, module_data, mActionBar);
        isShowColumn = isShowCloumn;

        if (isShowColumn) {
            listTopMargin = Util.toDip(45);
        }
    }

    @Override
    public void setDataLoadListener(DataLoadListener loadListener) {
        // Only pages created by a later show call receive this listener.
        this.dataLoadListener = loadListener;

    }

    @Override
    public void setShowHeader(boolean isShowHeader) {
    }

    @Override
    public View getView() {

        return this;
    }

    @Override
    public void reinit() {


    }

    @Override
    public void show(boolean isLocal) {
        // In this mode, tabs must already have been given through setTabs, because the loop below
        // reads tabs.size().
        if (isShowColumn) {
            tabLayout.setVisibility(VISIBLE);
        } else {
            // without a column bar a single placeholder tab holds the list
            if (tabs == null || tabs.size() == 0) {
                tabs = new ArrayList<>();
                tabs.add(new TabData("NO", null));
            }
            tabLayout.setVisibility(GONE);
        }

        if (views == null) {
            views = new ArrayList<>();
        }

        List<View> viewTmps = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            ListViewLayout itemView;

            // Pages are created only for indexes past the current views. For example, with 2
            // existing views and 4 tabs, pages 0 and 1 are reused and pages 2 and 3 are built.
            if (i >= views.size()) {
                // Bottom padding starts at 20. In the tabbed main UI it adds the menu height
                // passed through Util.toDip, taken from menuActualHeight, or menuHeight when that
                // is missing, or 0.
                int bottomBarHeight = 20;
                if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                    bottomBarHeight += Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)));
                }
                itemView = new ListViewLayout(getContext(), null, listTopMargin, bottomBarHeight);
                // Each new page gets the slider header, which getSlideImage returns hidden.
                itemView.setHeaderView(getSlideImage());
                TagBean tag = (TagBean) tabs.get(i).getTag();
                DataListAdapter dla;
                // A tag with column count "2" selects Vod2_2Adapter. A null tag, as on the
                // placeholder tab, or any other count selects Vod2_3Adapter.
                if (tag != null && TextUtils.equals(tag.getColumn_num(), "2")) {
                    dla = new Vod2_2Adapter(mContext,module_data);
                } else {
                    dla = new Vod2_3Adapter(mContext,module_data);
                }
                dla.setListView(itemView);
                itemView.setEmptyImage(R.drawable.favor_nodata_2x);
                itemView.setAdapter(dla);
                itemView.setListLoadCall(dataLoadListener);
                // Pull-to-load-more is turned off on every new page.
                itemView.getListView().setPullLoadEnable(false);
            } else {
                itemView = (ListViewLayout) views.get(i);
            }
            // Index, local flag and tab data are set on reused pages too, so they match this show
            // call.
            itemView.setIndex(i);
            itemView.setLocal(isLocal);
            itemView.setTabData(tabs.get(i));
            viewTmps.add(itemView);
        }
        setViews(viewTmps);
        getCompColumnBarBase().setTagsList(tabs);
        // The tab bar is shown only when there are columns.
        tabLayout.setVisibility(isShowColumn ? VISIBLE : GONE);
        // The bar gets the tabs and is shown, and its selections are sent to onPageSelected so
        // they also trigger the delayed first load.
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagsList(tabs).showColunmBar();
            mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
                @Override
                public void onPageSelect(int position) {
                    Vod2DataList.this.onPageSelected(position);
                }
            });
        }
    }

    @Override
    public void setTabs(ArrayList<TabData> params) {
        tabs = params;
    }

    @Override
    public void setListAdapterType(int type) {
    }

    @Override
    public void destory() {

    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb db) {


    }

    @Override
    public boolean isNonLeftView() {
        // True when the column bar is at its first position.
        return getCompColumnBarBase().getPosition() == 0 ? true : false;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    public void setHeaderPagerSize(int paramInt) {

    }

    private SliderImageViewBase getSlideImage() {
        int slideWidth = Variable.WIDTH;
        Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String ratioStr = ConfigureUtils.getMultiValue(module_data, "attrs/slideImageHeightAsWidthRatio", "");

        float ratio = 1f;
        // An empty or "0" ratio string keeps 1; any other string is converted, with 1 as the
        // fallback.
        if (!TextUtils.isEmpty(ratioStr) && !"0".equals(ratioStr)) {
            ratio = ConvertUtils.toFloat(ratioStr, 1f);
        }

        // The slider is built from module_data, given 1 dp of bottom padding and hidden.
        SliderImageViewBase mSliderView = CompUtil.getSliderImage(mContext, module_data);
        mSliderView.setPadding(0, 0, 0, Util.toDip(1));
        mSliderView.setVisibility(View.GONE);
        Util.setVisibility(mSliderView, View.GONE);
        return mSliderView;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // firstLoad runs 300 ms after selection on the base class handler. position indexes views,
        // so it must be one of the pages that show built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ListViewLayout) views.get(position)).firstLoad();
            }
        }, 300L);
    }
}
