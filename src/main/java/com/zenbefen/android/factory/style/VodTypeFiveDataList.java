/*
 * A pager view that shows video lists, one ListViewLayout page per tab, all using
 * VodTypeFiveAdapter and an optional column bar. setTabs and setDataLoadListener store state that
 * show reads later. show builds pages only for indexes past the existing views, reuses the others,
 * and hands the list to setViews and the column bar. Selecting a page triggers its first load 300
 * ms later.
 */
package com.zenbefen.android.factory.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.VodTypeFiveAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class VodTypeFiveDataList extends SimplePagerView implements BaseDataList {
    private ArrayList<TabData> tabs;
    private DataLoadListener dataLoadListener;

    public VodTypeFiveDataList(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public VodTypeFiveDataList(Context context, Map<String, String> module_data, HogeActionBar mActionBar, boolean isShowCloumn) {
        super(context, R.layout.default_tag_pager_layout, module_data, mActionBar);
        isShowColumn = isShowCloumn;

        if (isShowColumn) {
            listTopMargin = Util.toDip(45);
        }
    }

    @Override
    public void setDataLoadListener(DataLoadListener loadListener) {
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
        // In this mode, tabs must already have been given through setTabs, because the loop reads
        // tabs.size().
        if (isShowColumn) {
            tabLayout.setVisibility(VISIBLE);
        } else {
            // without a column bar a single placeholder tab holds the list
            tabs = new ArrayList<TabData>();
            // In this mode, tabs set earlier are replaced on every call.
            tabs.add(new TabData("NO", "NO"));
            tabLayout.setVisibility(GONE);
        }

        if (views == null) {
            views = new ArrayList<>();
        }

        List<View> viewTmps = new ArrayList<View>();
        for (int i = 0; i < tabs.size(); i++) {
            ListViewLayout itemView;

            // Only indexes past the current views get new pages. For example, with 1 view and 3
            // tabs, pages 1 and 2 are built.
            if (i >= views.size()) {
                // Bottom padding is 20, plus the configured menu height through Util.toDip when
                // the main UI is tabbed.
                int bottomBarHeight = 20;
                if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                    bottomBarHeight += Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)));
                }
                itemView = new ListViewLayout(getContext(), null, listTopMargin, bottomBarHeight);
                // A page keeps the listener it was given at creation.
                itemView.setListLoadCall(dataLoadListener);
                // Every new page uses the same adapter and has no header view.
                itemView.setAdapter(new VodTypeFiveAdapter(getContext(),module_data));
                itemView.setEmptyImage(R.drawable.favor_nodata_2x);
                itemView.getListView().setPullLoadEnable(false);
            } else {
                itemView = (ListViewLayout) views.get(i);
            }
            // These are set on reused pages too, so each one matches this show call.
            itemView.setIndex(i);
            itemView.setLocal(isLocal);
            itemView.setTabData(tabs.get(i));
            viewTmps.add(itemView);
        }
        setViews(viewTmps);
        getCompColumnBarBase().setTagsList(tabs);
        // The bar gets the tabs and is shown, and its selections go to onPageSelected so they also
        // trigger the delayed first load.
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagsList(tabs).showColunmBar();
            mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
                @Override
                public void onPageSelect(int position) {
                    VodTypeFiveDataList.this.onPageSelected(position);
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

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // firstLoad runs 300 ms after selection. position must index a page that show built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ListViewLayout) views.get(position)).firstLoad();
            }
        }, 300L);
    }
}
