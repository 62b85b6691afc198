/*
 * Pages the "my help" lists, one ListViewLayout per tab, each with a HelpMineAdapter whose mode
 * comes from the tab's tag, under a column bar that configuration can switch off. With the bar
 * enabled, setTabs must be called before show; otherwise show builds a single tab itself. show
 * reuses page views already in views by index and creates only the missing ones. Selecting a page
 * triggers that page's first load after a delay.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.HelpMineAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class HelpDataList extends SimplePagerView implements BaseDataList {
    private DataLoadListener dataLoadListener;
    private ArrayList<TabData> tabs;
    private int currentPosition = 0;
    private Context mContext;
    private Map<String, String> module_data;
    private boolean isShowColumn;

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    @Override
    public void setListAdapterType(int listAdapterType) {

    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void destory() {

    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb finalDb) {

    }

    @Override
    public void setShowHeader(boolean isShowAvtar) {

    }

    @Override
    public void reinit() {
    }

    public HelpDataList(Context context, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, R.layout.default_tag_pager_layout, module_data, actionBar);
        mContext = context;
        this.module_data = module_data;
        // openColumn defaults to "1", and only an exact "0" hides the column bar. With the bar
        // shown, the lists get a 45dp top margin.
        String openColumn = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1");
        isShowColumn = !TextUtils.equals("0", openColumn);
        if (isShowColumn) {
            listTopMargin = Util.toDip(45);
        }
    }

    @Override
    public void show(boolean isLoadLocal) {
        if (isShowColumn) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // With columns off, any tabs passed to setTabs are replaced by one tab tagged "NO".
            // That tag matches none of the mode tags, so a newly created page uses adapter mode 0.
            tabs = new ArrayList<>();
            tabs.add(new TabData("NO", Util.getString(R.string.help_myattention)));

            tabLayout.setVisibility(View.GONE);
        }
        if (views == null) {
            views = new ArrayList<View>();
        }
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; i < tabs.size(); i++) {
            ListViewLayout weiboListViewLayout = null;
            if (i >= views.size()) {
                // The extra margin is 20, plus the menu height when the main UI is tabbed.
                // menuActualHeight falls back to menuHeight and then to 0; for example, a height
                // of 50 gives 20 + Util.toDip(50).
                int topMarginPlus = 20;
                if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                    int menuActualHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                            "attrs/menuActualHeight",
                            ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));

                    topMarginPlus += Util.toDip(menuActualHeight);

                }

                // currentPosition carries over between iterations, so a tab whose tag matches none
                // of these keeps the previous tab's mode, starting from 0. getTag must be
                // non-null.
                if (tabs.get(i).getTag().equals("myattention")) {//我提的
                    currentPosition = 1;
                } else if (tabs.get(i).getTag().equals("myanswer")) {//我的回答
                    currentPosition = 2;
                } else if (tabs.get(i).getTag().equals("myhelp")) {//我的帮助
                    currentPosition = 3;
                }
                weiboListViewLayout = new ListViewLayout(getContext(), null, listTopMargin, topMarginPlus);
                weiboListViewLayout.setListLoadCall(dataLoadListener);

                weiboListViewLayout.setAdapter(new HelpMineAdapter(mContext, module_data, currentPosition));
                weiboListViewLayout.setEmptyText(Util.getString(R.string.no_data));
                weiboListViewLayout.setEmptyTextColor("#999999");
                weiboListViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
                weiboListViewLayout.getListView().setPullLoadEnable(false);

            } else {
                // A reused page keeps its existing adapter; only its index, local flag and tab
                // data are updated below.
                weiboListViewLayout = (ListViewLayout) views.get(i);
            }
            weiboListViewLayout.setIndex(i);
            weiboListViewLayout.setLocal(isLoadLocal);
            weiboListViewLayout.setTabData(tabs.get(i));
            viewList.add(weiboListViewLayout);
        }
        // The column bar gets the same tab list as the pages, so bar indices match page indices.
        setViews(viewList);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();

        // Selecting a column is routed into onPageSelected, which also loads the chosen page.
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int index) {
                onPageSelected(index);
            }
        });


    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public int getPosition() {

        return 0;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public boolean isNonLeftView() {

        // True when the first column is selected.
        return getCompColumnBarBase().getPosition() == 0;
    }

    public ListViewLayout getSubView(int currentPosition) {
        if (views != null && views.size() > 0) {
            // The index must be below views.size(); a null views or an empty list returns null.
            return (ListViewLayout) views.get(currentPosition);
        }
        return null;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // After 500 ms the page at this index is read from views and given its first load.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ((ListViewLayout) views.get(position)).firstLoad();
            }
        }, 500);
    }

}
