/*
 * Shows the user's points balance in a header whose layout depends on configuration, lists the
 * points history page by page, and lets the user sign in for points. onCreate picks the header and
 * label text from configuration and builds the list. Each onResume shows the balance and sign-in
 * state from the local database, then again from the network, and refreshes the list. The list
 * calls back into onLoadMore, which first shows a cached first page from the database and then
 * requests pages by offset and count. A successful sign-in reloads the list and the user info.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyJiFenAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class JiFenCenterActivity extends BaseSimpleActivity implements DataLoadListener {
	/**
	 * Menu id for the action-bar icon added in initActionBar and matched in onMenuClick.
	 */
	public static final int JIFENQAMID = 106;
	private View jifen_top_view;
	private LinearLayout jifengCheckoutListBg;
	private LinearLayout jifen_top_ll;
	private LinearLayout jifengMainLl;
	private TextView jifengTvLab;
	private TextView jifengTv;
	private View jifengShopBtn;

	private ArrayList<MyJiFenBean> mMyJiFenBean = new ArrayList<MyJiFenBean>();

	private ListViewLayout listViewLayout;
	private RelativeLayout listviewLayout;
	public static final String JIFEN_CARD = "JIFEN_CARD";
	private String jifen_center_type;
	private MyJiFenAdapter adapter;
	public static final String JIFEN = "JIFEN";
	private String signFailTip;
	/**
	 * Number of history records already loaded, sent as the offset. It is reset to 0 on refresh
	 * and advanced by setOffsetNum after each non-empty page.
	 */
	private int currentoffset = 0;
	/**
	 * Page size sent as count. It is also the threshold that keeps pull-to-load-more enabled.
	 */
	public static final int DETAULT_COUNT = 10;// 每次请求数目
	/**
	 * Balance text shown in the header: first from the launch bundle, then replaced from the
	 * database and the network.
	 */
	private String jifen = "0";
	/**
	 * 是否可以签到
	 */
	private boolean userCanCheckIn = false;
	private View mSignInView;
	private TextView jifen_sign_in_tv;
	private TextView jf5MonthNum,jf5MonthShare;//积分月排行样式
	private static List<String> solidify;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.myjifen_layout);
		// Must be read before assignViews, which checks it for "creditsshop" to decide whether the
		// shop button shows.
		solidify = ConfigureUtils.readModuleSolidify(module_data);
		assignViews();
		jifen = bundle.getString(JIFEN);
		// The label comes from the api map with "积分" as the fallback, and a non-empty config value
		// for attrs/integral_type overrides it.
		jifen_center_type = ConfigureUtils.getMultiValue(
				ConfigureUtils.api_map, "userInfo/jifen_center_type", "积分");
		if (ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/integral_type", "").length() != 0) {
			jifen_center_type = ConfigureUtils.getMultiValue(
					ConfigureUtils.config_map, "attrs/integral_type", "积分");
		}
		// jifengTvLab exists only after assignViews. Style 2 uses the colon form, e.g. "可用积分:";
		// every other style gets "可用的积分".
		if(jifenCenterTopStyle == 2){
			jifengTvLab.setText("可用" + jifen_center_type + ":");
		}else{
			jifengTvLab.setText("可用的" + jifen_center_type);
		}

		signFailTip = ResourceUtils.getString(mContext, R.string.jifen_sign_fail);

		initActionBar();
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen. The list refresh resets the offset, so the history
		// reloads from the first page.
		getUserFromDB();
		onLoadMore(listViewLayout, true);
	}

	/**
	 * Header style read in assignViews from attrs/jifenCenterTopStyle, with 0 passed as the
	 * fallback to ConvertUtils.toInt. It selects the header layout, its height, the background
	 * rules and whether the header shows.
	 */
	private int jifenCenterTopStyle;
	private boolean dataIsInView = false;

	private void assignViews() {
		jifenCenterTopStyle=ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/jifenCenterTopStyle","0"),0);

		boolean isShowJiFenShop = solidify.contains("creditsshop");
		listviewLayout = (RelativeLayout) findViewById(R.id.listview_layout);
		jifengCheckoutListBg = (LinearLayout)findViewById(R.id.jifeng_checkout_list_bg);
		jifen_top_ll = (LinearLayout) findViewById(R.id.jifen_top_ll);
		// Styles 0, 1, 4 and any other unlisted value keep 113dp. Style 2 with the shop shown
		// gives 113+43=156dp, and style 3 gives 135+55=190dp. Style 5 is a fixed 160dp.
		int height=Util.dip2px(113);//0号和4号是基准
		switch (jifenCenterTopStyle){
			case 1:
				jifen_top_view =mLayoutInflater.inflate(R.layout.myjifen_detail_header2, null);
				jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
				jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
				jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
				jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
				break;
			case 2:
				height=Util.dip2px(113+(isShowJiFenShop?43:0));
				jifen_top_view =mLayoutInflater.inflate(R.layout.myjifen_detail_header1, null);
				jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
				jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
				jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
				jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
				break;
			case 3:
				height=Util.dip2px(135+(isShowJiFenShop?55:0));
				jifen_top_view =mLayoutInflater.inflate(R.layout.myjifen_detail_header3, null);
				jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
				jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
				jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
				jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
				// Only style 3 looks up the sign-in views. For other styles mSignInView stays
				// null, so initView attaches no sign-in click.
				mSignInView = jifen_top_view.findViewById(R.id.jifeng_signin_rl);
				jifen_sign_in_tv = (TextView) jifen_top_view.findViewById(R.id.jifen_sign_in_tv);
				break;
			case 5:
				// Style 5 has no shop button. A detached View stands in so the later setVisibility
				// and setOnClickListener calls have a target, and the flag is forced false.
				isShowJiFenShop=false;
				height=SizeUtils.dp2px(160);
				jifen_top_view =mLayoutInflater.inflate(R.layout.myjifen_detail_header5, null);
				jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll);
				jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab);
				jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv);
				jifengShopBtn = new View(mContext);
				jf5MonthNum= (TextView) jifen_top_view.findViewById(R.id.jf5_month_text);
				jf5MonthShare= (TextView) jifen_top_view.findViewById(R.id.jf5_month_text_share);
				break;
			default:
				jifen_top_view =mLayoutInflater.inflate(R.layout.myjifen_detail_header, null);
				jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll);
				jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab);
				jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv);
				jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn);
				break;
		}
		jifen_top_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		jifen_top_ll.addView(jifen_top_view);

		jifengShopBtn.setVisibility(isShowJiFenShop ? View.VISIBLE : View.GONE);

		// Style 4 hides the whole header and the list background. onLoadMore checks for style 4
		// before showing that background again.
		if (jifenCenterTopStyle == 4) {//4号隐藏积分兑换
			Util.setVisibility(jifen_top_ll, View.GONE);
			Util.setVisibility(jifengCheckoutListBg,View.GONE);
		} else {
			Util.setVisibility(jifen_top_ll, View.VISIBLE);
			Util.setVisibility(jifengCheckoutListBg,View.VISIBLE);
		}
	}

	private void getUserFromDB() {
		// The database lookup runs only with a login token. Doubling single quotes keeps the token
		// inside the quoted literal of the where clause. getUserInfo runs either way.
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			List<UserBean> userList = fdb
					.findAllByWhere(UserBean.class, "access_token="
							+ "'"
							+ Variable.SETTING_USER_TOKEN.replace("'", "''")
							+ "'");
			if (userList != null && userList.size() > 0) {
				UserBean userBean = userList.get(0);
				if (userBean != null) {
					initJifenSign(userBean);
					// The database copy shows a balance at once, before the network result
					// arrives.
					jifen = userBean.getCredit1();
					if (!Util.isEmpty(jifen)) {
						jifengTv.setText(jifen);
					} else {
						jifengTv.setText("0");
					}
				}
			}
		}
		getUserInfo();
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// On error nothing changes, so the database values or launch value stay on screen.
		Util.getUserInfo(mContext, new LoadUserInfoListener() {
			@Override
			public void success(UserBean userBean) {
				if (null != userBean) {
					// 初始化签到
					initJifenSign(userBean);
					jifen = userBean.getCredit1();
					if (!Util.isEmpty(jifen)) {
						jifengTv.setText(jifen);
					} else {
						jifengTv.setText("0");
					}
					//积分月排行榜
					showMonthNum(userBean);
				}
			}

			@Override
			public void error() {
			}
		});

	}

	private void showMonthNum(UserBean userBean) {
		// Only the style 5 header has the monthly views. Empty values show as "0".
		if (jifenCenterTopStyle == 5 && userBean!=null) {//积分月排行榜
			Util.setText(jf5MonthNum, TextUtils.isEmpty(userBean.getCurrent_month_credits())?"0":userBean.getCurrent_month_credits());//本月积分
			Util.setText(jf5MonthShare, TextUtils.isEmpty(userBean.getCurrent_month_share_credits())?"0":userBean.getCurrent_month_share_credits());//本月通过分享应获得的积分
		}
	}

	/**
	 * 初始化积分签到状态
	 *
	 * @param userBean
	 */
	private void initJifenSign(UserBean userBean) {
		try {
			// An empty isSign leaves the previous flag and text untouched. A value that fails to
			// convert sets the flag to false.
			if (!TextUtils.isEmpty(userBean.getIsSign())) {
				try {
					userCanCheckIn = ConvertUtils.toBoolean(userBean.getIsSign(),false);
				} catch (Exception e) {
					userCanCheckIn = false;
				}
				// A true flag means the user has already signed. checkIn reads the same flag to
				// show the already-signed toast instead of sending a request.
				if (userCanCheckIn) {
					Util.setTextView(jifen_sign_in_tv, ResourceUtils.getString(mContext,R.string.jifen_signed));
				} else {
					Util.setTextView(jifen_sign_in_tv, ResourceUtils.getString(mContext,R.string.jifen_sign_in));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void initActionBar() {
		super.initActionBar();
		// With the default label the title reads "积分中心".
		actionBar.setTitle(jifen_center_type + "中心");
		actionBar.setBackView(R.drawable.nav_back_selector);
		actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", "#ffffff"));
		actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ffffff"));
		ImageView imageView = new ImageView(mContext);
		ThemeUtil.setImageResource(imageView, R.drawable.navbar_icon_jifen);
		actionBar.addMenu(JIFENQAMID, imageView, false);
	}

	@Override
	public void onMenuClick(int menuId, View view) {
		super.onMenuClick(menuId, view);
		if (menuId == JIFENQAMID) {
			// This local bundle shadows the inherited field and carries only the about type and
			// title to the About page.
			Bundle bundle = new Bundle();
			bundle.putString("ABOUT_TYPE", "1");
			bundle.putString("TITLE_MESSAGE", jifen_center_type);
			Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
		}
	}

	private void initView() {
		// The style 2 header keeps the background from its layout. Style 1 always uses the main
		// color. The others use attrs/jifencenter_bg if it is set, else the main color.
		if(jifenCenterTopStyle!=2) {//除了2号都是顶部图
			if(jifenCenterTopStyle == 1){
				jifengMainLl.setBackgroundColor(Variable.MAIN_COLOR);
			}else {
				String bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jifencenter_bg", "");
				if (TextUtils.isEmpty(bg_color)) {
					jifengMainLl.setBackgroundColor(Variable.MAIN_COLOR);
				} else {
					jifengMainLl.setBackgroundColor(ColorUtil.getColor(bg_color));
				}
			}
		}
		jifengTv.setText(jifen);
		if(jifengShopBtn!=null) {
			jifengShopBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Go2Util.goTo(mContext, "", "duihuan", "", null);
				}
			});
		}
		if (mSignInView != null) {
			mSignInView.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					checkIn();
				}
			});
		}

		// The list is created here. onResume passes it to onLoadMore, so onCreate must have run
		// initView first. setListLoadCall routes load requests back to onLoadMore.
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0f),
				Util.toDip(10f));
		listViewLayout.setListLoadCall(this);
		adapter = new MyJiFenAdapter(mContext);
		listViewLayout.setAdapter(adapter);
		listViewLayout.setEmptyText("暂时没有" + jifen_center_type + "记录");
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setBackgroundColor(Color.TRANSPARENT);
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		listViewLayout.getListView().setPullLoadEnable(true);
		listViewLayout.getListView().setDividerHeight(0);
		listviewLayout.addView(listViewLayout);
	}

	@Override
	public void onLoadMore(final DataListView listLayout, final boolean isRefresh) {
		final MyJiFenAdapter adapter = (MyJiFenAdapter) listLayout
				.getAdapter();
		// On refresh the offset drops to 0. For example, the first URL ends in offset=0&count=10,
		// and after a page holding 10 records the next one asks for offset=10.
		if (isRefresh) {
			currentoffset = 0;
		}
		final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
				"userInfo/m_credit_log")
				+ "&offset="
				+ currentoffset
				+ "&count="
				+ DETAULT_COUNT;
		// The cache is read only on the first refresh, while the adapter is still empty. It is
		// keyed by the URL, so only the offset 0 page matches. The cached rows stay visible while
		// the refresh progress shows and the network request runs.
		if (isRefresh && adapter.getCount() == 0) {

			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				ArrayList<MyJiFenBean> array = null;
				try {
					array = WidgetJsonUtil
							.parseMyjiFen(dbListBean.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (array != null && array.size() > 0) {
					if(jifenCenterTopStyle!=4) {
						jifengCheckoutListBg.setVisibility(View.VISIBLE);
					}
					adapter.clearData();
					adapter.appendData(array);
					listLayout.setRefreshTime(dbListBean.getSave_time());
					listLayout.showData(true);
					dataIsInView = true;

					listViewLayout.getListView().showRefreshProgress((int)(60f*Variable.DESITY));
				}
			}

		}

		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					// The first page must pass validation. For later pages any response is parsed,
					// and an empty or failed parse falls to the no-more-data branch.
					if (ValidateHelper.isValidData(mActivity, response)
							|| currentoffset != 0) {
						if (isRefresh) {
							// Only refresh responses are saved, under the same URL key read above,
							// so the next cold start can show them.
							Util.save(fdb, DBListBean.class, response, url);
						}
						ArrayList<MyJiFenBean> list = WidgetJsonUtil
								.parseMyjiFen(response);
						if (list != null && list.size() != 0) {
							// Records are counted inside the date groups, not the groups
							// themselves. For example, groups of 4, 4 and 2 give 10, so the offset
							// grows by 10 and load-more stays on. A total of 7 turns it off.
							int offsetNum = setOffsetNum(list);
							if(isRefresh){
								if(jifenCenterTopStyle!=4) {
									jifengCheckoutListBg.setVisibility(View.VISIBLE);
								}
								// The adapter is cleared only after the new page has parsed, so
								// cached rows stay until real data replaces them.
								adapter.clearData();
								listLayout.updateRefreshTime();
							}else{  //解决加载更多时日期重叠问题

								if(mMyJiFenBean != null && mMyJiFenBean.size()>0){
									MyJiFenBean lastBean = mMyJiFenBean.get(mMyJiFenBean.size() -1);
									MyJiFenBean newBean = list.get(0);
									if(lastBean.getDateline().equals(newBean.getDateline())){
										mMyJiFenBean.remove(lastBean);
										list.remove(newBean);
										lastBean.getLists().addAll(newBean.getLists());
										list.add(0, lastBean);
									}
								}


							}
							adapter.appendData(list);
							listViewLayout.getListView().setPullLoadEnable(
									offsetNum >= DETAULT_COUNT);
						} else {
							// An empty load-more page only shows a toast. An empty refresh hides
							// the list background but keeps its space, and load-more is turned off
							// in both cases.
							if (!isRefresh){
								CustomToast.showToast(mContext,Util.getString(R.string.no_more_data), 0);
							}else {
								if(jifenCenterTopStyle!=4) {
									jifengCheckoutListBg.setVisibility(View.INVISIBLE);
								}
							}

							listViewLayout.getListView().setPullLoadEnable(false);
						}
					} else {
						// Reached only for an invalid first page, which empties the list.
						adapter.clearData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when parsing throws, so the list always leaves its loading state.
					dataIsInView = true;
					listViewLayout.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String errorMsg) {
				ValidateHelper.showFailureError(mActivity, errorMsg);
				// Whatever rows the list already holds stay as they were.
				listLayout.showData(true);
			}
		});
	}

	/**
	 * Besides returning the page's record count, this advances currentoffset, so it must run once
	 * per received page.
	 */
	private int setOffsetNum(ArrayList<MyJiFenBean> list) {
		int offsetNum = 0;

		for (MyJiFenBean myJiFenBean : list) {
			offsetNum += myJiFenBean.getLists().size();
		}

		currentoffset += offsetNum;

		return offsetNum;
	}

	private void checkIn() {
		// Without a login token the user is sent to login instead of signing in.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			Go2Util.goLoginActivity(mContext, sign);
		} else {
			if (!userCanCheckIn) {
				checkInBase();
			} else {
				// 显示toast
				showToast(ResourceUtils.getString(mContext,R.string.jifen_already_sign), 100);
			}
		}
	}



	private void checkInBase() {
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
				"userInfo/m_membersign");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			@SuppressLint("NewApi")
			public void successResponse(String response) {
				// When the response fails this check, nothing below runs and no extra toast is
				// shown here.
				if (ValidateHelper.isHogeValidData(mContext, response, signFailTip)) {
					try {
						CheckInBean checkinResponseBean = JsonUtil
								.getCheckInBean(response);
						// A goTo target in the response is opened whether or not the status
						// reports success.
						if (checkinResponseBean != null && !TextUtils.isEmpty(checkinResponseBean.getGoTo())) {
							Go2Util.goTo(mContext, null, checkinResponseBean.getGoTo(), null, null);
						}

						// Status "1" means the sign-in succeeded. The animation shows the awarded
						// credit1 and lasted values. Reloading the list and the user info then
						// brings in the new record and the signed state.
						if (checkinResponseBean != null
								&& "1"
								.equals(checkinResponseBean
										.getStatus())) {
							// 显示弹出框都是通过ShareCallBack进行的

							ShareCallBack.showScoreAnimofCenterText(mContext,
									checkinResponseBean.getCredit1(), checkinResponseBean
											.getLasted(),"", 0, true);
							onLoadMore(listViewLayout, true);
							getUserInfo();
						} else {
							showToast(signFailTip, 101);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showToast(signFailTip, 101);
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String message) {
				// The first toast tells a missing connection apart from other request errors. The
				// sign-in failure toast follows in both cases.
				if (!Util.isConnected()) {
					showToast(ResourceUtils.getString(mContext,R.string.no_connection), 0);
				} else {
					showToast(ResourceUtils.getString(mContext,R.string.error_connection), 0);
				}
				showToast(signFailTip, 101);
			}
		});
	}

}
