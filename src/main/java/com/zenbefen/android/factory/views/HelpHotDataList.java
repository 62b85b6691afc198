/*
 * A tabbed pager shows one list page per column tab, and every page uses HelpTrendAdapter. Tabs
 * come from setTabs and are used only when both isShowColumn and helpColumnOpen are true.
 * Otherwise show builds a single tab. Existing pages are reused by index and missing ones are
 * created before the column bar is fed the same tabs. onPageSelected records the selected position
 * for getPosition and calls that page's firstLoad after 500 ms.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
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
 * 热点列表
 */
public class HelpHotDataList extends SimplePagerView implements BaseDataList {

	private Context 	mContext;
	private HelpTrendAdapter adapter;
	private ArrayList<TabData> tabs;
	private DataLoadListener dataLoadListener;
	private Map<String , String> module_data;
	private boolean helpColumnOpen;
	/**
	 * Last page chosen through onPageSelected. It is 0 until the first selection.
	 */
	private int currPostion ;
	
	public HelpHotDataList(Context context, boolean isShowColumn, Map<String, String> module_data,HogeActionBar mHogeActionBar, boolean helpColumnOpen) {
		super(context, R.layout.default_tag_pager_layout, module_data, mHogeActionBar);
		mContext = context;
		this.isShowColumn=isShowColumn;
		this.module_data = module_data;
		this.helpColumnOpen = helpColumnOpen;
		
		// The 45dp offset is fixed at construction, so every page built later gets it when both
		// column flags are true.
		if(isShowColumn && helpColumnOpen)
			listTopMargin = Util.toDip(45.0F);
	}
	
	
	@Override
	public void show(boolean isLocal) {
		// In this branch setTabs must already have supplied a non-null list, since the loop below
		// reads tabs.size(). A lone tab titled "NO" hides the bar.
		if(isShowColumn && helpColumnOpen){
			if(tabs != null && tabs.size() >0){
				if(tabs.size()<=1&&tabs.get(0).getTitle().equals("NO")){
					tabLayout.setVisibility(View.GONE);
				}else {
					tabLayout.setVisibility(View.VISIBLE);
				}
			}
		}else {
			// One synthetic tab backs a single page when columns are off.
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
			// Pages are matched by index. Example: 1 existing page and 2 tabs reuses page 0 and
			// creates page 1. Pages past the tab count are dropped from views_temp.
			if(i>=views.size()){
				listLayout = new ListViewLayout(getContext(), null, listTopMargin, 20);
				listLayout.setListLoadCall(dataLoadListener);
				adapter = new HelpTrendAdapter(mContext, module_data);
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
		
		// The column bar gets the same tab list, and its selections go to onPageSelected.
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
		return HelpHotDataList.this;
	}

	@Override
	public View getCurrentListViewLayout() {
		return null;
	}

	@Override
	public int getPosition() {
		return currPostion;
	}

	@Override
	public void destory() {

	}
	
	@Override
	public void onPageSelected(final int position) {
		super.onPageSelected(position);
		// Stored before the delayed load, so getPosition reflects the selection at once.
		this.currPostion  =position;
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
