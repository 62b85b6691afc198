/*
 * Shows a paged news list in which ad items are spliced in at the positions the ads carry, with
 * optional sub-tag tabs above it. getContentView builds the list and adapter and loads the
 * sub-tags. It then starts the first refresh through onLoadMore, which is also the list's load
 * callback. On a refresh, onLoadMore fetches ads into adBeans and shows any cached page at once.
 * Each load then requests the content URL, caching the response under that URL. A matching refresh
 * event restarts loading through firstLoad, and the event registration made in getContentView is
 * undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MXUDataAdapterType3;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixType3Fragment extends BaseSimpleFragment implements DataLoadListener {
	private ListViewLayout mListView;
	private MXUDataAdapterType3 adapter;
	/**
	 * Content offset sent with the next request, counting content items only, not ads.
	 */
	private int offset;
	private int bottomMargin;
	private String adUrl;
	/**
	 * Ads from the last successful ad response, re-inserted into each refreshed first page and
	 * subtracted when computing the paging offset.
	 */
	private ArrayList<NewsBean> adBeans = new ArrayList<NewsBean>();
	private int isVodTypeTwo;
	private Map<String, String> list_data;
	private String secondColumnParams;
	String url;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The bottom height comes from the fragment arguments, so the fragment must be created
		// with arguments holding "BottomHeight".
		mListView = new ListViewLayout(mContext, null, 0, getArguments().getInt("BottomHeight"));
		mListView.setModule_data(module_data);
		// Must run before the adapter is built, because list_data and isVodTypeTwo are passed to
		// it.
		initModuleData();
		adapter = new MXUDataAdapterType3(mContext, null, fdb, isVodTypeTwo);
		adapter.setModuleData(module_data, list_data);
		adapter.setShouldShowSlideTitle(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1"));
		mListView.setAdapter(adapter);
		mListView.setListLoadCall(this);
		mListView.setEmptyImage(R.drawable.favor_nodata_2x);
		EventUtil.getInstance().register(this);
		mContentView = mListView;
		secondColumnParams = getArguments().getString("SecondColumnParams");
		if (!TextUtils.isEmpty(secondColumnParams)) {
			loadSubTag(mListView, secondColumnParams);
		}
		// For the "mxu_outlink" parameter no initial load is started here; loading then waits for
		// a later trigger such as the refresh event.
		if (!TextUtils.equals(mxu_param, "mxu_outlink")) {
			onLoadMore(mListView, true);
		}

		return mListView;
	}

	/**
	 * Reads the list style map from the module's "_listStyleSet" entry (null without module data)
	 * and the template flag that is passed to the adapter, defaulting to 0.
	 */
	private void initModuleData() {
		list_data = module_data != null ? ConfigureUtils.toMap(module_data.get("_listStyleSet")) : null;
		isVodTypeTwo = ConfigureUtils.getMultiNum(ConfigureUtils.template_map, "navToNewVodDetail", 0);
	}


	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		// A refresh restarts at offset 0 and also refetches ads, but only when mxu_param is set,
		// since the ad URL needs a column id.
		if (isRefresh) {
			offset = 0;
			if (!TextUtils.isEmpty(mxu_param)) {
				adUrl = ConfigureUtils.getUrl(api_data, "ad_news") + "&colid=" + getColumnId();
				mDataRequestUtil.request(adUrl,new DataRequestUtil.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						if (ValidateHelper.isHogeValidData(mContext, response, false)) {
							ArrayList<NewsBean> ad = new ArrayList<NewsBean>(NewsJsonUtil.getNewsAdBean(response));

							adBeans.clear();
							adBeans.addAll(ad);
							Util.save(fdb, DBListBean.class, response, adUrl);
						}

					}
				}, new DataRequestUtil.ErrorResponseListener() {
					@Override
					public void errorResponse(String error) {

					}

				});
			}

		} else {
			// Ads in the adapter are not server content, so they are subtracted: 25 adapter rows
			// with 2 ads give offset 23.
			int adSize = adBeans.size();
			offset = mListView.getAdapter().getCount() - adSize;
		}

		url = ConfigureUtils.getUrl(api_data, "content_url") + "&offset=" + offset;
		// A selected sub-tag replaces mxu_param with the tag's column id and UTF-8 encoded name;
		// if encoding fails, the name is sent empty.
		TagBean subtag = xListLayout.getSubTag();
		if(subtag != null){
			String column_id = subtag.getId();
			String column_name = "";
			try {
				column_name = Util.enCodeUtf8(subtag.getName());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url = url + "&column_id=" + column_id + "&column_name=" + column_name;
		} else {
			// With sub-tags configured but no tag chosen yet and no mxu_param, there is nothing to
			// query, so the load stops here.
			if (!TextUtils.isEmpty(secondColumnParams) && TextUtils.isEmpty(mxu_param)) {
				return;
			}
			url = url + "&" + mxu_param;
		}
		// Shows the page cached under this exact URL before the network answers, so the list is
		// not blank during a refresh.
		if (isRefresh) {
			DBListBean bean = Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsBeanList(fdb, bean.getData(), offset,"");
				DBListBean adbean = Util.find(fdb, DBListBean.class, adUrl);
				if (adbean != null) {

					adBeans.clear();
					ArrayList<NewsBean> ad = new ArrayList<NewsBean>(NewsJsonUtil.getNewsAdBean(adbean.getData()));
					adBeans.addAll(ad);

					// Ads are inserted in list order, each at its own position, so an earlier
					// insert shifts later items; an ad whose position is not below the current
					// list size is dropped.
					for (int i = 0; i < adBeans.size(); i++) {
						NewsBean adbean1 = adBeans.get(i);
						int position = adbean1.getAdPos();
						if (position < newItems.size()) {
							newItems.add(position, adbean1);
						}
					}
				}
				adapter.clearData();
				xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
				xListLayout.setRefreshTime(bean.getSave_time());
				adapter.appendData(newItems);
				xListLayout.showData(false);
			}
		}

		mDataRequestUtil.request(url,new DataRequestUtil.SuccessResponseListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isValidData(mActivity, response)) {
					if (mListView.getAdapter().getCount() == 0) {
						mListView.showFailure();
					}
				} else {
					ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsBeanList(fdb, response, offset, "");
					Util.save(fdb, DBListBean.class, response, url);
					// An empty page means "no more data" when paging, but an empty list on a
					// refresh.
					if (newItems.size() == 0) {
						if (!isRefresh) {
							CustomToast.showToast(mContext, "没有更多数据", 0);
						}else{
							mListView.showEmpty();
						}
					} else {
						if (isRefresh) {
							adapter.clearData();
							mListView.updateRefreshTime();

							for (int i = 0; i < adBeans.size(); i++) {
								NewsBean adbean = adBeans.get(i);
								int position = adbean.getAdPos();
								if (position < newItems.size()) {
									newItems.add(position, adbean);
								}

							}
						}
						adapter.appendData(newItems);
						mListView.showData(true);
					}
					// A page of fewer than 20 items is taken as the last one and turns off
					// pull-to-load.
					mListView.setPullLoadEnable(newItems.size() < 20 ? false : true);
				}

			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				mListView.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});

	}

	/**
	 * Takes the part after the single "&" in mxu_param and strips "column_id=" from it, so
	 * "x&column_id=12" gives "12"; any other count of parts gives null.
	 */
	private String getColumnId(){
		String[] param = mxu_param.split("&");
		String column_id = null;
		if (param.length == 2) {
			column_id = param[1].replace("column_id=", "");
			column_id = "" + column_id;
		}

		return column_id;
	}

	@Override
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		// Only a refresh event addressed to this fragment's own inner address, built from sign
		// plus mxu_param when set, reloads the list.
		if (EventUtil.isEvent(event, TextUtils.isEmpty(mxu_param) ? "mxuinner://" + sign : "mxuinner://" + sign + "?" + mxu_param,
				"mxucontainer_refresh")) {
			mListView.firstLoad();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventUtil.getInstance().unregister(this);
	}

	private void loadSubTag(final DataListView listView, String params){
		// The sub-tag URL is the module's own "column_url" API plus the given parameters. Tags
		// become tab data, and the first one is selected by index 0.
		String subTagUrl = ConfigureUtils.getUrl(module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null, "column_url", (Map<String, String>) null) + "&" + params;
		mDataRequestUtil.request(subTagUrl,new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				ArrayList<TagBean> tag_list = JsonUtil.getTagBeanList(response);
				if (tag_list != null) {
					List<TabData> datas = new ArrayList<TabData>();
					for (int i = 0; i < tag_list.size(); i++) {
						datas.add(new TabData(tag_list.get(i).getName(),tag_list.get(i)));
					}
					listView.setSubTagDates(datas, 0, 0);
				}
			}
		},null);

	}

}
