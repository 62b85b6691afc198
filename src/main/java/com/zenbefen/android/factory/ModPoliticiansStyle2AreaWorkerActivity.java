/*
 * Shows a pull-to-refresh, pageable list of Politicians2Bean entries from the "politics_column"
 * endpoint, filtered by the column id passed in the bundle. getModuleData reads the id and the
 * action bar title. initViews builds the RecyclerViewLayout and adapter and registers this
 * activity as the load callback. onLoadMore builds each page request. On a refresh with an empty
 * list, the cached first page is shown before the network result replaces it and is saved under
 * the same URL.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModPoliticiansStyle2WorkerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * @Description:议政员列表页面
 */
public class ModPoliticiansStyle2AreaWorkerActivity extends BaseSimpleActivity implements RecyclerDataLoadListener{
	private RecyclerViewLayout recyclerViewLayout;
	private String title;
	/**
	 * Holds the page most recently parsed in successResponse; it is overwritten on every
	 * successful request.
	 */
	private ArrayList<Politicians2Bean> politiciansWorkerData;
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initViews();
		setContentView(recyclerViewLayout);
	}

	// 初始化数据
	protected void getModuleData() {
		super.getModuleData();
		// Without a column id no request can be built, so the screen closes before the title is
		// read.
		id = bundle.getString("id");
		if (Util.isEmpty(id)) {
			finish();
			return;
		}
		title = bundle.getString("AREAWORKER");
	}

	private void initViews(){
		recyclerViewLayout = new RecyclerViewLayout(mContext);
		adapter = new ModPoliticiansStyle2WorkerAdapter(mContext, sign);
		recyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Leaves a 10dp gap below every item in the list.
				outRect.bottom = Util.dip2px(10);
			}
		});
		recyclerViewLayout.setAdapter(adapter);
		recyclerViewLayout.setListLoadCall(this);
		recyclerViewLayout.setPullRefreshEnable(true);
		recyclerViewLayout.startRefresh();
	}
	
	@Override
	public void onLoadMore(RecyclerListener listener, final boolean isRefresh) {
		// The offset comes from the adapter's current item count. For example, with 20 items
		// loaded the next page asks for offset=20; a refresh always asks for offset=0.
		String url;
		if (isRefresh) {
			url = ConfigureUtils.getUrl(api_data, "politics_column") + "&offset=0" + "&count=" + Variable.DEFAULT_COUNT
					+ "&column_id=" + id;

		} else {
			url = ConfigureUtils.getUrl(api_data, "politics_column") + "&offset=" + adapter.getAdapterItemCount()
					+ "&count=" + Variable.DEFAULT_COUNT + "&column_id=" + id;
		}
		// Only on a refresh of an empty list is the cached first page shown, so something appears
		// before the network answers. The network result later clears and replaces it.
		if (isRefresh && adapter.getAdapterItemCount() == 0) {
			// The refresh URL doubles as the cache key, and it is the same one used by Util.save
			// below.
			DBDetailBean db_data = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
			if (db_data != null) {
				String str = db_data.getData();
				if (!Util.isEmpty(str)) {
					ArrayList<Politicians2Bean> datas = Politicians2JsonUtil.getPoliticiansWorkerData(str);
					if (datas != null && datas.size() > 0) {
						adapter.clearData();
						adapter.appendData(datas);
						if (adapter.getAdapterItemCount() > 0) {
							recyclerViewLayout.showData(true);
						}
					}
				}
			}
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(final String response) {
				try {
					// On invalid data, a refresh empties the list, while a load-more shows "no
					// more data" and turns paging off. The return still runs the finally block.
					if (!ValidateHelper.isValidData(mActivity, response, false)) {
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
						// Only the first page is cached, keyed by its offset=0 URL, which is what
						// the lookup above reads.
						Util.save(fdb, DBDetailBean.class, response, url);
					}
					politiciansWorkerData = Politicians2JsonUtil.getPoliticiansWorkerData(response);
					if (politiciansWorkerData != null && politiciansWorkerData.size() > 0) {
						if (isRefresh) {
							adapter.clearData();
						}
						adapter.appendData(politiciansWorkerData);
					} else if (!isRefresh) {
						CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
					}
					// A full page (size >= DEFAULT_COUNT) keeps load-more on. A shorter page means
					// the end was reached and turns it off.
					if (politiciansWorkerData != null && politiciansWorkerData.size() > 0) {
						recyclerViewLayout.setPullLoadEnable(politiciansWorkerData.size() >= Variable.DEFAULT_COUNT ? true
								: false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (adapter.getAdapterItemCount() > 0) {
						recyclerViewLayout.showData(true);
					} else {
						recyclerViewLayout.showEmpty();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String ex) {
				// Items already on screen, such as the cached page, stay visible; only an empty
				// list shows the failure view.
				if (adapter.getAdapterItemCount() > 0) {
					recyclerViewLayout.showData(true);
				} else {
					recyclerViewLayout.showFailure();
				}
				// Paging is turned off after any failed request. The connection toast appears only
				// when the device reports no network.
				recyclerViewLayout.setPullLoadEnable(false);
				if (!Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Column id read in getModuleData and appended as column_id to every request URL.
	 */
	private String id;
	private ModPoliticiansStyle2WorkerAdapter adapter;
}
