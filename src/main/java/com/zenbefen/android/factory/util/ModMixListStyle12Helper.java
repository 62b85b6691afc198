/*
 * Builds and refreshes the header above a list screen: one vertical LinearLayout holds optional
 * sections for location, search, lead-news marquee, image slider, top list, component module and
 * horizontal slider. Each section view carries a fixed string tag. On every call to adapterData,
 * each section is looked up by its tag and either reused and refilled, created and appended, or
 * removed when its data is empty, so repeated refreshes never stack duplicates. adapterData parses
 * the server result, fills the sections in a config-driven order, and then attaches the container
 * to the recycler as its header or detaches it when nothing was added. Taps on slider images go
 * through goDetail, which picks a route from the item's module id and records history and
 * statistics.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12AdapterForHeader;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.Mix12LocationView;
import com.zenbefen.android.factory.ui.Mix12SearchView;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.HorizontallySliderViewBase;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle12Helper {
    /**
     * Tags identify each header section inside mHeaderContainer; getSelectView and removeHeader
     * match on the tag's string form, so each value must be unique across sections.
     */
    private static final String MARQUEE_TAG = "mix_marquee_tag";
    private static final String SLIDER_TAG = "mix_slider_tag";
    private static final String MODULE_TAG = "mix_module_tag";
    private static final String TOP_TAG = "mix_top_tag";
    private static final String LOCATION_TAG = "mix_location_tag";
    private static final String SEARCH_TAG = "mix_search_tag";
    private static final String HORIZONTAL_TAG = "mix_horizontal_tag";
    /**
     * Pixel height for slider images, set in the constructor from the aspect ratio; stays 0 when
     * the ratio is empty or "0", and is used to size image URLs in initImageView.
     */
    private int slideHeight;

    private Map<String, String> module_data;
    private Map<String, String> api_data;
    private Context mContext;
    private LinearLayout mHeaderContainer;
    private String shouldShowSlideTitle;
    private String relation_vod_module_sign;//获取点播模块
    /**
     * Read from attrs/lead_news_above_slide in the constructor, so the "1" initializer is replaced
     * before any use.
     */
    private String touTAboveSlider = "1";//0 不显示 1.显示在slider上面 2.置顶之后slider下面
    private boolean touTBelowSlider = true;//是否显示在slider下面
    /**
     * Read from attrs/is_special_top; this class only exposes it through isTopDataAboveModules.
     */
    private boolean topDataAboveModules = false;

    private CCRecyclerViewLayout mRecyclerView;

    /**
     * Returns true for both "1" and "2", so a marquee placed after the top list and modules still
     * counts as above-slider here.
     */
    public boolean isTouTAboveSlider() {
        return TextUtils.equals(touTAboveSlider, "1") || TextUtils.equals(touTAboveSlider, "2");
    }

    public boolean isTouTBelowSlider() {
        return touTBelowSlider;
    }

    public boolean isTopDataAboveModules() {
        return topDataAboveModules;
    }

    /**
     * Reads all layout switches from the module config once, so later config changes need a new
     * helper. The slide height is the screen width times the ratio, e.g. 1080 × 0.563 = 608.04,
     * truncated to 608. A non-numeric ratio makes Float.parseFloat throw NumberFormatException out
     * of the constructor.
     */
    public ModMixListStyle12Helper(Context context, String module,
                                   Map<String, String> data, Map<String, String> api_data,
                                   CCRecyclerViewLayout recyclerView) {
        this.mContext = context;
        this.module_data = data;
        this.api_data = api_data;
        this.relation_vod_module_sign = ConfigureUtils.getMultiValue(data, "attrs/relation_vod_module_sign", "");
        topDataAboveModules = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(data, "attrs/is_special_top", "0"));
        touTAboveSlider = ConfigureUtils.getMultiValue(data, "attrs/lead_news_above_slide", "0");
        touTBelowSlider = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(data, "attrs/lead_news_below_slide", "0"));
        this.mRecyclerView = recyclerView;

        // The container is created once and kept for the helper's lifetime; every section is added
        // to or removed from this same instance, which is what lets tag lookups find earlier
        // views.
        mHeaderContainer = new LinearLayout(mContext);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHeaderContainer.setPadding(0, 0, 0, Util.toDip(5.0F));
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(data, "attrs/shouldShowSlideTitle", "1");

        String ratio = ConfigureUtils.getMultiValue(data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // spaceV is 0, so the full screen width is used for the height calculation.
        int spaceV = 0;
        if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio))
            slideHeight = (int) ((Variable.WIDTH - spaceV) * Float.parseFloat(ratio));
    }

    /**
     * Only text beginning with "{" or "[" is treated as data. Location and search are built before
     * parsing, so they survive a parse failure. Inside the try block sections are filled in a
     * fixed order, and container order follows the order of first creation: marquee (mode "1"),
     * slider, marquee (below-slider flag), top list, modules, marquee (mode "2"), horizontal
     * slider. A JSONException, which also occurs for a result starting with "[", skips every
     * section after the failing point but still runs the header attach step.
     */
    public void adapterData(String result, ArrayList<Mix12Bean> list, String linkUrl, String cityName, boolean isRefresh, IOnTouchListener touchListener) {
        if (result.startsWith("{") || result.startsWith("[")) {
            adapterLocation(linkUrl, cityName);
            adapterSearch(linkUrl, isRefresh, touchListener);
            JSONObject object = null;
            try {
                object = new JSONObject(result);
                // All three marquee calls share MARQUEE_TAG, so when more than one is enabled the
                // later calls find the existing view and only refresh its data instead of adding a
                // second one.
                if (TextUtils.equals(touTAboveSlider, "1"))
                    adapterMarquee(result);
                // Passing null means no extra item is appended to the slide list, which also keeps
                // the ad branch in adapterSliderData from running.
                adapterSliderData(object, null);
                if (touTBelowSlider)
                    adapterMarquee(result);
                adapterTopList(list);
                adapterModuleData(object);
                if (TextUtils.equals(touTAboveSlider, "2"))
                    adapterMarquee(result);
                adapterHorizontalData(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The header is attached only when at least one section exists, so an empty result
            // removes the whole header rather than leaving an empty padded strip.
            if (mHeaderContainer.getChildCount() > 0) {
                mRecyclerView.setHeaderView(mHeaderContainer);
            } else {
                mRecyclerView.removeHeaderView();
            }
            // Scrolls the list by one pixel after the header is set or removed.
            mRecyclerView.getRecyclerview().smoothScrollBy(0, 1);
        }
        //当有定位模块时，需要进行判断
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0"), false)) {
            adapterLocation(linkUrl, cityName);
            if (mHeaderContainer.getChildCount() > 0) {
                mRecyclerView.setHeaderView(mHeaderContainer);
            } else {
                mRecyclerView.removeHeaderView();
            }
        }
    }


    /**
     * Linear scan of the container's direct children; returns the first child whose tag string
     * equals the given tag, or null if none matches, including when the container is empty.
     */
    private View getSelectView(String tag) {
        int childCount = mHeaderContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mHeaderContainer.getChildAt(i);
            if (view.getTag() != null && TextUtils.equals(tag, view.getTag().toString())) {
                return view;
            }
        }
        return null;
    }

    /**
     * childCount is read once, so after a removal the later indices can run past the shrunken
     * child list; getChildAt then returns null, which the null check skips.
     */
    private void removeHeader(String tag) {
        int childCount = mHeaderContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mHeaderContainer.getChildAt(i);
            if (view != null && view.getTag() != null && TextUtils.equals(tag, view.getTag().toString())) {
                mHeaderContainer.removeView(view);
            }
        }
    }

    /**
     * Shown only when linkUrl contains "localColumn=1". An existing location view just gets the
     * new city name. A new one is built from the module's uniqueid and the LocationUIName
     * attribute, defaulting to "ModMixListStyle12Location". A missing flag never removes an
     * existing location view.
     */
    private void adapterLocation(String linkUrl, String cityName) {
        if (!TextUtils.isEmpty(linkUrl)) {
            if (linkUrl.contains("localColumn=1")) {//点播定位分类
                Mix12LocationView locationView = null;
                View view = getSelectView(LOCATION_TAG);
                if (view != null) {
                    locationView = (Mix12LocationView) view;
                    locationView.updateCity(cityName);
                } else {
                    locationView = new Mix12LocationView(mContext, module_data.get("uniqueid"),
                            ConfigureUtils.getMultiValue(module_data, "attrs/LocationUIName", "ModMixListStyle12Location"), cityName, linkUrl);
                    locationView.setTag(LOCATION_TAG);
                    mHeaderContainer.addView(locationView);
                }
            }
        }
    }

    /**
     * Shown only when linkUrl contains "showSearch=1". api_data and the touch listener are given
     * only when the view is first created. Later calls with isRefresh set only hide the hot keys
     * on the existing view, so newer api_data is not passed to it.
     */
    private void adapterSearch(String linkUrl, boolean isRefresh, IOnTouchListener touchListener) {
        if (!TextUtils.isEmpty(linkUrl)) {
            if (linkUrl.contains("showSearch=1")) {//搜索
                Mix12SearchView searchView = null;
                View view = getSelectView(SEARCH_TAG);
                if (view != null) {
                    searchView = (Mix12SearchView) view;
                    if (isRefresh) {
                        searchView.hideHotKeys();
                    }
                } else {
                    searchView = new Mix12SearchView(mContext, linkUrl, module_data);
                    searchView.setData(api_data);
                    searchView.setTouchListener(touchListener);
                    searchView.setTag(SEARCH_TAG);
                    mHeaderContainer.addView(searchView);
                }

            }
        }
    }


    /**
     * Reads slides from the JSON. On an empty list the slider section is removed. Otherwise the
     * titles are collected in the same index order as the slides, and the optional extra bean is
     * appended to both lists. The slider view is reused by tag or created through getSlideImage;
     * if no slider component is configured, nothing is shown.
     */
    private void adapterSliderData(JSONObject jsonObject, Mix12Bean bean) {
        ArrayList<Mix12Bean> slideList = ModMixListStyle12JsonUtil.getSlideList(jsonObject);
        ArrayList<String> titles = new ArrayList<>();
        if (listIsEmpty(slideList)) {
            removeHeader(SLIDER_TAG);
            return;
        }
        for (int i = 0; i < slideList.size(); i++) {
            titles.add(slideList.get(i).getTitle());
        }
        if (bean != null) {
            slideList.add(bean);
            titles.add(bean.getTitle());
        }

        SliderImageViewBase sliderImageViewBase = null;
        View view = getSelectView(SLIDER_TAG);
        if (view == null) {
            sliderImageViewBase = getSlideImage();
            if (sliderImageViewBase == null) return;
            sliderImageViewBase.setTag(SLIDER_TAG);
            mHeaderContainer.addView(sliderImageViewBase);
        } else {
            sliderImageViewBase = (SliderImageViewBase) view;
        }
        sliderImageViewBase.setVisibility(View.VISIBLE);
        sliderImageViewBase.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
        sliderImageViewBase.setTitles(titles);

        // The slider data list is built only when ad support is on and an extra bean was passed,
        // so calls from adapterData with a null bean never reach this branch.
        if (Variable.IS_OPEN_ADHUB && bean != null) {
            List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
            for (int j = 0; j < slideList.size(); j++) {
                Mix12Bean realBean = slideList.get(j);
                SliderDataBean sliderDataBean = new SliderDataBean();
                sliderDataBean.setAd(realBean.isAd());
                sliderDataBean.setTitle(realBean.getTitle());
                sliderDataBean.setResponse(realBean.getResponse());
                sliderDataBeanList.add(sliderDataBean);
            }
            if (sliderDataBeanList.size() > 0) {
                sliderImageViewBase.setSliderData(sliderDataBeanList, null);
            }
        }
        // videoList is kept index-aligned with slideList, one entry per slide, even when a slide's
        // video value is empty.
        List<String> videoList = new ArrayList<>();
        for (int i = 0; i < slideList.size(); i++) {
            videoList.add(slideList.get(i).getVideo());
        }
        sliderImageViewBase.setVideoList(videoList);
        sliderImageViewBase.setHeadItems(slideList);

        // The image callback reads slideList by the position the slider asks for, so positions
        // must stay within slideList.
        sliderImageViewBase.setImages(slideList.size() - 2, new LoadImageCallback() {
            @Override
            public void loadImage(int position, SliderImageViewItem viewItem) {
                initImageView(slideList, position, viewItem);
            }
        });

        // show runs last, after titles, videos, items and the image callback are all set.
        sliderImageViewBase.show(mContext);
    }

    /**
     * Fills one slider page from the slide at the given position. The date and title are filled
     * only if the item has a suspend view. When slide titles are turned off, the item's own title
     * view shows the title, followed by four spaces and "#" plus the column name; e.g. title
     * "Storm" and column "City" gives "Storm    #City", rendered fake-bold.
     */
    private void initImageView(List<Mix12Bean> list, int position, SliderImageViewItem viewItem) {
        Mix12Bean discoverTimelineBean = list.get(position);

        if (viewItem.getSlider_suspend_view() != null) {
            //如果打开了悬浮状态
            viewItem.getSuspend_date().setText(DataConvertUtil.formatTime(discoverTimelineBean.getPublish_time(),
                    "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            viewItem.getSuspend_title().setText(discoverTimelineBean.getTitle());
        }
        if (viewItem.getTitleView() != null && !ConvertUtils.toBoolean(shouldShowSlideTitle)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(discoverTimelineBean.getTitle())) {
                stringBuilder.append(discoverTimelineBean.getTitle());
            }
            if (!Util.isEmpty(discoverTimelineBean.getColumn_name())) {
                stringBuilder.append("    #" + discoverTimelineBean.getColumn_name());
            }
            viewItem.getTitleView().setText(stringBuilder.toString());
            viewItem.getTitleView().getPaint().setFakeBoldText(true);
        }

        ImageView imageView;
        // Exceptions while loading the image or wiring the click are printed and swallowed, so one
        // broken slide does not stop the slider from showing.
        try {
            imageView = viewItem.getImageView();
            if (!TextUtils.isEmpty(discoverTimelineBean.getImgUrl())) {
                // The URL is sized to the full screen width and slideHeight; an empty image URL
                // loads the loading_400 placeholder through ThemeUtil instead.
                String url = Util.getImageUrlByWidthHeight(discoverTimelineBean.getImgUrl(), Variable.WIDTH, slideHeight);
                ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
            } else {
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }

            // The listener captures the bean for this position, so each page opens its own item.
            // Ad clicks are reported only when ad support is on and the bean has a response.
            // Outlink statistics are sent before navigation.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> mapApg = new HashMap<String, String>();
                    if (discoverTimelineBean.isAd() && Variable.IS_OPEN_ADHUB && discoverTimelineBean.getResponse() != null) {
                        Util.AdHubClickEvent(discoverTimelineBean.getResponse());
                    }
                    if (!TextUtils.isEmpty(discoverTimelineBean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, discoverTimelineBean);
                    }
                    goDetail(discoverTimelineBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The module view comes from CompUtil and is reused by tag. It is dropped when the news list
     * is empty, when no component is configured, or later through the callback when the component
     * reports canLoad false.
     */
    private void adapterModuleData(JSONObject json) {
        ArrayList<NewsBean> newsListOfModule = NewsJsonUtil.getNewsListOfModule(json);
        if (listIsEmpty(newsListOfModule)) {
            removeHeader(MODULE_TAG);
            return;
        }
        CompModuleBase compModuleBase = null;
        View view = getSelectView(MODULE_TAG);
        if (view == null) {
            compModuleBase = CompUtil.getCompModule(mContext, module_data);
            if (compModuleBase == null) return;
            compModuleBase.setTag(MODULE_TAG);
            mHeaderContainer.addView(compModuleBase);
        } else {
            compModuleBase = (CompModuleBase) view;
        }

        if (compModuleBase != null) {
            compModuleBase.initData(newsListOfModule, new CompModuleBase.INavigatorListener() {
                @Override
                public void handleCompModuleView(boolean canLoad) {
                    if (!canLoad) {
                        removeHeader(MODULE_TAG);
                    }
                }
            });
        }
    }


    /**
     * Shows the caller-supplied top items in a vertical RecyclerView using the header adapter. The
     * adapter is read back from the view so that both the reused and the new case refill the same
     * instance. clearData before appendData replaces the old rows instead of adding to them.
     */
    private void adapterTopList(ArrayList<Mix12Bean> lists) {
        RecyclerView recyclerView = null;

        if (lists == null || lists.size() == 0) {
            removeHeader(TOP_TAG);
            return;
        }
        View view = getSelectView(TOP_TAG);
        ModMixListStyle12AdapterForHeader adapter = null;
        if (view == null) {
            recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            adapter = new ModMixListStyle12AdapterForHeader(mContext);
            recyclerView.setAdapter(adapter);
            recyclerView.setTag(TOP_TAG);
            mHeaderContainer.addView(recyclerView,
                    new LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            recyclerView = (RecyclerView) view;
        }
        adapter = (ModMixListStyle12AdapterForHeader) recyclerView.getAdapter();
        // The adapter receives the module's uniqueid, with an empty string when it is missing.
        adapter.setParams(ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
        adapter.clearData();
        adapter.appendData(lists);
    }

    /**
     * The horizontal slider is dropped when the news list is empty or when CompUtil returns no
     * component; otherwise it is created once and reloaded with the new list on each call.
     */
    private void adapterHorizontalData(JSONObject jsonObject) {
        ArrayList<NewsBean> newsList = NewsJsonUtil.getNewsHorizontalSliderData(jsonObject);
        if (listIsEmpty(newsList)) {
            removeHeader(HORIZONTAL_TAG);
            return;
        }
        HorizontallySliderViewBase sliderViewBase = null;
        View view = getSelectView(HORIZONTAL_TAG);

        if (view == null) {
            sliderViewBase = CompUtil.getHorizontallySliderView(mContext, module_data);
            if (sliderViewBase == null) return;
            sliderViewBase.setTag(HORIZONTAL_TAG);
            mHeaderContainer.addView(sliderViewBase);
        } else {
            sliderViewBase = (HorizontallySliderViewBase) view;
        }

        sliderViewBase.load(newsList);
    }

    /**
     * Forwards a window visibility change to the marquee adapter's listener; does nothing when
     * there is no marquee section or the adapter has no listener.
     */
    public void setOnWindowVisibilityChangedListener(int visibility) {
        View view = getSelectView(MARQUEE_TAG);
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            ModMixListStyle12AdapterForHeader adapter = (ModMixListStyle12AdapterForHeader) recyclerView.getAdapter();
            if (adapter != null && adapter.getOnWindowVisibilityChangedListener() != null)
                adapter.getOnWindowVisibilityChangedListener().setOnWindowVisibilityChangedListener(visibility);
        }
    }

    /**
     * Parses lead news from the raw result string rather than the parsed JSONObject. It is built
     * the same way as the top list, with its own tag, and its data is replaced wholesale on each
     * call.
     */
    private void adapterMarquee(String result) {
        ArrayList<Mix12Bean> breakinData = ModMixListStyle12JsonUtil.getTouTList(result);
        RecyclerView recyclerView = null;
        if (listIsEmpty(breakinData)) {
            removeHeader(MARQUEE_TAG);
            return;
        }
        View view = getSelectView(MARQUEE_TAG);
        ModMixListStyle12AdapterForHeader adapter = null;
        if (view == null) {
            recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            adapter = new ModMixListStyle12AdapterForHeader(mContext);
            recyclerView.setAdapter(adapter);
            recyclerView.setTag(MARQUEE_TAG);
            mHeaderContainer.addView(recyclerView,
                    new LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            recyclerView = (RecyclerView) view;
        }
        adapter = (ModMixListStyle12AdapterForHeader) recyclerView.getAdapter();
        adapter.setParams(ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
        adapter.clearData();
        adapter.appendData(breakinData);
    }

    /**
     * "vod" items record the current user and a millisecond timestamp on the bean, then store its
     * JSON under its id through ExtendDBUtil before navigating. They go to
     * relation_vod_module_sign when it is configured, otherwise to the module mapped to "vod" in
     * module_go_map. All other items are routed by module id and outlink, with the whole bean
     * passed in the bundle.
     */
    public void goDetail(Mix12Bean discoverTimelineBean) {
        if (TextUtils.equals("vod", discoverTimelineBean.getModule_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", discoverTimelineBean.getId());
            bundle.putString("title", discoverTimelineBean.getTitle());
            bundle.putString("content_fromid", discoverTimelineBean.getContent_fromid());
            bundle.putString("from", discoverTimelineBean.getFrom());
            bundle.putString("channelTag", discoverTimelineBean.getChannelTag());
            bundle.putString("third_id", discoverTimelineBean.getThird_id());
            bundle.putString("third_sec_id", discoverTimelineBean.getThird_sec_id());
            discoverTimelineBean.setUser_id(Variable.SETTING_USER_ID);
            discoverTimelineBean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(discoverTimelineBean), discoverTimelineBean.getId());
            if (!TextUtils.isEmpty(relation_vod_module_sign)) {
                Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
            } else {
                String temp_id = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, "vod", "");
                Go2Util.goTo(mContext, temp_id, "", "", bundle);
            }
        } else {
            // Title and content_fromid are always added to the route extras; the source-related
            // extras (channel, third ids, recId, infoId) are added only when from is non-empty.
            Map<String, String> extraMap = new HashMap<>();
            Bundle bundle = new Bundle();
            bundle.putString("id", discoverTimelineBean.getId());
            extraMap.put("title", discoverTimelineBean.getTitle());
            extraMap.put("content_fromid", discoverTimelineBean.getContent_fromid());
            if (!TextUtils.isEmpty(discoverTimelineBean.getFrom())) {
                extraMap.put("from", discoverTimelineBean.getFrom());
                extraMap.put("channelTag", discoverTimelineBean.getChannelTag());
                extraMap.put("third_id", discoverTimelineBean.getThird_id());
                extraMap.put("third_sec_id", discoverTimelineBean.getThird_sec_id());
                extraMap.put("recId", discoverTimelineBean.getRecId());
                extraMap.put("infoId", discoverTimelineBean.getInfoId());
            }
            bundle.putSerializable("itemBaseBean", discoverTimelineBean);
            // Navigation happens before the browse history is saved and statistics are sent, so
            // those run after the new screen has been requested.
            Go2Util.goTo(mContext, Go2Util.join(discoverTimelineBean.getModule_id(), "", extraMap), discoverTimelineBean.getOutlink(), "", bundle);
            BrowseHistoryDBUtil.save(Util.getFinalDb(), discoverTimelineBean.getContent_id(), discoverTimelineBean.getId(), discoverTimelineBean.getContent_fromid(), discoverTimelineBean.getImgUrl(), discoverTimelineBean.getOutlink(), discoverTimelineBean.getModule_id(),
                    discoverTimelineBean.getTitle(), discoverTimelineBean.getPublish_time(), "");
            // "special" items send an extra traffic_statistics page-action report built from the
            // column name, title and content URL.
            if (TextUtils.equals(discoverTimelineBean.getModule_id(), "special")) {
                HGLNewsReport.sendNewsReportByPlat("traffic_statistics",
                        NewsReportDataUtil.getPageActionParams(mContext, discoverTimelineBean.getColumn_name(),
                                discoverTimelineBean.getTitle(), discoverTimelineBean.getContent_url())
                );
            }
            //大内容数据统计
            if (!TextUtils.isEmpty(discoverTimelineBean.getOutlink())) {
                HGLNewsReport.sendNewsReportWithDict(
                        NewsReportDataUtil.getContentDataParams(mContext, getCloudStatiticsBean(discoverTimelineBean), String.valueOf(StatsEventType.click))
                );
            }
        }
    }

    /**
     * Returns null for a null bean. Otherwise it copies the item's statistics fields into a new
     * share bean, with both content_id and id taken from the item's id and the content type fixed
     * to CloudContentType.content.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean newsBean) {
        CloudStatisticsShareBean cloudStatiticsBean = null;
        if (newsBean != null) {
            cloudStatiticsBean = new CloudStatisticsShareBean();
            cloudStatiticsBean.setSite_id(newsBean.getSite_id());
            cloudStatiticsBean.setBundle_id(newsBean.getBundle_id());
            cloudStatiticsBean.setColumn_id(newsBean.getColumn_id());
            cloudStatiticsBean.setColumn_name(newsBean.getColumn_name());
            cloudStatiticsBean.setContent_fromid(newsBean.getContent_fromid());
            cloudStatiticsBean.setContent_id(newsBean.getId());
            cloudStatiticsBean.setPublish_time(newsBean.getPublish_time());
            cloudStatiticsBean.setTitle(newsBean.getTitle());
            cloudStatiticsBean.setModule_id(newsBean.getModule_id());
            cloudStatiticsBean.setContent_type(String.valueOf(CloudContentType.content));
            cloudStatiticsBean.setId(newsBean.getId());
        }
        return cloudStatiticsBean;
    }

    /**
     * The height starts from attrs/slideHeight (default 200) passed through Util.parseSize320, and
     * is replaced by width × ratio whenever the ratio is set and not "0". This is the same formula
     * as the constructor, so slider size and image URL size agree. It returns null when CompUtil
     * provides no slider, and callers then skip the section.
     */
    private SliderImageViewBase getSlideImage() {
        int spaceH = 0;
        int slideWidth = Variable.WIDTH - spaceH;
        int slideHeight_default = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));

        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio))
            slideHeight_default = (int) ((Variable.WIDTH - spaceH) * Float.parseFloat(ratio));
        SliderImageViewBase sliderImageViewBase = CompUtil.getSliderImage(mContext, module_data);
        if (sliderImageViewBase != null) {
            sliderImageViewBase.setAttr(mContext, module_data, slideWidth, slideHeight_default);
            // The slider starts at indicator position 0, and its pager background follows
            // listBackground, then globalBackground, falling back to "#000000".
            sliderImageViewBase.setPageIndicator(0);
            sliderImageViewBase.setVisibility(View.VISIBLE);
            if (sliderImageViewBase.getPager() != null) {
                sliderImageViewBase.getPager().setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));

            }
            return sliderImageViewBase;
        }
        return null;
    }

    /**
     * Treats null and size zero alike, so every adapter method can hand over a parser result
     * unchecked.
     */
    private boolean listIsEmpty(List lists) {
        if (lists == null || lists.size() == 0) return true;
        return false;
    }

    //返回头部高度
    public int getHeaderHeight() {
        return mHeaderContainer == null ? 0 : mHeaderContainer.getMeasuredHeight();
    }

    /**
     * Returns 0 when the configured aspect ratio is empty or "0".
     */
    public int getSlideHeight() {
        return slideHeight;
    }
}
