/*
 * Shows a paged news feed in a CCRecyclerViewLayout and keeps it in step with configuration,
 * fragment arguments, cached responses, ads, subscriptions, city choice and an inline video
 * player. getContentView reads the arguments, builds the adapters and helper, wires the listeners
 * and starts loading, either straight away or after fetching second-column tabs. The layout calls
 * onLoadMore, which builds the query map and URL, shows cached data on an empty first load and
 * then calls loadDataFromNet to merge the response into itemList and mAdapter. Across these
 * callbacks the fields topList, startPosition, endPosition, the offsets, adPosShift and isDBData
 * carry state from one load to the next. Lifecycle methods and onEventMainThread refresh subscribe
 * flags, switch city and reload, and stop or pause the video player.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMix12NewsListBDReadUtil;
import com.zenbefen.android.factory.util.ModMixListStyle12Helper;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixTitleHScrollView;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecyclerDataLoadListener so that mRecyclerView, given this object in initView through
 * setListLoadCall, can call onLoadMore for both refresh and paging.
 */
public class ModMixListStyle12SubFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private static final String TAG = "ModMixListStyle12SubFragment";

    private CCRecyclerViewLayout mRecyclerView;
    /**
     * mBgAdapter is set as the layout's background adapter and gets a snapshot of mAdapter's items
     * at the start of each refresh in onLoadMore.
     */
    private ModMixListStyle12Adapter mBgAdapter, mAdapter;// 顶部背景布局adapter
    private ModMixListStyle12Helper mixHelper;
    private MixTitleHScrollView mixTitleHScrollView;

    private ViewGroup parent;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private RelativeLayout mLogoLayout;
    private ImageView mLogoIv;
    /**
     * Both sizes are converted to pixels once, when the class loads. LOGO_DISTANCE is the scroll
     * distance over which the logo fades, rises and shrinks in the scroll listener.
     */
    private static final int LOGO_SIZE = SizeUtils.dp2px(60);
    private static final int LOGO_DISTANCE = SizeUtils.dp2px(300);
    /**
     * Running sum of every vertical dy reported by onScrolled; nothing else in the class writes
     * it. It drives the logo animation and the roll-news bar.
     */
    private int currentY;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;
    /**
     * Mirrors the feed part of mAdapter. Top items sit at its head (startPosition of them) and
     * pages follow; in isNetEasyData mode its emptiness decides whether a stored offset or "0" is
     * sent.
     */
    private ArrayList<Mix12Bean> itemList;

    private String columnId, channelTag, data_mode, mxu_params, cityName, column_name;
    private String containerSign;

    private boolean isShowLocationWeather = false;

    private LocationCityBean selectedColumnCity;

    /**
     * loadedId is handed to the list parser and replaced from it after each page. refreshOffset
     * and loadmoreOffset are used only in isNetEasyData mode, and lastLoadId is sent as since_id
     * only in the other mode.
     */
    private String loadedId = "", refreshOffset = "0", loadmoreOffset = "0", lastLoadId;
    /**
     * isDBData is set when a cached response is shown and cleared at the end of each successful
     * network response, so the next response replaces the cached rows.
     */
    private boolean isNetEasyData, isDBData; //是否是网易接口数据、缓存数据
    /**
     * Reset to false before each request and set when a subscribe strip is put into the page;
     * onLoadMore then takes 1 off the computed paging offset.
     */
    private boolean isSubscribeAdd = false;

    /**
     * The most recently parsed page, from the network or the cache; the refresh listener and
     * onLoadMore change the needRefresh flag on its last item.
     */
    private ArrayList<Mix12Bean> currentList;
    private boolean cityChanged; //是否从头开始加载数据
    /**
     * startPosition counts the top items at the head of itemList and the adapter, so they can be
     * removed on the next refresh. endPosition is copied from it after each response and passed to
     * appendPreData.
     */
    private int startPosition, endPosition;
    private boolean haveSecondColumn;
    private String secondColumnParams;

    /**
     * Ad slots from the ad_news request. adPosShift records the top-list shift already added to
     * their positions, so calculateAdBeansPosition can replace it rather than add to it.
     */
    private ArrayList<Mix12Bean> adBeans = new ArrayList<>();
    private int adPosShift = 0;

    /**
     * Compared with Variable.Mix12SubscribeRefreshTime so refreshAllData walks the items only once
     * for each new value of that time.
     */
    private long lastLoadTimestamp;
    private boolean columnCityMode = false;
    /**
     * Index in a refresh page where the subscribe strip goes, read in getModuleData with "5" as
     * the default.
     */
    private int mix12SubscribeListPosition;//二次关注位置

    private ModMix12NewsListBDReadUtil mNewsListBDReadUtil;//信息流正文阅读

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive city, subscribe, refresh and video events;
        // onDestroy unregisters.
        EventUtil.getInstance().register(this);
    }

    /**
     * TOP&BOTTOM TAB 也可添加到layout_4
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This FrameLayout is passed to the video player in setParams as its parent, so the
        // floating player is drawn inside the fragment.
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(params);
        layout_4.addView(parent);
        layout_4.setBackgroundColor(Color.WHITE);

        // Both overlays start GONE and are shown or hidden only by the scroll listener set up in
        // setListener.
        initScrollToTopBtn();
        initMixTitleHScrollView();

        // Bottom padding keeps the list clear of the bottom menu, whose height comes from the
        // arguments or from configuration.
        setBottomMargin(layout_4);

        return layout_4;
    }


    @Override
    protected View getContentView(LayoutInflater inflater) {
        mRecyclerView = new CCRecyclerViewLayout(mContext);
        mRecyclerView.getRecyclerview().setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // Stored in a static field, so the last fragment to build its view sets the value for
        // every instance; the default is "2".
        Mix12Variable.headlineCount = ConfigureUtils.getMultiValue(module_data, "attrs/headlineCount", "2");
        mNewsListBDReadUtil = new ModMix12NewsListBDReadUtil(mContext);
        // These two read-aloud settings come from the global config_map and not from this module's
        // data; isOnlyReadContent defaults to "0".
        int readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle","0"));
        boolean isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/isOnlyReadContent", "0"));
        mNewsListBDReadUtil.initReadNewsService(sign, readNewsStyle, isOnlyReadContent);
        // getParams must run before initData, which branches on haveSecondColumn, and initView
        // must run before setListener and loadAdData2View, which use mRecyclerView and mAdapter.
        getParams();
        initView();

        // resetTopBtn returns early while this is false, so the back-to-top button stays GONE
        // whatever the scroll position.
        showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBackTop", "0"));

        setListener();

        loadAdData2View();
        getMySubscribe();
        initData();
        // Only when mxu_params holds both markers is the list wrapped by createLogoView; otherwise
        // mLogoIv stays null and the scroll listener skips the logo animation.
        if (mxu_params != null && mxu_params.contains("头条") && mxu_params.contains("hideNavigation=1")) { //判断头条栏目
            return createLogoView();
        }
        return mRecyclerView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // The second argument makes a value that cannot be parsed count as false, so city mode
        // stays off by default.
        columnCityMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0"), false);
        isShowLocationWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocationWeather", "0"));
        mix12SubscribeListPosition = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/mix12SubscribeListPosition", "5"));
    }

    private void loadAdData2View() {
        // Unless openWindowAD converts to true, neither the popup ad nor the floating logo ad is
        // requested.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openWindowAD", ""))) {
            return;
        }
        String adc_url = ConfigureUtils.getUrl(api_data, "adc");
        //弹窗广告
        CustomAdUtil.getAdBean(adc_url, 2, new DoNextListener() {
            @Override
            public void doNext(Object object) {
                final CustomAdBean bean = (CustomAdBean) object;
                String adPopupStyle = ConfigureUtils.getMultiValue(module_data, "attrs/adPopupStyle", "1");
                // Only the click on the popup's effective area sends an ad action report with the
                // ad title and outlink.
                CustomAdUtil.showPopupAd(mActivity, adPopupStyle, bean.getAd_material(), bean.getAd_outlink(), new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                    }
                });
            }
        });
        //Logo浮标广告 展示位置:右下角 尺寸(w*h):76*70dp
        CustomAdUtil.getAdBean(adc_url, 3, new DoNextListener() {
            @Override
            public void doNext(Object object) {
                final CustomAdBean bean = (CustomAdBean) object;
                // The floating ad is a 76x70dp image pinned to the bottom-right of mRecyclerView
                // with 10dp margins. It is hidden when the material URL is empty, and is removed
                // after a click that has a non-empty outlink.
                final ImageView img = new ImageView(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(76), SizeUtils.dp2px(70));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                img.setLayoutParams(params);

                mRecyclerView.addView(img);

                ImageLoaderUtil.loadingImg(mContext, bean.getAd_material(), img, R.drawable.transparent_pic, SizeUtils.dp2px(76), SizeUtils.dp2px(70));
                img.setVisibility(TextUtils.isEmpty(bean.getAd_material()) ? View.GONE : View.VISIBLE);
                img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // With an empty outlink the click does nothing, and the image stays on
                        // screen.
                        if (!Util.isEmpty(bean.getAd_outlink())) {
                            Go2Util.goTo(mContext, null, bean.getAd_outlink(), "", null);
                            mRecyclerView.removeView(img);
                            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        itemList = new ArrayList<>();
        mRecyclerView.setListLoadCall(this);
        // The starting city is the located city; later city events and refreshLocalDataList
        // overwrite cityName before a reload.
        cityName = Variable.LOCATION_CITY_NAME;
        // The helper gets mRecyclerView and builds the header modules each time adapterMixHelper
        // passes it a response.
        mixHelper = new ModMixListStyle12Helper(mContext, cityName, module_data, api_data, mRecyclerView);
        mAdapter = new ModMixListStyle12Adapter(mContext);
        mBgAdapter = new ModMixListStyle12Adapter(mContext);

        // Both adapters get the same sign, so background and foreground rows bind with the same
        // module settings.
        mAdapter.setParams(sign);
        mBgAdapter.setParams(sign);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBgAdapter(mBgAdapter);

        mAdapter.setVideoPlayListener(imgListener);
        // Triggered by the adapter's refresh marker: clears the needRefresh flag on the last item
        // of currentList, resets the column scroll, jumps to the top and starts the refresh
        // animation, the same call initData uses to start loading.
        mAdapter.setRefreshListener(new DoNextListener() {
            @Override
            public void doNext() {
                currentList.get(currentList.size() - 1).setNeedRefresh(false);
                if (columnScrollChangedListener != null) {
                    columnScrollChangedListener.setScrollY(0);
                }
                ((LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager()).scrollToPositionWithOffset(0, 0);
                mRecyclerView.startRefreshWithAnim();
            }
        });
        // 设置动画开始时的回调
        mAdapter.setOnAnimationStartListener(new ModMixListStyle12Adapter.OnAnimationStartListener() {
            @Override
            public void onAnimationStart() {
                // The list is made fully transparent and then fades back to opaque over 350 ms
                // while the adapter animates.
                mRecyclerView.getxRefreshRecycleView().setAlpha(0f);
                mRecyclerView.getxRefreshRecycleView().animate().alpha(1f).setDuration(350).start();
            }
        });

        // Exposure tracking: attaching a row stamps the time, and detaching it reports the
        // exposure once if the row stayed attached at least 500 ms. Positions are mapped to item
        // indices by subtracting getStart.
        mRecyclerView.setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int i) {
                int childPosition = i;
                // Positions outside 0 to getAdapterItemCount minus 1 are ignored, as are items
                // without a channelTag, which are never tracked.
                if (childPosition < 0 || childPosition >= mAdapter.getAdapterItemCount()) {
                    return;
                }
                Mix12Bean item = mAdapter.getItemBean(childPosition - mAdapter.getStart());
                if (item == null || TextUtils.isEmpty(item.getChannelTag())) {
                    return;
                }
                // Each new attach resets the stamp. For example, a row attached at 1000 ms and
                // detached at 1400 ms is not reported, but it can still be reported on a later,
                // longer appearance.
                item.setExplosureTime(System.currentTimeMillis());
            }

            @Override
            public void onChildDetachedFromWindow(int i) {
                int curPos = i;
                if (curPos < 0 || curPos >= mAdapter.getAdapterItemCount()) {
                    return;
                }
                Mix12Bean curItem = mAdapter.getItemBean(curPos - mAdapter.getStart());
                if (curItem == null || TextUtils.isEmpty(curItem.getChannelTag())) {
                    return;
                }
                long du = System.currentTimeMillis() - curItem.getExplosureTime();
                // isExplosured stops a second report for the same bean; calExplosure applies the
                // same 500 ms rule to rows still visible when the fragment is hidden.
                if (!curItem.isExplosured() && du >= 500) {
                    HogeNewsFeedUtil.trackNewsExposure(curItem.getId(), curItem.getChannelTag(), curItem.getInfoType());
                    curItem.setExplosured(true);
                }
            }
        });
    }


    private void getParams() {
        // With no arguments every column field stays null, haveSecondColumn stays false and
        // isNetEasyData stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelTag = bundle.getString("channelTag");
            columnId = bundle.getString("column_id");
            column_name = bundle.getString("column_name");
            data_mode = bundle.getString("data_mode");
            mxu_params = bundle.getString("mxu_params");
            haveSecondColumn = bundle.getBoolean("SecondColumnParams", false);
            secondColumnParams = bundle.getString("SecondColumnParams");

            // A non-empty SecondColumnParams string or "sub_column=1" in mxu_params turns on
            // second-column mode, in which tabs are loaded before the content.
            if (!TextUtils.isEmpty(secondColumnParams)
                    || (!TextUtils.isEmpty(mxu_params) && mxu_params.contains("sub_column=1"))) {
                haveSecondColumn = true;
            }

            // This config value can also turn on haveSecondColumn, in addition to the value worked
            // out above from the arguments and mxu_params.
            haveSecondColumn = haveSecondColumn || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/haveSecondColumn", "0"));
            // When data_mode is empty, mxu_params is searched instead; for example data_mode null
            // and mxu_params "&data_mode=3" gives true, while data_mode "1" gives false whatever
            // mxu_params holds.
            if (Util.isEmpty(data_mode) && !TextUtils.isEmpty(mxu_params)) {
                isNetEasyData = mxu_params.contains("data_mode=2") || mxu_params.contains("data_mode=3");
            } else {
                isNetEasyData = TextUtils.equals(data_mode, "2") || TextUtils.equals(data_mode, "3");
            }

            // When set, containerSign replaces sign as the play-info key for the inline video
            // player.
            containerSign = bundle.getString("sign_of_listcontainer");
        }
    }

    private void initData() {
        // In second-column mode the first content load waits for the tabs from loadSubTag;
        // otherwise the refresh animation starts at once.
        if (haveSecondColumn) {
            mRecyclerView.setModule_data(module_data);
            loadSubTag();
        } else {
            mRecyclerView.startRefreshWithAnim();
        }
    }

    private void loadSubTag() {
        String url = ConfigureUtils.getUrl(api_data, "column_url", null);
        // Without explicit params the URL gets fid and name from the column, for example
        // "...&fid=12&name=Local". With params, "&" is added unless the URL already ends with "?",
        // so "api?" plus "a=1" gives "api?a=1".
        if (TextUtils.isEmpty(secondColumnParams)) {
            url = url + "&fid=" + columnId + "&name=" + column_name;
        } else {
            url = url + (url.endsWith("?") ? "" : "&") + secondColumnParams;
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<TagBean> list = JsonUtil.getTagBeanList(response);
                // Each tag becomes a tab with its own bean, which onLoadMore later reads back
                // through getSubTag.
                if (list != null && list.size() != 0) {
                    List<TabData> tabDatas = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        tabDatas.add(new TabData(list.get(i).getName(), list.get(i)));
                    }
                    mRecyclerView.setSubTagDatas(tabDatas);
                } else {
                    // An empty tag list or a failed request falls back to a first content load
                    // without tabs.
                    onLoadMore(mRecyclerView, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                onLoadMore(mRecyclerView, true);
            }
        });
    }

    private void setListener() {
        mRecyclerView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events go to the video player only after a video has been started,
                // because listScrollListener is set only in imgListener.
                if (listVideoPlayer == null || listScrollListener == null) {
                    return;
                }
                listScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                currentY = currentY + dy;
                if (columnScrollChangedListener != null) {
                    columnScrollChangedListener.setDy(dy);
                    // At the top edge and moving up, the column's stored scroll is forced back to
                    // 0.
                    if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                        columnScrollChangedListener.setScrollY(0);
                    }
                }
                //视频列表移动
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // Any downward scroll turns off the item entry animation; onLoadMore also turns it
                // off before every load.
                if (dy > 0) {
                    mAdapter.setShowAnimation(false);
                }
                if (mLogoIv != null) {
                    // Fade, rise and shrink over LOGO_DISTANCE D: at currentY = D/4 progress is
                    // 0.75, so alpha = 2*0.75-1 = 0.5, translationY = -0.3D and scale 0.75. From
                    // D/2 on, alpha is 0 and scale holds at its 0.5 floor.
                    if (currentY > 0) {
                        int effectiveY = Math.min(currentY, LOGO_DISTANCE);
                        float alphaFraction = (float) effectiveY / LOGO_DISTANCE;
                        float progress = 1.0f - alphaFraction;

                        mLogoIv.setAlpha(Math.max(0, 2 * progress - 1.0f));
                        mLogoIv.setTranslationY(-effectiveY * 1.2f);
                        mLogoIv.setScaleX(Math.max(0.5f, progress));
                        mLogoIv.setScaleY(Math.max(0.5f, progress));
                    } else {
                        mLogoIv.setAlpha(1.0f);
                        mLogoIv.setTranslationY(0);
                        mLogoIv.setScaleX(1.0f);
                        mLogoIv.setScaleY(1.0f);
                    }
                }

                // The back-to-top button shows unless the first row is at position 0 with its top
                // edge at 0.
                resetTopBtn(!scrollToTopBtnEnable(recyclerView));
                // The roll-news bar appears once the summed scroll reaches the helper's header
                // height.
                resetMixTitleHScrollView(mixTitleHScrollViewEnable(currentY));
            }
        });
    }

    /**
     * 设置底部余量
     *
     * @param layout_content
     */
    private void setBottomMargin(View layout_content) {
        if (layout_content == null) {
            return;
        }
        // A menu height of 0 in the arguments falls back, outside more-modules, to
        // menuActualHeight, then menuHeight, then 0 from the global config.
        int menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        layout_content.setPadding(0, 0, 0, Util.toDip(menuHeight));
    }

    private void initMixTitleHScrollView() {
        mixTitleHScrollView = MixTitleHScrollView.getInstance(mContext);
        mixTitleHScrollView.setModule_data(module_data);
        // Starts hidden and is laid over the top of layout_4; resetMixTitleHScrollView toggles it
        // on scroll.
        Util.setVisibility(mixTitleHScrollView, View.GONE);

        RelativeLayout.LayoutParams rollNewsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rollNewsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout_4.addView(mixTitleHScrollView, rollNewsParams);
    }


    private void showRollNews(String jsonData) {
        ArrayList<NewsBean> rollNewsList = null;
        // A response that is not a JSON object leaves rollNewsList null, and that null is still
        // passed to showRollNews.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            rollNewsList = NewsJsonUtil.getNewsBeanOfCycle(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mixTitleHScrollView.showRollNews(rollNewsList);
    }

    private void resetMixTitleHScrollView(boolean visiable) {
        if (visiable) {
            mixTitleHScrollView.setVisibility(View.VISIBLE);
        } else {
            mixTitleHScrollView.setVisibility(View.GONE);
        }
    }

    private boolean mixTitleHScrollViewEnable(int currentY) {
        // Uses the summed scroll rather than the list's own offset, so it follows every dy seen
        // since the listener was added.
        return currentY >= mixHelper.getHeaderHeight();
    }


    private ImageView scrollToTopBtn;

    private boolean showBackTop = false;

    private void initScrollToTopBtn() {
        scrollToTopBtn = new ImageView(mContext);
        Util.setVisibility(scrollToTopBtn, View.GONE);
        // A 40dp button placed 12dp from the bottom-right corner; a click smooth-scrolls the list
        // back to position 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        params.rightMargin = Util.dip2px(12);
        params.bottomMargin = Util.dip2px(12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(mContext, scrollToTopBtn, R.drawable.mix12_back_top);
        layout_4.addView(scrollToTopBtn, params);
        scrollToTopBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                mRecyclerView.getRecyclerview().smoothScrollToPosition(0);
            }
        });
    }

    private void resetTopBtn(boolean show) {
        // showBackTop comes from module attrs in getContentView, so the button can be hidden for a
        // whole module.
        if (!showBackTop) {
            return;
        }
        if (show) {
            scrollToTopBtn.setVisibility(View.VISIBLE);
        } else {
            scrollToTopBtn.setVisibility(View.GONE);
        }
    }

    private boolean scrollToTopBtnEnable(RecyclerView recyclerView) {
        boolean isFirstVisibleItem = false;
        boolean isFirstItemTop = false;
        boolean invisibled = false;
        // With no children or a layout manager other than LinearLayoutManager, the result is
        // false, which the scroll listener turns into showing the button.
        if (recyclerView != null && recyclerView.getChildCount() > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            isFirstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
            isFirstItemTop = recyclerView.getChildAt(0).getTop() == 0;
            invisibled = isFirstVisibleItem && isFirstItemTop;
        }
        return invisibled;
    }

    // 列表外包一层布局，在顶部叠加 Logo
    private View createLogoView() {
        // The recycler and logo share a full-size RelativeLayout, and the logo, added second, is
        // drawn over the list.
        mLogoLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLogoLayout.setLayoutParams(params);
        mLogoIv = new ImageView(mContext);
        ThemeUtil.setImageResource(mLogoIv, R.drawable.mix12_logo);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LOGO_SIZE, LOGO_SIZE);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The logo sits 1.5 logo heights above the slider's bottom; for example a 600px slider and
        // 180px logo give a top margin of 600 - 270 = 330px.
        logoParams.topMargin = (int) (mixHelper.getSlideHeight() - LOGO_SIZE * 1.5f);
        mLogoLayout.addView(mRecyclerView, params);
        mLogoLayout.addView(mLogoIv, logoParams);
        return mLogoLayout;
    }


    //视频播放控制条
    MixList12OnVideoClicker imgListener = new MixList12OnVideoClicker() {
        @Override
        public void onClickEffective(View view, View v) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // Stored so that a later system_exit_action event sent to this sign can leave
                // vertical full screen.
                Variable.InterceptSystemBackSign = sign;
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // Width is rounded to a multiple of 16 and height set to 9/16 of it; for example
                // 1080 gives 1080/16 = 67.5, rounded to 68, so 1088 wide and 68*9 = 612 high.
                long temp = Math.round(width * 1.0 / 16);
                int width_real = (int) (temp * 16);
                temp = Math.round(width_real * 1.0 / 16);
                int height_real = (int) (temp * 9);
                listVideoPlayer.initVideoView(mContext, module_data, width_real, height_real);
                listVideoPlayer.setParams(parent, (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager());
                listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                // These listeners let list scrolling and pull-down header movement reposition the
                // floating player; the scroll listener forwards to them once they are set.
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                mRecyclerView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);

                // The clicked view's tag must hold a ListVideoBean; any failure here is printed
                // and the click does nothing more.
                ListVideoBean bean = (ListVideoBean) v.getTag();
                if (Util.isEmpty(containerSign)) {
                    listVideoPlayer.setPlayInfo(bean, sign);
                } else {
                    listVideoPlayer.setPlayInfo(bean, containerSign);
                }

                listVideoPlayer.startMoveFloatContainer(view, true);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                ThirdStatisticsUtil.onListVideoPlayAction(mContext, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * In vertical full screen the list is hidden behind the player and comes back when the player
     * returns to portrait.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean verticalfull) {
            if (verticalfull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(mRecyclerView, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(mRecyclerView, View.VISIBLE);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops the player and reports exposure for rows still on screen before
        // they leave view.
        if (!isVisibleToUser) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            calExplosure();
        }
        if (isVisibleToUser) {
            // Becoming visible sends 0 to the window-visibility listeners, re-applies subscribe
            // flags and reloads the local list if the city changed; hiding sends 1.
            setOnWindowVisibilityChangedListener(0);
            refreshAllData();
            refreshLocalDataList();
        } else {
            setOnWindowVisibilityChangedListener(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
        refreshAllData();
        refreshLocalDataList();
        setOnWindowVisibilityChangedListener(0);
        changeItemSubscribeViewState();
    }

    private void changeItemSubscribeViewState(){
        try {
            // Only the adapter item at index 6 is updated, so lists of 6 items or fewer are left
            // alone.
            if (mAdapter == null || mAdapter.getItems() == null || mAdapter.getItems().size() <= 6) {
                return;
            }
            Mix12Bean bean = mAdapter.getItems().get(6);
            ArrayList<Mix12SubscribeListBean> beans = bean.getSubscribeBeans();
            for (int i = 0; i < beans.size(); i++) {
                Mix12SubscribeListBean temp = beans.get(i);
                if (!TextUtils.isEmpty(temp.getSite_id())) {
                    Boolean isSubscribe = SubscribeActionUtil.subscribeMap.get(temp.getSite_id());
                    // A site missing from subscribeMap counts as not followed and is set to "0".
                    temp.setIs_follow(isSubscribe != null && isSubscribe ? "1" : "0");
                }
            }
            bean.setSubscribeBeans(beans);
            // Exceptions, for example from an item without a subscribe list, are printed and leave
            // the views as they were.
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //refresh subscribe data
    private void refreshAllData() {
        // Runs once for each new global refresh time; the subscribe event handler stamps the time
        // too, so a change it already applied is not walked again.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (mAdapter != null && mAdapter.getItems() != null) {
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                int size = mAdapter.getItems().size();
                for (int i = 0; i < size; i++) {
                    Mix12Bean item = mAdapter.getItems().get(i);
                    if (!TextUtils.isEmpty(item.getSubscribe_id())) {
                        Boolean isSubscribe = SubscribeActionUtil.subscribeMap.get(item.getSubscribe_id());
                        item.setIsSubscribe(isSubscribe != null && isSubscribe ? "1" : "0");
                    }
                }
                // The "notifyChange" payload asks for a partial rebind of every row instead of a
                // full rebind.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getAdapterItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新本地数据列表
     */
    private void refreshLocalDataList() {
        // Only local columns, marked by "localColumn=1", react, and only while the global flag is
        // set; onLoadMore clears that flag for local columns.
        if (TextUtils.isEmpty(mxu_params) || !mxu_params.contains("localColumn=1")) {
            return;
        }
        if (!Variable.Mix12NeedRefreshCityDataList) {
            return;
        }
        cityName = Variable.LOCATION_CITY_NAME;
        refreshOffset = "0";
        // cityChanged makes the next successful first page clear the adapter before appending, so
        // rows from the old city are dropped.
        cityChanged = true;
        mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
        mRecyclerView.startRefreshWithAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait the player is destroyed, and in any other orientation it is only paused;
            // any exception is ignored.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
        }
        setOnWindowVisibilityChangedListener(1);
        calExplosure();
    }

    private void setOnWindowVisibilityChangedListener(int visibility) {
        if (mAdapter != null && mAdapter.getOnWindowVisibilityChangedListener() != null) {
            mAdapter.getOnWindowVisibilityChangedListener().setOnWindowVisibilityChangedListener(visibility);
        }
        // The helper is told only when both headline-around-slider options are on.
        if (mixHelper != null && mixHelper.isTouTAboveSlider() && mixHelper.isTouTBelowSlider()) {
            mixHelper.setOnWindowVisibilityChangedListener(visibility);
        }
    }

    /**
     * Items pinned above the feed: global top recommendations unless the helper places them above
     * the modules, headline items unless they sit around the slider, then front items.
     */
    private ArrayList<Mix12Bean> topList;

    private void loadDataFromDB(String url) {
        // The cache is keyed by the full request URL, so only a response saved earlier for the
        // same URL can be shown here.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            // Marking the data as cached makes the next network success clear these rows before
            // adding fresh ones.
            isDBData = true;
            currentList = ModMixListStyle12JsonUtil.getMix12List(dbListBean.getData(), "");
            ArrayList<Mix12Bean> tempTopList = ModMixListStyle12JsonUtil.getTopList(dbListBean.getData());
            ArrayList<Mix12Bean> touTList = ModMixListStyle12JsonUtil.getTouTList(dbListBean.getData());
            ArrayList<Mix12Bean> frontList = ModMixListStyle12JsonUtil.getFrontList(dbListBean.getData());

            topList = new ArrayList<>();
            if (!mixHelper.isTopDataAboveModules() && tempTopList.size() > 0) {// 添加全局顶部推荐
                topList.addAll(tempTopList);
            }
            if (touTList.size() > 0 && !mixHelper.isTouTAboveSlider() && !mixHelper.isTouTBelowSlider()) {
                topList.addAll(touTList);
            }
            if (frontList.size() > 0) {
                topList.addAll(frontList);
            }

            // When top data sits above the modules, that list goes to the helper instead of
            // topList; ads are shifted before rows are appended so their positions count the top
            // items.
            adapterMixHelper(dbListBean.getData(), false, mixHelper.isTopDataAboveModules() ? tempTopList : null);
            calculateAdBeansPosition();
            mAdapter.appendData(topList);
            mAdapter.appendData(currentList);
            mRecyclerView.showSuccess();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recycleLayout, boolean isFirst) {
        if (!TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1")) {
            // Clearing the flag here stops refreshLocalDataList from starting another reload until
            // the flag is set again.
            Variable.Mix12NeedRefreshCityDataList = false;
        }
        mAdapter.setShowAnimation(false);
        // The needRefresh marker from the previous refresh is cleared before any new rows arrive.
        if (mAdapter.getAdapterItemCount() > 0 && currentList.size() > 0) {
            currentList.get(currentList.size() - 1).setNeedRefresh(false);
        }
        if (isFirst) {//刷新数据
            ModMixListStyle12JsonUtil.resetLoadOffset();
            //设置背景
            mRecyclerView.getRecycleViewBg().setPadding(0, CCRecyclerViewLayout.TIP_HEIGHT + mixHelper.getHeaderHeight(), 0, 0);
            mBgAdapter.clearData();

            calculateAdBeansPosition();
            mBgAdapter.appendData(mAdapter.getItems());
        }

        HashMap<String, String> map = new HashMap<>();
        // In isNetEasyData mode an offset is sent only when itemList has rows, otherwise "0", and
        // channel, mode, platform "1" and device id are added to every request.
        if (isNetEasyData) {
            if (isFirst) {
                map.put("offset", itemList != null && itemList.size() > 0 ? refreshOffset : "0");
            } else {
                map.put("offset", itemList != null && itemList.size() > 0 ? loadmoreOffset : "0");
            }
            if (!TextUtils.isEmpty(channelTag)) {
                map.put("channelTag", channelTag);
            }
            if (!TextUtils.isEmpty(data_mode)) {
                map.put("data_mode", data_mode);
            }
            map.put("platform", "1");
            map.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        } else {
            if (!isFirst) {
                // Paging offset: the parser's offset when positive, else adapter rows minus top
                // items minus 1 for a subscribe strip. For example 30 rows, 3 top items and a
                // strip give "26". A refresh sends no offset.
                if (ModMixListStyle12JsonUtil.getLoadOffset() > 0) {
                    map.put("offset", String.valueOf(ModMixListStyle12JsonUtil.getLoadOffset()));
                } else {
                    int size = mAdapter.getAdapterItemCount() - ((topList != null && topList.size() > 0) ? topList.size() : 0) - (isSubscribeAdd ? 1 : 0);
                    map.put("offset", size + "");
                }
            }
            if (!TextUtils.isEmpty(lastLoadId)) {
                map.put("since_id", lastLoadId);
            }
        }
        // group is "0" when paging, "1" for a refresh when rows or cached data are already shown,
        // and "2" for a first refresh with nothing shown.
        map.put("group", !isFirst ? "0" : mAdapter.getAdapterItemCount() > 0 || isDBData ? "1" : "2");
        if (haveSecondColumn) {
            // The selected tab overrides the column id and name, and the name is URL-encoded
            // before it is sent.
            TagBean tagBean = mRecyclerView.getSubTag();
            if (tagBean != null) {
                columnId = tagBean.getId();
                column_name = tagBean.getName();
            }

            if (!TextUtils.isEmpty(column_name)) {
                map.put("column_name", EncodeUtils.urlEncode(column_name));
            }
        }
        if (!TextUtils.isEmpty(columnId)) {
            map.put("column_id", columnId);
        }

        //特定业务信息流加载广告数据
        if (isFirst) {
            // Ads are requested only on refresh; a valid response replaces adBeans and resets
            // adPosShift to 0 because the new positions are not yet shifted, while an invalid one
            // leaves the old ads.
            String colidParams = !TextUtils.isEmpty(columnId) ? "&colid=" + columnId : "";
            String url = ConfigureUtils.getUrl(api_data, "ad_news") + colidParams;
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        return;
                    }
                    ArrayList<Mix12Bean> adList = ModMixListStyle12JsonUtil.getAdBeans(response);
                    adBeans.clear();
                    adBeans.addAll(adList);
                    adPosShift = 0;
                    if (mAdapter != null && !ListUtils.isEmpty(adBeans)) {
                        mAdapter.setAdBeans(adBeans);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    LogUtil.i(TAG, "ad_news response error");
                }
            });
        }

        String url = ConfigureUtils.getUrl(api_data, "content_url", map);
        // City mode for local columns: the selection in memory, else the one restored from
        // preferences, sets location_city, and a city with id "-1" counts as no selection.
        if (columnCityMode && !TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1")) {
            String location_city;
            if (selectedColumnCity == null) {
                String currentCity = SharedPreferenceService.getInstance(mContext).get("sp_key_current_selected_location", "");
                if (!TextUtils.isEmpty(currentCity)) {
                    selectedColumnCity = JSON.parseObject(currentCity, LocationCityBean.class);
                }
            }
            if (selectedColumnCity != null && !TextUtils.equals(selectedColumnCity.getId(), "-1")) {
                location_city = selectedColumnCity.getCity();
                url += "&location_city=" + location_city;
            } else {
                // Without a selection, MIX8_CITY_NAME is used when the located city name contains
                // CITY_NAME, otherwise the column_name value from mxu_params.
                if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) && !TextUtils.isEmpty(Variable.CITY_NAME) && Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)) {
                    location_city = Variable.MIX8_CITY_NAME;
                } else {
                    location_city = getColumnName(mxu_params);
                }
                url += "&location_city=" + location_city;
            }
            // The chosen city name is broadcast so a column title can show it.
            EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", location_city);
        } else {
            // Outside city mode the raw mxu_params are appended, except in second-column mode
            // where the tab supplies the column.
            if (!haveSecondColumn) {
                url += TextUtils.isEmpty(mxu_params) ? "" : mxu_params;
            }
        }
        // Cached data is shown only on a first load with an empty adapter, and the network request
        // follows in every case.
        if (isFirst && mAdapter.getAdapterItemCount() == 0) {
            loadDataFromDB(url);
        }
        loadDataFromNet(url, isFirst);

        // Half a second after any load request, a playing inline video is destroyed.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            }
        }, 500);

    }

    private void loadDataFromNet(String url, final boolean isFirst) {
        isSubscribeAdd = false;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Cached rows and non-isNetEasyData refreshes start from an empty adapter; an
                // isNetEasyData refresh keeps the old rows and puts new ones in front.
                if (isDBData || (isFirst && !isNetEasyData)) {
                    mAdapter.clearData();
                    itemList.clear();
                }
                // An invalid response resets loadedId. With nothing shown, the empty state appears
                // and the helper still builds its header from the response; otherwise a
                // no-more-data toast is shown.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    loadedId = "";
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerView.showEmpty();
                        adapterMixHelper(response, false, null);
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    mRecyclerView.stopRefresh();
                    return;
                }
                if (isFirst) {
                    loadedId = "";
                }
                // loadedId is reset to "" on refresh before parsing, and the parser's new value is
                // kept for the next page.
                currentList = ModMixListStyle12JsonUtil.getMix12List(response, loadedId);
                loadedId = ModMixListStyle12JsonUtil.getLoadedId();
                if (isFirst) {
                    if (haveSecondColumn && listVideoPlayer != null) {
                        listVideoPlayer.onDestroy();
                    }
                    // The refresh tip shows the response's "message" value, or "" when it cannot
                    // be read.
                    mRecyclerView.showRefreshNum(getRefreshNum(response));
                    //全局头部推荐
                    ArrayList<Mix12Bean> tempTopList = ModMixListStyle12JsonUtil.getTopList(response);
                    //头条置顶推荐
                    ArrayList<Mix12Bean> touTList = ModMixListStyle12JsonUtil.getTouTList(response);
                    //顶顿置顶推荐
                    ArrayList<Mix12Bean> frontList = ModMixListStyle12JsonUtil.getFrontList(response);
                    showRollNews(response);

                    // topList is rebuilt in the same order as in loadDataFromDB so cached and
                    // network refreshes pin the same kinds of items.
                    if (topList == null) {
                        topList = new ArrayList<>();
                    } else {
                        topList.clear();
                    }
                    if (!mixHelper.isTopDataAboveModules() && tempTopList.size() > 0) {// 添加全局顶部推荐
                        topList.addAll(tempTopList);
                    }

                    if (touTList.size() > 0 && !mixHelper.isTouTAboveSlider() && !mixHelper.isTouTBelowSlider()) {// 添加头条头置推荐
                        topList.addAll(touTList);
                    }

                    if (frontList.size() > 0) {// 添加顶顿置顶推荐
                        topList.addAll(frontList);
                    }

                    adapterMixHelper(response, !isDBData && mAdapter.getAdapterItemCount() > 0, mixHelper.isTopDataAboveModules() ? tempTopList : null);
                    // Old top items are removed from the head of both lists; for example
                    // startPosition 3 removes index 0 three times, but nothing is removed when
                    // itemList holds fewer than 3 rows.
                    if (startPosition > 0 && itemList.size() >= startPosition) {
                        for (int i = 0; i < startPosition; i++) {
                            itemList.remove(0);
                            mAdapter.removeTopData(0);
                        }
                    }

                    if (topList != null && topList.size() > 0) {
                        // startPosition counts top items plus, when placed by the helper, the top
                        // and headline lists; for example 2 top items, 1 above modules and 2
                        // around the slider give 5.
                        startPosition = topList.size();
                        if (mixHelper.isTopDataAboveModules()) {
                            startPosition = startPosition + tempTopList.size();
                        }
                        if (mixHelper.isTouTAboveSlider() || mixHelper.isTouTBelowSlider()) {
                            startPosition = startPosition + touTList.size();
                        }
                        itemList.addAll(0, topList);
                        mAdapter.appendPreData(0, 0, topList);
                    }
                }
                if (currentList != null && currentList.size() > 0) {
                    // group is worked out again because the adapter may have changed; the
                    // subscribe strip is added only on refreshes.
                    String group = !isFirst ? "0" : mAdapter.getAdapterItemCount() > 0 || isDBData ? "1" : "2";
                    if (!TextUtils.equals("0", group)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ArrayList<Mix12SubscribeListBean> subscribeList = ModMixListStyle12JsonUtil.getSubscribeList(jsonObject);
                            if (subscribeList != null && subscribeList.size() > 0) {
                                Mix12Bean item = new Mix12Bean();
                                item.setFuse(true);
                                item.setSubscribeBeans(subscribeList);
                                // The strip goes at mix12SubscribeListPosition or at the end of a
                                // shorter page; with position 5, a 10-item page gets it at index 5
                                // and a 3-item page at index 3.
                                if (currentList.size() >= mix12SubscribeListPosition) {
                                    currentList.add(mix12SubscribeListPosition, item);
                                } else {
                                    currentList.add(currentList.size(), item);
                                }
                                isSubscribeAdd = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (isFirst) {
                        // The raw response is cached under the request URL so a later empty first
                        // load can show it through loadDataFromDB.
                        refreshOffset = currentList.get(0).getOffset();
                        Util.save(fdb, DBListBean.class, response, url);
                        if (isNetEasyData) {
                            // When older rows remain below the top items and the page is not
                            // replacing a cache, the last new item gets the needRefresh marker
                            // that the adapter's refresh listener reacts to.
                            int size = mAdapter.getAdapterItemCount() - (topList != null ? topList.size() : 0);
                            if (!isDBData && size > 0) {
                                currentList.get(currentList.size() - 1).setNeedRefresh(true);
                            }
                            // The insert index is clamped to itemList's size so addAll cannot go
                            // past the end.
                            if (startPosition > itemList.size()) {
                                startPosition = itemList.size();
                            }
                            itemList.addAll(startPosition, currentList);
                            if (cityChanged) {
                                mAdapter.clearData();
                                cityChanged = false;
                            }
                            mAdapter.appendPreData(startPosition, endPosition, currentList);
                        } else {
                            // The first item's id becomes since_id for later requests in this
                            // mode.
                            lastLoadId = currentList.get(0).getId();
                            itemList.addAll(currentList);
                            if (cityChanged) {
                                mAdapter.clearData();
                                cityChanged = false;
                            }
                            calculateAdBeansPosition();
                            mAdapter.appendData(currentList);
                        }
                        mRecyclerView.setPullLoadEnable(true);
                    } else {
                        // Paging appends at the end and keeps the first item's offset for the next
                        // isNetEasyData load-more request.
                        loadmoreOffset = currentList.get(0).getOffset();
                        itemList.addAll(currentList);
                        calculateAdBeansPosition();
                        mAdapter.appendData(currentList);
                        mRecyclerView.setPullLoadEnable(true);
                    }
                } else {
                    if (!isFirst) {
                        showToast(ResourceUtils.getString(R.string.no_more_data));
                    }
                }
                mRecyclerView.showData(false);
                // endPosition follows startPosition after every successful response, and the cache
                // flag ends here.
                endPosition = startPosition;
                isDBData = false;
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request shows the failure view only when nothing is on screen;
                // otherwise only the refresh stops.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                } else {
                    mRecyclerView.stopRefresh();
                }
            }
        });
    }

    /**
     * Shifts every ad position by the topList size so ads keep their place relative to the feed.
     * The shift already applied is replaced, so a repeat call does not move ads further down.
     */
    private void calculateAdBeansPosition() {
        if (ListUtils.isEmpty(adBeans)) {
            return;
        }
        // For example an ad at 4 with no shift and 3 top items moves to 7; if topList later has 2
        // items it moves to 7 + 2 - 3 = 6.
        int shift = ListUtils.isEmpty(topList) ? 0 : topList.size();
        for (Mix12Bean ad: adBeans) {
            ad.setAdPos(ad.getAdPos() + shift - adPosShift);
        }
        adPosShift = shift;
    }

    private String getRefreshNum(String refresh_num) {
        String refreshNumStr = "";
        try {
            JSONObject jsonObject = new JSONObject(refresh_num);
            // Any parse failure leaves the result as "".
            refreshNumStr = JsonUtil.parseJsonBykey(jsonObject, "message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return refreshNumStr;
    }

    private void adapterMixHelper(final String data, boolean isErgodicData, ArrayList<Mix12Bean> touTAboveSliderList) {
        // The helper gets this fragment's mxu_params and current cityName; its touch callback
        // tells the list's parent whether to intercept touches, and a failed cast is ignored.
        mixHelper.adapterData(data, touTAboveSliderList, mxu_params, cityName, isErgodicData, new IOnTouchListener() {
            @Override
            public void setDisallowInterceptTouchEvent(boolean bl) {
                try {
                    ((XRefreshRecycleView) mRecyclerView.getRecyclerview().getParent()).disallowInterceptTouchEvent(bl);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void destoryRequest() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // As in onPause, portrait destroys the player and any other orientation only stops it.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // The list is hidden whenever the device leaves portrait, leaving room for the player.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mRecyclerView, View.VISIBLE);
        } else {
            Util.setVisibility(mRecyclerView, View.GONE);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // City events are keyed by sign plus mxu_params, so only the matching column reacts; with
        // location weather on, the located city is used instead of the event's city.
        if (EventUtil.isEvent(eventBean, sign + mxu_params, "fresh_cityName")) {
            if (!isShowLocationWeather) {
                cityName = eventBean.object.toString();
            } else {
                cityName = Variable.LOCATION_CITY_NAME;
            }
            refreshOffset = "0";
            cityChanged = true;
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        } else if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                // Stamping the refresh time first stops refreshAllData from walking the items
                // again for this same change.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                Bundle info = (Bundle) eventBean.object;
                String siteId = info.getString("id", "");
                boolean isSubsbried = info.getBoolean("isSubsbried");
                if (mAdapter != null && mAdapter.getItems() != null) {
                    int size = mAdapter.getItems().size();
                    for (int i = 0; i < size; i++) {
                        Mix12Bean item = mAdapter.getItems().get(i);
                        if (TextUtils.equals(siteId, item.getSubscribe_id())) {
                            item.setIsSubscribe(isSubsbried ? "1" : "0");
                        }
                    }
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData();
            changeItemSubscribeViewState();
        } else if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().smoothScrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // Leaving on system back while in vertical full screen returns the player to portrait.
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }
        } else if (columnCityMode && eventBean.action.equals("refresh_location_and_data")) {
            selectedColumnCity = (LocationCityBean) eventBean.object;
            // A null selection clears the stored city and returns without reloading.
            if (selectedColumnCity == null) {
                SharedPreferenceService.getInstance(mContext).put("sp_key_current_selected_location", "");
                return;
            }
            // Choosing id "-1" or the located city clears the selection; any other city is stored
            // as JSON for the next launch.
            if (TextUtils.equals(selectedColumnCity.getId(), "-1")
                    || TextUtils.equals(selectedColumnCity.getCity(), Variable.LOCATION_CITY_NAME)) {
                selectedColumnCity = null;
                SharedPreferenceService.getInstance(mContext).put("sp_key_current_selected_location", "");
            } else {
                SharedPreferenceService.getInstance(mContext)
                        .put("sp_key_current_selected_location", JSON.toJSONString(selectedColumnCity));
            }
            if (!isShowLocationWeather && selectedColumnCity != null) {
                cityName = selectedColumnCity.getCity();
            } else {
                cityName = Variable.LOCATION_CITY_NAME;
            }

            refreshOffset = "0";
            cityChanged = true;
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        } else if (EventUtil.isEvent(eventBean, "ReadNewsService", "refrashitem")) {
            String msg = (String) eventBean.object;
        } else if (mNewsListBDReadUtil != null && mAdapter != null) {
            mNewsListBDReadUtil.onEventMainThreadAction(eventBean,mAdapter);
        }
    }

    /**
     * 计算曝光埋点
     */
    public void calExplosure() {
        if (mRecyclerView == null) {
            return;
        }
        try {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager();
            // Visible layout positions are turned into item indices by subtracting getStart;
            // exceptions, such as a missing layout manager, are ignored.
            int last = manager.findLastVisibleItemPosition() - mAdapter.getStart();
            for (int i = manager.findFirstVisibleItemPosition() - mAdapter.getStart(); i <= last; i++) {
                Mix12Bean item = mAdapter.getItemBean(i);
                if (item == null || TextUtils.isEmpty(item.getChannelTag())) {
                    continue;
                }
                long du = System.currentTimeMillis() - item.getExplosureTime();
                if (!item.isExplosured() && du >= 500) {
                    HogeNewsFeedUtil.trackNewsExposure(item.getId(), item.getChannelTag(), item.getInfoType());
                    item.setExplosured(true);
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinds the read-aloud service set up in getContentView.
        mNewsListBDReadUtil.unbindReadNewsService();
    }

    private String getColumnName(String params) {
        // Returns the first column_name value in an "&"-separated string; for example
        // "a=1&column_name=Local" gives "Local", "column_name=a=b" gives "a", and a missing key
        // gives "".
        if (!TextUtils.isEmpty(params)) {
            String[] parts = params.split("&");
            if (parts != null) {
                for (String stPart : parts) {
                    String[] part = stPart.split("=");
                    if (part != null && part.length > 1 && part[0].equals("column_name")) {
                        return part[1];
                    }
                }
            }
        }
        return "";
    }

    private void getMySubscribe() {
        HashMap<String, String> maps = new HashMap<>();
        // Fetches the user's subscribed sites with an empty parameter map.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_mySubscribe", maps);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    String data = ValidateHelper.getValidDataStyle3(mContext, response, null, false);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        JSONObject tempObject;
                        String site_id;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tempObject = jsonArray.optJSONObject(i);
                            site_id = JsonUtil.parseJsonBykey(tempObject, "site_id");
                            // Each site id is marked subscribed in SubscribeActionUtil before the
                            // strip at index 6 is refreshed; parse errors are logged and request
                            // errors ignored.
                            SubscribeActionUtil.add(site_id, true);
                        }
                        changeItemSubscribeViewState();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getMySubscribe json was parsed fail");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    public boolean canGoBack() {
        View headerView = mRecyclerView.getHeaderView();

        // When the header is a slider, back is allowed only on slide 0; any other header, or none,
        // allows it.
        if (headerView != null && headerView instanceof SliderImageViewBase) {
            return ((SliderImageViewBase) headerView).getCurrentPos() == 0;
        }

        return true;
    }
}
