/*
 * Lists all subscriptions in a RecyclerViewLayout built in code and added to a container, with
 * this activity registered as the loader the layout calls through onLoadMore. A refresh with an
 * empty adapter first shows the cached subscribe_index reply from the local database, then every
 * load also asks the server. A refresh requests the base URL and replaces the list, while a
 * load-more adds an offset equal to the current item count and appends. Only refresh replies are
 * saved back to the cache under the base URL, and load-more stays enabled only while a page
 * returns at least Variable.DEFAULT_COUNT items.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModHarvestStyle6ChoiceAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest6JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModHarvestStyle6AllSortActivity extends BaseSimpleActivity implements RecyclerDataLoadListener{

	private RecyclerViewLayout recyclerViewLayout;
	private ModHarvestStyle6ChoiceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the window's background drawable, so the window draws nothing behind the layout.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.harvest6_all_sort_layout,false);
		initViews();
	}
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
	}
	private void initViews() {
		recyclerViewLayout= new RecyclerViewLayout(mContext);
		((ViewGroup) findViewById(R.id.harvest6_all_sort_content)).addView(recyclerViewLayout);
		// The list color comes from the module's listBackground setting, then globalBackground,
		// then "#fff9f9f9".
		recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,ConfigureUtils.config_map,"attrs/listBackground","attrs/globalBackground","#fff9f9f9"));
		adapter= new ModHarvestStyle6ChoiceAdapter(mContext,sign,getClass().getName());
		recyclerViewLayout.setAdapter(adapter);
		recyclerViewLayout.setListLoadCall(this);
		recyclerViewLayout.setPullRefreshEnable(true);
		recyclerViewLayout.setPullRefreshEnable(false);
		// Called last, after the adapter and the load callback have been attached to the layout.
		recyclerViewLayout.startRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadMore( RecyclerListener listener, boolean isRefresh) {
		String url = ConfigureUtils.getUrl(api_data,"subscribe_index");
		// The cache is read only on a refresh while the list is empty, i.e. the first load; later
		// refreshes keep showing the current items until the reply arrives.
		if (isRefresh&&adapter.getAdapterItemCount()==0) {
			DBListBean  db= (DBListBean) Util.find(fdb,DBListBean.class,url);
			if (db!=null&&!Util.isEmpty(db.getData())) {
				ArrayList<SubscribeBean> subscribeBeanArrayList= Harvest6JsonUtil.getSubscribeList(db.getData(),"");
				adapter.clearData();
				adapter.appendData(subscribeBeanArrayList);
				if (adapter.getAdapterItemCount()>0) {
					recyclerViewLayout.showData(true);
				}
			}

		}
		// Load-more pages by item count: with 20 items shown, the request is url + "&offset=20".
		mDataRequestUtil.request(isRefresh ? url : url + "&offset=" + adapter.getAdapterItemCount(), new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String resultCode) {

				try {
					// On an invalid reply, a refresh clears the list so the finally block shows
					// the empty view, while a load-more shows the no-more-data toast and stops
					// further loading.
					if (!ValidateHelper.isHogeValidData(mActivity,resultCode,false)) {
						if (isRefresh) {
							adapter.clearData();
						}
						if (!isRefresh) {
							CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
							recyclerViewLayout.setPullLoadEnable(false);
						}
						return;
					}

					if (isRefresh) {
						// Caching only refresh replies keeps the cache holding the first page
						// under the base URL.
						Util.save(fdb,DBListBean.class,resultCode,url);
					}
					ArrayList<SubscribeBean> subscribeBeanArrayList= Harvest6JsonUtil.getSubscribeList(resultCode,"");
					if (subscribeBeanArrayList!=null&&subscribeBeanArrayList.size()>0) {
						if (isRefresh) {
							adapter.clearData();
						}
						adapter.appendData(subscribeBeanArrayList);
						// A page shorter than Variable.DEFAULT_COUNT is taken as the last one and
						// turns load-more off.
						recyclerViewLayout.setPullLoadEnable(subscribeBeanArrayList.size() >= Variable.DEFAULT_COUNT ? true : false);
					}else{
						if (!isRefresh)
							CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
						recyclerViewLayout.setPullLoadEnable(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {

					// Runs on every path, including the early return, so the layout always leaves
					// its loading state, and an empty adapter then switches to the empty view.
					recyclerViewLayout.showData(false);
					if (adapter.getAdapterItemCount()==0)
					{

						recyclerViewLayout.showEmpty();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String errorMsg) {
				// Items already shown, such as cached ones, stay visible after an error; the
				// failure view appears only when there is nothing to show, and the connection
				// toast only when offline.
				if(adapter.getAdapterItemCount()>0)
				{
					recyclerViewLayout.showData(true);
				}else
				{
					recyclerViewLayout.showFailure();
				}
				recyclerViewLayout.setPullLoadEnable(false);

				if (!Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}

			}
		});



	}
}
