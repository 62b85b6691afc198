/*
 * Shows a two-tab waterfall feed: a radio-button header in the action bar switches pages of a
 * ViewPager, and each page is a WaterFallViewLayout with its own HotShotWaterFallAdapter. Setup
 * runs in a fixed order: views, pager pages, header tabs, then listeners. Choosing a tab, by tap
 * or by swipe, records the page in currentPage and cur_waterLayout, then schedules a refresh
 * through onLoadMore. onLoadMore serves any cached list first, then requests the page from the
 * network, caching refresh results under the request URL. When the module has no community sign,
 * create and mine buttons appear, and both send the user through login before navigating.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.HotShotWaterFallAdapter;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HotShotDataBean;
import com.zenbefen.android.factory.constants.HotShotConstants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.WaterFallViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Acts as the DataLoadListener of every WaterFallViewLayout it creates, so pull-to-refresh and
 * load-more from any page come back to onLoadMore.
 */
public class ModHotShotStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {
    private RadioGroup mRadioGroup;
    private ViewPager mSlidViewPager;
    /**
     * Holds the most recently parsed list and is overwritten by both the cache read and each
     * network response.
     */
    private ArrayList<HotShotDataBean> postList;
    /**
     * Index of the previously selected tab; scrollLine reads it before overwriting it with the new
     * index.
     */
    private int oldIndex;
    /**
     * Parallel lists: adapterList.get(i) belongs to the WaterFallViewLayout at views.get(i), and
     * both indexes match the ViewPager page and the tag index.
     */
    private ArrayList<HotShotWaterFallAdapter> adapterList = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    private int navBarBackground;
    private int colorScheme_main;
    private boolean hotShot_has_navColor = false;
    private LayoutInflater mInflater;
    private int video_max_time;
    private ImageView hotshot_create;
    /**
     * True when HotShotConstants returns an empty community sign; it controls the create/mine
     * buttons, the header margins and whether the action bar's left views are removed.
     */
    private boolean isAlone = false;
    private ImageView hotshot_mine;
    private String url;
    private View headView;
    //数据回调在partLayout回调
    private WaterFallViewLayout cur_waterLayout;
    /**
     * Shared corner radius from Util.dip2px(15); ALLCorner repeats it eight times because
     * GradientDrawable takes an x/y radius pair for each of the four corners.
     */
    private int corner = Util.dip2px(15);
    private float[] ALLCorner = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
    /**
     * Tab labels set with an instance initializer, which creates an anonymous ArrayList subclass,
     * hence the serialVersionUID. The count fixes how many pages and tabs are built, and the last
     * entry is the one whose request gets the weight parameter.
     */
    private ArrayList<String> tagList = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            add("最新");
            add("推荐");
        }
    };
    /**
     * RadioButtons in tab order; each one's view id equals its index, so a checked id can be used
     * directly as a page index.
     */
    private ArrayList<RadioButton> childs = new ArrayList<>();

    private int titleCheckedColor;
    private int titleUnCheckedColor;
    /**
     * Index of the selected page; onLoadMore uses it to pick the adapter and the weight parameter.
     */
    private int currentPage = 0;

    public ModHotShotStyle1Fragment() {

    }

    /**
     * Reads nothing from the bundle and leaves the same default state as the no-argument
     * constructor.
     */
    public ModHotShotStyle1Fragment(Bundle bundle) {

    }

    /**
     * Builds the layout only on the first call and reuses it afterwards. A reused view is detached
     * from its old parent first, because a View can have only one parent when it is returned
     * again.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.hotshot_index_layout,null);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ebebeb"));
            mInflater = LayoutInflater.from(mContext);
            navBarBackground = HotShotConstants.getActionBarBg(module_data);
            colorScheme_main = HotShotConstants.getMainColor();
            hotShot_has_navColor = HotShotConstants.hasActionBarBg(module_data);
            // A missing or non-numeric hotShotRecordTime falls back to 10, which is later passed
            // to the camera screen.
            video_max_time = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/hotShotRecordTime", ""), 10);
            hotshot_create = mContentView.findViewById(R.id.hotshot_create);
            hotshot_mine = mContentView.findViewById(R.id.hotshot_mine);
            isAlone = TextUtils.isEmpty(HotShotConstants.getCommunitySign(module_data));
            if (isAlone) {
                hotshot_create.setVisibility(View.VISIBLE);
                hotshot_mine.setVisibility(View.VISIBLE);
            }

            // The bottom padding reserves room for a menu bar: menuActualHeight is tried first,
            // then menuHeight, then 0. It is skipped entirely when the sign is a "more" module.
            boolean more_v5 = ConfigureUtils.isMoreModule(sign);
            int bar_height = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));

            mContentView.setPadding(0, 0, 0, more_v5 ? 0 : Util.toDip(bar_height));

            titleUnCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#2f8ddf");
            // The selected tab text uses the nav bar background color while its fill uses the
            // title color, so selected tabs show inverted colors.
            titleCheckedColor = navBarBackground;
            // Order matters: initViewPager sets cur_waterLayout and adapterList, which
            // initHeader's scrollLine(0) relies on for its first refresh. setListener runs last,
            // so checking tab 0 in initHeader does not trigger the pager listener.
            initBaseViews(mContentView);
            initViews();
            initViewPager();
            initHeader();
            setListener();
        }
        ViewGroup pareantViewGroup = (ViewGroup) mContentView.getParent();
        if (null != pareantViewGroup) {
            pareantViewGroup.removeView(mContentView);
        }
        // Runs on every call, including reuse of the cached view; the only unregister is in
        // onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Left views are kept only in the standalone case.
        if (!isAlone) {
            actionBar.removeAllLeftView();
        }
        actionBar.removeTitleViews();
        // The tab header fills the bar width minus Util.toDip(40) and is centered; headView must
        // already exist, so initViews has to run before the action bar is set up.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(40), Util.toDip(50));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        headView.setLayoutParams(params);
        actionBar.setTitleView(headView);
    }


    private void initViews() {
        //中间选择器
        headView = mInflater.inflate(R.layout.hotshot_index_header_layout, null);
        //选择器
        mRadioGroup = headView.findViewById(R.id.index_tag_group);
        // Standalone mode adds horizontal margins of Util.dip2px(30) to the tab group.
        if (isAlone) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRadioGroup.getLayoutParams();
            linearParams.setMargins(Util.dip2px(30), Util.dip2px(2), Util.dip2px(30), Util.dip2px(2));
            mRadioGroup.setLayoutParams(linearParams);
        }
        // Draws a rounded outline around the whole tab group in the unchecked title color.
        mRadioGroup.setBackgroundDrawable(geGradientDrawable());
        mSlidViewPager = mContentView.findViewById(R.id.index_slidViewPager);
    }

    public GradientDrawable geGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        // Stroke width here is 1 with no unit conversion, unlike the selected-tab stroke in
        // getModuleIconSelector.
        gradientDrawable.setStroke(1, titleUnCheckedColor);
        return gradientDrawable;
    }


    /**
     * Creates one page per tag and clears both lists first, so each list ends with exactly
     * tagList.size() entries. The first page becomes cur_waterLayout so the initial refresh has a
     * target.
     */
    private void initViewPager() {
        views.clear();
        adapterList.clear();
        for (int i = 0; i < tagList.size(); i++) {
            HotShotWaterFallAdapter adapter;
            WaterFallViewLayout waterLayout = new WaterFallViewLayout(mContext, null, 0, 0);
            waterLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            waterLayout.setListLoadCall(this);
            adapter = new HotShotWaterFallAdapter(mContext, module_data, sign);
            waterLayout.setAdapter(adapter);
            // Load-more starts disabled; onLoadMore enables it only after a response returns more
            // than five items.
            waterLayout.setPullLoadEnable(false);
            waterLayout.setPadding(Util.toDip(6), 0, Util.toDip(6), 0);
            views.add(waterLayout);
            adapterList.add(adapter);
            if (i == 0) {
                cur_waterLayout = waterLayout;
            }
        }
        mSlidViewPager.setAdapter(new MyPagerAdapter(views));
    }

    /**
     * Rebuilds the tab buttons from tagList, each with equal weight so they share the header
     * width, then selects tab 0 and triggers its first load.
     */
    private void initHeader() {
        mRadioGroup.removeAllViews();
        childs = new ArrayList<>();
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            RadioButton mRadioButton = (RadioButton) mInflater.inflate(R.layout.hotshot_index_tag_item, null);
            mRadioButton.setTextColor(ConfigureUtils.getTabTextColor(module_data));
            RadioGroup.LayoutParams lParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
            lParams.gravity = Gravity.CENTER;
            mRadioButton.setBackgroundDrawable(getModuleIconSelector());
            mRadioButton.setLayoutParams(lParams);
            mRadioGroup.addView(mRadioButton);
            childs.add(mRadioButton);
            // The id is the tab index; onCheckedChanged passes it straight to setCurrentItem.
            mRadioButton.setId(i);
            mRadioButton.setText(tagList.get(i));
        }
        // Tab 0 is checked before any listener is attached, so only the scrollLine(0) below starts
        // the load.
        childs.get(0).setChecked(true);
        scrollLine(0);
    }

    /**
     * Builds each tab's background: a filled rounded rectangle when checked or selected, and an
     * empty drawable otherwise. State lists match in insertion order, so the empty-state entry
     * must stay last or it would match every state.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable normal = new GradientDrawable();
        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadii(ALLCorner);
        checked.setShape(GradientDrawable.RECTANGLE);
        checked.setStroke(Util.toDip(1), titleUnCheckedColor);
        checked.setColor(titleUnCheckedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, checked);
        stateListDrawable.addState(new int[]{}, normal);

        return stateListDrawable;
    }

    /**
     * Colors the tab at index i with the checked color and all others with the unchecked color; an
     * index beyond the list leaves every color unchanged.
     */
    private void setTagTextColor(int i) {
        if (childs != null && childs.size() > i) {
            int size = childs.size();
            for (int j = 0; j < size; j++) {
                if (j == i) {
                    childs.get(j).setTextColor(titleCheckedColor);
                } else {
                    childs.get(j).setTextColor(titleUnCheckedColor);

                }
            }
        }
    }


    /**
     * Runs for every tab selection. It recolors the tabs, updates currentPage and oldIndex, and
     * schedules a refresh of cur_waterLayout after 300 ms. Callers must set cur_waterLayout to the
     * new page before calling, because the refresh reads it when it runs.
     */
    private void scrollLine(int i) {
        setTagTextColor(i);
        currentPage = i;
        RadioButton toMarchView = childs.get(i);
        RadioButton formMarchView = childs.get(oldIndex);
        Animation animation = new TranslateAnimation(formMarchView.getLeft(), toMarchView.getLeft(), 0, 0);
        oldIndex = i;
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setDuration(500);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadMore(cur_waterLayout, true);
            }
        }, 300);
    }


    /**
     * Attaches the click, tab and page listeners; it depends on the views created by initViews and
     * initBaseViews.
     */
    private void setListener() {

        hotshot_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user token means not logged in. The user sees a toast, and after 500 ms
                // the login screen opens; on success the user goes to the HotShotMine page.
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotMine", null), "", "", null);
                } else {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    // Handler() with no looper uses the current thread's looper, which is the UI
                    // thread inside a click, so the delayed message runs there.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    Go2Util.goTo(context, Go2Util.join(sign, "HotShotMine", null), "", "", null);
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 500);
                }
            }
        });

        hotshot_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // Opens the camera for recording and passes video_max_time as one of its
                    // limits; the logged-out path below repeats this call after login.
                    Go2Util.goCamera(mContext, sign, 10, video_max_time, 60, true, true, false, 0, true, "ModHotShotStyle1Edit", false, true);
                } else {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    Go2Util.goCamera(context, sign, 10, video_max_time, 60, true, true, false, 0, true, "ModHotShotStyle1Edit", false, true);
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 500);
                }
            }
        });

        // Tapping the failure view retries with a refresh of the current page.
        if (mLoadingFailureLayout != null) {
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMore(cur_waterLayout, true);
                }
            });
        }

        // Tab taps only move the pager. The selection state and the load follow from
        // onPageSelected.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mSlidViewPager.setCurrentItem(checkedId);
            }
        });

        mSlidViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // cur_waterLayout must be updated before scrollLine, whose delayed refresh reads
                // it.
                cur_waterLayout = views == null ? null : (WaterFallViewLayout) views.get(position);
                // On a swipe this checks the matching tab, which calls setCurrentItem with the
                // page already shown. On a tap the tab is already checked, so the call changes
                // nothing.
                childs.get(position).setChecked(true);
                scrollLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Loads the current tab's page of 20 items. A refresh starts at offset 0, while load-more
     * starts at the adapter's item count; with 40 items loaded, load-more requests
     * offset=40&count=20. The adapter comes from currentPage, not from partLayout, so the two must
     * refer to the same page.
     */
    @Override
    public void onLoadMore(DataListView partLayout, final boolean isRefresh) {
        // A null layout only hides the request indicator; no request is made.
        if (partLayout == null) {
            Util.setVisibility(mRequestLayout, View.GONE);
            return;
        }
        //获取每个tag对应的adapter
        final HotShotWaterFallAdapter adapter = adapterList.get(currentPage);
        int offset = 0;
        if (!isRefresh && adapter != null) {
            offset = adapter.getCount();
        }
        //推荐和最新公用一个接口，
        url = ConfigureUtils.getUrl(api_data, "hotShot_readily_take") + "&identification=" + "suishoupai" + "&offset=" + offset + "&count=20";
        // Only the last tab, index 1 of two, adds weight=100, so that tab and the first tab differ
        // only in this parameter.
        if (currentPage == tagList.size() - 1) {//推荐
            url += "&weight=100";
        }


        // The cache is read only for a refresh of an empty adapter. Its key is the refresh URL
        // with offset 0, which matches the key used when saving below, so cached items show before
        // the network reply.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                postList = null;
                try {
                    postList = HotShotJsonUtil.getModuleListData(dbListBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(postList);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    //结束刷新
                    Util.setVisibility(mRequestLayout, View.GONE);
                    // Invalid data skips parsing and disables load-more, and the finally block
                    // still shows the list.
                    if (ValidateHelper.isValidData(mActivity, result, false)) {
                        //reload 的时候回存数据
                        if (isRefresh){
                            // Only refresh responses are cached, so the cache always holds a first
                            // page.
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        postList = HotShotJsonUtil.getModuleListData(result);

                        // An empty result keeps the items already shown. The "no more data" toast
                        // appears only for load-more, and the early return still runs the finally
                        // block.
                        if (postList == null || postList.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            partLayout.setPullLoadEnable(false);
                            return;
                        }

                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(postList);
                        // Load-more stays enabled only when the reply had more than five items; a
                        // reply of three turns it off.
                        partLayout.setPullLoadEnable(postList.size() > 5);

                    } else {
                        partLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on invalid data and on any exception, so the layout always
                    // leaves its loading state.
                    partLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                partLayout.showData(true);
                mRequestLayout.setVisibility(View.GONE);
                // Connection errors show a toast, and the failure view appears only when the
                // adapter has nothing to show. Other errors only end the loading state.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, Util.getString(R.string.error_connection), 100);
                    if (adapter != null) {
                        if (adapter.getCount() == 0) {
                            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);

    }


}
