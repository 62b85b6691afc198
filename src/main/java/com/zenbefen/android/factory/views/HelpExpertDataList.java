/*
 * A tabbed pager shows one list page per column tab and picks the list item adapter from
 * helpExpertsListNum. Tabs arrive through setTabs before show. show uses those tabs, or builds a
 * single tab, reuses existing pages by index, creates the missing ones, then passes the pages to
 * setViews and the tab list to the column bar. A column bar selection reaches onPageSelected,
 * which calls that page's firstLoad after 500 ms.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.HelpExpertAdapter;
import com.zenbefen.android.factory.adapter.HelpExpertLineNumTwoAdapter;
import com.zenbefen.android.factory.adapter.HelpTrendAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 名家解读
 * helpExpertsListNum 列表样式
 */
public class HelpExpertDataList extends SimplePagerView implements BaseDataList {

	private Context 	mContext;
	private DataListAdapter adapter;
	private ArrayList<TabData> tabs;
	private DataLoadListener dataLoadListener;
	/**
	 * Passed to every adapter this class creates.
	 */
	private Map<String , String> module_data;
	/**
	 * Must be non-null, because show calls equals on it. "2" selects the two-line adapter, and any
	 * other value selects HelpExpertAdapter.
	 */
	private String helpExpertsListNum;
	
	public HelpExpertDataList(Context context, boolean isShowColumn, Map<String, String> module_data,HogeActionBar mHogeActionBar, String helpExpertsListNum) {
		super(context, R.layout.default_tag_pager_layout, module_data, mHogeActionBar);
		mContext = context;
		this.isShowColumn=isShowColumn;
		this.module_data = module_data;
		this.helpExpertsListNum =helpExpertsListNum;
	}
	
	
	@Override
	public void show(boolean isLocal) {
		// In this branch setTabs must already have supplied a non-null list, since the loop below
		// reads tabs.size().
		if(isShowColumn){
			if(tabs != null && tabs.size() >0){
				// A lone tab whose title is "NO" hides the tab bar.
				if(tabs.size()<=1&&tabs.get(0).getTitle().equals("NO")){
					tabLayout.setVisibility(View.GONE);
				}else {
					tabLayout.setVisibility(View.VISIBLE);
					// The offset is set before pages are built, so only pages created after this
					// point get the 45dp top margin.
					listTopMargin = Util.toDip(45.0F);
				}
			}
		}else {
			// Without columns, a single synthetic tab backs a single page.
			tabs = new ArrayList<TabData>();
			tabs.add(new TabData("NO", Util.getString(R.string.help_all)));
			tabLayout.setVisibility(View.GONE);
		}
		
		if(views == null){
			views  = new ArrayList<>();
		}
		List<View> views_temp = new ArrayList<>();
		for(int i=0;i<tabs.size();i++){
			ListViewLayout listLayout;
			// Pages are matched by index. Example: with 2 existing pages and 3 tabs, pages 0 and 1
			// are reused and page 2 is created. Pages past the tab count are left out of
			// views_temp.
			if(i>=views.size()){
				listLayout = new ListViewLayout(getContext(), null, listTopMargin, 20);
				listLayout.setListLoadCall(dataLoadListener);
				adapter = new HelpTrendAdapter(mContext, module_data);

				// The adapter set here replaces the HelpTrendAdapter assigned just above.
				if(helpExpertsListNum.equals("2")){
					adapter = new HelpExpertLineNumTwoAdapter(mContext, module_data);
					listLayout.setAdapter(adapter);
				}else {
					adapter = new HelpExpertAdapter(mContext, module_data);
					listLayout.setAdapter(adapter);
				}
				
				listLayout.setAdapter(adapter);
				listLayout.setEmptyText(Util.getString(R.string.no_data));
				listLayout.setEmptyTextColor("#999999");
				listLayout.setEmptyHeadImage(R.drawable.default_null_icon);
				listLayout.getListView().setPullLoadEnable(false);
			}else{
				listLayout = (ListViewLayout) views.get(i);
			}
			// Index, local flag and tab data are reassigned on every show, including on reused
			// pages.
			listLayout.setIndex(i);
			listLayout.setLocal(isLocal);
			listLayout.setTabData(tabs.get(i));
			views_temp.add(listLayout);
		}
		setViews(views_temp);
		
		// The column bar gets the same tab list, and its selections are routed to onPageSelected.
		mCompColumnBarBase.setTagsList(tabs).showColunmBar();
		mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
			@Override
			public void onPageSelect(int position) {
				onPageSelected(position);
			}
		});	
	}
	
	
	@Override
	public void setListAdapterType(int type) {

	}

	@Override
	public void setMapping(ViewDataMapping mapping, FinalDb finalDb) {

	}

	@Override
	public void reinit() {

	}

	@Override
	public void setTabs(ArrayList<TabData> tabs) {
		this.tabs = tabs;
	}
	
	@Override
	public boolean isNonLeftView(){
		return getCompColumnBarBase().getPosition() == 0;
	}
	
	/**
	 * index must be within the current page list.
	 */
	public ListViewLayout getSubView(int index) {
		return (ListViewLayout) views.get(index);
	}

	@Override
	public View getView() {
		return HelpExpertDataList.this;
	}

	@Override
	public View getCurrentListViewLayout() {
		return null;
	}

	@Override
	public int getPosition() {
		// Always returns 0 here.
		return 0;
	}

	@Override
	public void destory() {

	}
	
	/**
	 * After 500 ms, firstLoad runs on the page at position. position must still be a valid index
	 * into views when that happens.
	 */
	@Override
	public void onPageSelected(final int position) {
		super.onPageSelected(position);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				((ListViewLayout) views.get(position)).firstLoad();
			}
		}, 500);
		
	}
	@Override
	public void setDataLoadListener(DataLoadListener dataLoadListener) {
		this.dataLoadListener=dataLoadListener;
		
	}

	@Override
	public void setShowHeader(boolean isShowHeader) {
	}
}
