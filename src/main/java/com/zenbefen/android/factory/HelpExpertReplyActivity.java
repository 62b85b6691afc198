/*
 * Lists an expert's replies from "seekhelp_account_show_reply" in pages of 10, for the account id
 * passed as "id" in the bundle. ListViewLayout calls back into onLoadMore for refreshes and
 * paging, and onStart schedules the first load 200 ms after start until a response has been
 * handled. A first refresh on an empty list shows the copy cached for the same URL before the
 * network result replaces it. Pull-to-load stays off until a full page arrives.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.HelpExperReplyAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class HelpExpertReplyActivity extends BaseSimpleActivity implements
		DataLoadListener {
	private RelativeLayout mContentView;
	/**
	 * Set in the success callback's finally block so that later onStart calls skip the automatic
	 * load. The error path leaves it false, so the next start tries again.
	 */
	private boolean dataIsInView = false;
	private ListViewLayout mlistView;
	private HelpExperReplyAdapter adapter;
	private String id;
	private ArrayList<HelpListBean> replylist = new ArrayList<HelpListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentView = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.help_expert_layout, null);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,
				"attrs/listBackground", "#ffffff"));
		setContentView(mContentView);
		id = bundle.getString("id");
		mlistView = (ListViewLayout) findViewById(R.id.listView);
		mlistView.setListLoadCall(this);
		adapter = new HelpExperReplyAdapter(mContext, module_data);
		mlistView.setAdapter(adapter);
		mlistView.setEmptyText(Util.getString(R.string.help_no_data));
		mlistView.setEmptyTextColor("#999999");
		mlistView.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		// Paging starts disabled; the success handler turns it on only after a page of at least 10
		// items.
		mlistView.getListView().setPullLoadEnable(false);
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackView(R.drawable.nav_back_selector);
		actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground",
				"#ffffff"));
		actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		actionBar.setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor",
				"#ffffff"));
		actionBar.setTitle(Util.getString(R.string.help_his_answer));
	}
	@Override
	protected void onStart() {
		super.onStart();
		if (!dataIsInView) {
			Handler handler = Util.getHandler(mContext);
			// The first load runs 200 ms later through the handler from Util.getHandler, as a
			// refresh (first = true).
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onLoadMore(mlistView, true);
				}
			}, 200);
		}
		if (mContentView != null) {
			ConfigureUtils.addIngoreView(mContentView);
		}
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, boolean first) {
		final DataListAdapter adapter = xListLayout.getAdapter();
		final boolean isRefresh = first;
		// A refresh starts at offset 0. Paging starts at the current item count; for example, with
		// 20 items loaded the request ends "&offset=20&count=10".
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getCount();
		}
		int count = 10;
		final String url = ConfigureUtils.getUrl(api_data, "seekhelp_account_show_reply")
				+ "&account_id=" + id
				+ "&offset=" + offset
				+ "&count=" + count;

		// The cache is read only for a refresh on an empty adapter. Its key is the full URL with
		// offset 0, so it shows the first page at once.
		if (isRefresh && adapter.getCount() == 0) {
			// 显示缓存
			DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				replylist = HelpUtil.getExpertReplyList(dbListBean.getData());
				adapter.clearData();
				adapter.appendData(replylist);
				// The cached entry's save time is used as the refresh time, and showData(false)
				// renders the cached list.
				xListLayout.setRefreshTime(dbListBean.getSave_time());
				xListLayout.showData(false);
			}
		}

		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				try {
					if (ValidateHelper
							.isValidData(mActivity, result)) {
						replylist = HelpUtil
								.getExpertReplyList(result);
						// An empty page turns paging off and shows "no more data" only when
						// paging. The return still runs the finally block. On a refresh, any
						// cached items stay because clearData is never reached.
						if (replylist == null
								|| replylist.size() == 0) {
							if (!isRefresh) {
								CustomToast.showToast(
										mContext,
										Util.getString(R.string.no_more_data),
										0);
							}
							mlistView.getListView().setPullLoadEnable(
									false);
							return;
						}

						// Only a refresh clears the adapter, so paged results are appended after
						// the existing items.
						if (isRefresh) {
							adapter.clearData();
							mlistView.updateRefreshTime();
						}
						adapter.appendData(replylist);
						xListLayout.setRefreshTime(System
								.currentTimeMillis() + "");
						// A page of 10 or more may have more after it. For example, 7 items marks
						// the last page and turns pull-to-load off.
						boolean enablePullLoad = replylist.size() >= 10 ? true
								: false;
						mlistView.getListView().setPullLoadEnable(
								enablePullLoad);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block runs even after invalid data or an exception, so the list
					// always leaves its loading state after a response.
					dataIsInView = true;
					xListLayout.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// A network error shows the failure view and the error message; dataIsInView stays
				// unchanged.
				mlistView.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});
	}

}
