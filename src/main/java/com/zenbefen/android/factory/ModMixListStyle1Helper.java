/*
 * Fills the header area of a SmartRecyclerViewLayout from one JSON payload, and supplies the
 * subscribe component and AdHub ads for the list below it. The constructor reads display settings
 * from module_data once. adapterData then parses the JSON and runs the slider, scrolling title,
 * module card, marquee and Google ad steps. Each step reuses the view the layout already holds or
 * creates and registers one, and removes it when its data is empty. setCDSPAdView must be called
 * before adapterData for the extra slider page to appear, and adHubDataAccept loads ads by
 * reflection and reports them through AdResponseListener.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MarqueeFlipperView;
import com.zenbefen.android.factory.view.MixTitleHScrollView;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModMixListStyle1Helper {

    private Context mContext;
    private Map<String, String> module_data;
    private boolean rollNewsAboveCards;
    private CompSubscirbeBase compSubscirbeBase;
    private MixTitleHScrollView mMixTitleHScrollView;
    /**
     * Kept as the raw config text ("1" by default) and turned into a boolean with
     * ConvertUtils.toBoolean each time the slider is adapted.
     */
    private String shouldShowSlideTitle;

    /**
     * Height in pixels requested for slider images; it stays 0 when the aspect ratio setting is
     * empty or "0".
     */
    private int slideHeight;

    /**
     * Ad unit ids keyed by name, parsed from attrs/gooleAdUnitId by Util.getSplitMap with ";" as
     * separator; only the entry under Constants.indexTopUnitId is used here.
     */
    private Map<String, String> GoogleAdUnidMap;

    private SmartRecyclerViewLayout smartRecycleViewLayout;

    public ModMixListStyle1Helper(Context mContext
            , Map<String, String> module_data, SmartRecyclerViewLayout smartRecycleViewLayout) {
        this.smartRecycleViewLayout = smartRecycleViewLayout;
        this.mContext = mContext;
        this.module_data = module_data;
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
        subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine", "");
        rollNewsAboveCards = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/rollNewsAboveCards", "0"));

        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
            // Height is the screen width times the ratio; the DESITY term is multiplied by 0, so
            // it subtracts nothing. Example: WIDTH 1080 and ratio 0.563 give 608.04, which the
            // cast cuts to 608.
            slideHeight = (int) ((Variable.WIDTH - Variable.DESITY * 0) * Float.parseFloat(ratio));
        }

        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(module_data, "attrs/gooleAdUnitId", ""), ";");
    }

    public void adapterData(String json, NewsBean rollNewsBean) {
        // Anything empty or not starting with "{" returns before any view is touched, so the
        // headers from the previous call stay as they are.
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) {
            return;
        }
        try {
            // Both branches run the same steps; the flag only moves the scrolling title view from
            // second place to last. An exception from parsing or from any step stops the remaining
            // steps and is printed.
            if (this.rollNewsAboveCards) {
                JSONObject jsonObject = new JSONObject(json);
                adapterSliderData(jsonObject, rollNewsBean);
                adapterMixTitleHScrollView(jsonObject);
                adapterModuleData(jsonObject);
                adapterMarqueeView(jsonObject);

                insertGoogleAd();
            } else {
                JSONObject jsonObject = new JSONObject(json);
                adapterSliderData(jsonObject, rollNewsBean);
                adapterModuleData(jsonObject);
                adapterMarqueeView(jsonObject);
                insertGoogleAd();
                adapterMixTitleHScrollView(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertGoogleAd() {
        // The Google ad header is added only when the map has a non-empty id under
        // Constants.indexTopUnitId; otherwise an ad view added earlier is left in place.
        if (GoogleAdUnidMap != null && !TextUtils.isEmpty((GoogleAdUnidMap.get(Constants.indexTopUnitId)))) {
            adapterGoogleAdView(GoogleAdUnidMap.get(Constants.indexTopUnitId));
        }
    }

    /**
     * Optional ad view supplied from outside and shown as an extra slider page; adapterSliderData
     * adds the placeholder page only when this is non-null, so it must be set before adapterData.
     */
    private View cdspAdView;

    public void setCDSPAdView(View v) {
        this.cdspAdView = v;
    }

    private void adapterMarqueeView(JSONObject jsonObject) {
        ArrayList<NewsBean> newsBeans = NewsJsonUtil.getNewsListOfTurn(jsonObject);
        NewsBean rollNews = NewsJsonUtil.getNewsBeanOfRoll(jsonObject);
        // The marquee header is dropped only when both the turn list and the roll news are
        // missing; either one alone keeps it.
        if (listIsEmpty(newsBeans) && rollNews == null) {
            smartRecycleViewLayout.removeMarQHeaderView();
            return;
        }
        // The layout holds the header view; it is created and registered once, and later calls
        // only pass new data to it.
        MarqueeFlipperView marqueeFlipperView = (MarqueeFlipperView) smartRecycleViewLayout.getMarqueeView();
        if (marqueeFlipperView == null) {
            marqueeFlipperView = MarqueeFlipperView.getInstance(mContext);
            marqueeFlipperView.setModule_data(module_data);
            smartRecycleViewLayout.setMarQHeaderView(marqueeFlipperView);
        }
        marqueeFlipperView.initData(newsBeans, rollNews);
    }

    private void adapterGoogleAdView(String googleAdIds) {
        // Once created, the ad view is kept, so later calls with other ids do not change its ad
        // unit.
        CompGoogleAdBase googleAd = (CompGoogleAdBase) smartRecycleViewLayout.getGoogleAdView();
        if (googleAd == null) {
            googleAd = CompUtil.getCompGoogleAd(mContext, googleAdIds, Constants.CompGoogleAdBannerStyle);
            // The ad view is stored as the Google ad view first, so setMarQHeaderView adds it
            // beside the marquee instead of replacing it, and getGoogleAdView finds it on the next
            // call.
            smartRecycleViewLayout.setGoogleAdView(googleAd);
            smartRecycleViewLayout.setMarQHeaderView(googleAd);
        }
    }

    private void adapterMixTitleHScrollView(JSONObject jsonObject) {
        ArrayList<NewsBean> newsBeans = NewsJsonUtil.getNewsBeanOfCycle(jsonObject);
        if (listIsEmpty(newsBeans)) {
            smartRecycleViewLayout.removeMixTitleHScrollView();
            return;
        }
        mMixTitleHScrollView = (MixTitleHScrollView) smartRecycleViewLayout.getMixTitleHScrollView();
        if (mMixTitleHScrollView == null) {
            mMixTitleHScrollView = MixTitleHScrollView.getInstance(mContext);
            mMixTitleHScrollView.setModule_data(module_data);
            smartRecycleViewLayout.setMixTitleHScrollView(mMixTitleHScrollView);
        }
        mMixTitleHScrollView.showRollNews(newsBeans);
    }

    /**
     * Returns null until adapterMixTitleHScrollView has run with a non-empty cycle list.
     */
    public MarqueeView getViewFlipper() {
        if (mMixTitleHScrollView != null) {
            return mMixTitleHScrollView.getViewFlipper();
        }
        return null;
    }

    private void adapterModuleData(final JSONObject jsonObject) {
        ArrayList<NewsBean> newsBeans_Magazine = NewsJsonUtil.getNewsListOfModule(jsonObject);
        // The card view is created once through CompUtil.getCompModule; if that returns null, the
        // module news is not shown.
        CompModuleBase comModuleView = (CompModuleBase) smartRecycleViewLayout.getCardView();
        if (comModuleView == null) {
            comModuleView = CompUtil.getCompModule(mContext, module_data);
            if (comModuleView != null) {
                smartRecycleViewLayout.setCardHeaderView(comModuleView, false);
            }
        }
        if (comModuleView != null) {
            // The listener removes the card header when it reports false for isCompModuleViewEmpty
            // and leaves it in place when it reports true.
            comModuleView.initData(newsBeans_Magazine, new CompModuleBase.INavigatorListener() {
                @Override
                public void handleCompModuleView(boolean isCompModuleViewEmpty) {
                    if (!isCompModuleViewEmpty) {
                        smartRecycleViewLayout.removeCardHeaderView();
                    }
                }
            });
        }
    }

    private void adapterSliderData(JSONObject jsonObject, NewsBean rollNewsBean) {
        ArrayList<NewsBean> newsBeans_slider = NewsJsonUtil.getNewsListOfSlide(jsonObject);
        final ArrayList<String> titles = new ArrayList<>();
        // Without slider news the header is removed before the CDSP page or roll news is
        // considered, so neither can show on its own.
        if (listIsEmpty(newsBeans_slider)) {
            smartRecycleViewLayout.removeHeaderView();
            return;
        }
        // Page order is the slider news, then one CDSP placeholder with an empty title, then the
        // roll news. Example: three slides plus both extras give five items, with titles [t1, t2,
        // t3, "", roll title] at the same indexes.
        if (cdspAdView != null) {
            NewsBean newsBean = new NewsBean();
            newsBean.setCDSPAd(true);
            newsBean.setTitle("");
            newsBeans_slider.add(newsBean);
        }
        for (int i = 0; i < newsBeans_slider.size(); i++) {
            titles.add(newsBeans_slider.get(i).getTitle());
        }
        if (rollNewsBean != null) {
            newsBeans_slider.add(rollNewsBean);
            titles.add(rollNewsBean.getTitle());
        }
        final ArrayList<NewsBean> slideItems = newsBeans_slider;
        // The slider is reused from the layout if present; getSlideImage may return null, and then
        // nothing more is set.
        SliderImageViewBase sliderImageViewBase = (SliderImageViewBase) smartRecycleViewLayout.getHeaderView();
        if (sliderImageViewBase == null) {
            sliderImageViewBase = getSlideImage();
            if (sliderImageViewBase != null)
                smartRecycleViewLayout.setHeaderView(sliderImageViewBase);
        }
        if (sliderImageViewBase == null) {
            return;
        }
        sliderImageViewBase.setVisibility(View.VISIBLE);
        sliderImageViewBase.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
        sliderImageViewBase.setTitles(titles);
        // AdHub slider data is built only when AdHub is on and roll news is given; each page
        // copies its ad flag, title and response.
        if (Variable.IS_OPEN_ADHUB) {
            if (rollNewsBean != null) {
                List<SliderDataBean> mSliderData = new ArrayList<>();
                for (int i = 0; i < slideItems.size(); i++) {
                    NewsBean bean = slideItems.get(i);
                    SliderDataBean sliderData = new SliderDataBean();
                    sliderData.setAd(bean.isAd());
                    sliderData.setTitle(bean.getTitle());
                    sliderData.setResponse(bean.getResponse());
                    mSliderData.add(sliderData);
                }
                if (mSliderData.size() > 0) {
                    sliderImageViewBase.setSliderData(mSliderData, null);
                }
            }
        }
        sliderImageViewBase.setHeadItems(slideItems);
        // Images load lazily: the slider calls back with a page index into slideItems, and
        // initImageView fills that page.
        sliderImageViewBase.setImages(slideItems.size() - 2, new LoadImageCallback() {
            @Override
            public void loadImage(int loadPosition, SliderImageViewItem sliderImageView) {
                initImageView(slideItems, loadPosition, sliderImageView);
            }
        });
        sliderImageViewBase.show(mContext);
    }

    private void initImageView(final List<NewsBean> slideItems, int loadPosition, SliderImageViewItem sliderImageView) {
        // The CDSP page shows the shared cdspAdView instead of an image. The view is first
        // detached from its current parent, because Android throws IllegalStateException when a
        // view that already has a parent is added to another.
        final NewsBean bean = slideItems.get(loadPosition);
        if (bean.isCDSPAd() && cdspAdView != null) {
            sliderImageView.removeAllViews();
            if (cdspAdView.getParent() != null) {
                ((ViewGroup) cdspAdView.getParent()).removeView(cdspAdView);
            }
            sliderImageView.addView(cdspAdView);
            return;
        }
        // The date uses a month-day pattern built from the localized mix_month and mix_day
        // strings.
        if (sliderImageView.getSlider_suspend_view() != null) {
            sliderImageView.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            sliderImageView.getSuspend_title().setText(bean.getTitle());
        }
        ImageView slideImageView = sliderImageView.getImageView();
        // With no image URL, ThemeUtil shows the loading_400 placeholder; with one, the URL is
        // sized to the screen width and slideHeight.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
            ImageLoaderUtil.loadingImg(mContext, url, slideImageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mContext, slideImageView, ImageLoaderUtil.loading_400);
        }
        slideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On click, an AdHub ad reports its click first and a news item with an outlink
                // records statistics. Navigation then runs with title and content_fromid in the
                // link map and the id plus a share bean in the bundle, and finally the item is
                // saved to browse history.
                Map<String, String> map = new HashMap<>();
                if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                    Util.AdHubClickEvent(bean.getResponse());
                }
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                }
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putSerializable("CloudStatisticsbean", NewsJsonUtil.getCloudShareBean(bean));
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map)
                        , bean.getOutlink(), "", bundle);
                BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
            }
        });
    }

    private SliderImageViewBase getSlideImage() {
        int width = Variable.WIDTH;
        // Default height is attrs/slideHeight (200 if unset) scaled by Util.parseSize320; a
        // non-empty, non-zero slider_aspect_ratio replaces it using the same width-times-ratio
        // rule as slideHeight.
        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
            height = (int) ((Variable.WIDTH - Variable.DESITY * 0) * Float.parseFloat(ratio));
        }

        SliderImageViewBase imageView = CompUtil.getSliderImage(mContext, module_data);
        if (imageView != null) {
            imageView.setAttr(mContext, module_data, width, height);
            imageView.setPageIndicator(0);//遮罩
            imageView.setVisibility(View.VISIBLE);
            return imageView;
        }
        return null;
    }

    /**
     * Null and empty lists both count as empty.
     */
    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    //-------------------------------------------cdsp关注--------------------------------------------

    private final String subscribeLine;

    /**
     * The subscribe component exists only when subscribeLine parses as an int; any other value,
     * including the default empty string, clears the cached component and returns null. The first
     * successful call creates it and sets params and module_data; later calls only refresh it, so
     * a different params value is not applied.
     */
    public CompSubscirbeBase getComSubscribeView(String params) {
        try {
            Integer.parseInt(subscribeLine);
        } catch (Exception e) {
            compSubscirbeBase = null;
            return null;
        }
        if (compSubscirbeBase == null) {
            compSubscirbeBase = CompUtil.getCompSubscribe(mContext, module_data);
            if (compSubscirbeBase != null) {
                compSubscirbeBase.setParams(params);
                compSubscirbeBase.setModule_data(module_data);
            }
        } else {
            compSubscirbeBase.refreshData();
        }
        return compSubscirbeBase;
    }

    /**
     * Does nothing until getComSubscribeView has created the component; the list is passed with an
     * empty NewsBean.
     */
    public void setSubscribePosition(ArrayList list) {
        if (compSubscirbeBase != null) {
            compSubscirbeBase.setDataList(list, new NewsBean());
        }
    }
    //----------------------------------------广告ADHub------------------------------------------------

    private int position;
    /**
     * position is the slot passed to each load call and count tallies callbacks; both are reset on
     * every adHubDataAccept call and shared with the proxy.
     */
    private int count;

    /**
     * Returns without loading when AdHub or AdHub content is off, or when no ad ids are
     * configured. Ids are loaded from index adCount up to, but not including, the smaller of adEnd
     * and the id count, so a channel matching neither rule loads nothing.
     */
    public void adHubDataAccept(String classId, String channelName, String tags, AdResponseListener listener) {
        if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT) return;
        position = 0;
        count = 0;
        int adCount = 0;
        int adEnd = 0;
        // For the "推荐" channel (by name, by tag, or by class id tuijian), ids 0 to 4 are loaded
        // with positions -1 to 3, and count starts at -1 so it reaches 4 after five callbacks.
        if (TextUtils.equals(channelName, "推荐") || (tags != null && tags.contains("推荐")) || TextUtils.equals(classId, "tuijian")) {
            position = -1;
            count = -1;
            adEnd = 5;
        }
        // For the "民生" channel, ids 5 to 8 are loaded with positions 0 to 3, and count reaches 4
        // after four callbacks.
        if (TextUtils.equals(channelName, "民生") || (tags != null && tags.contains("民生"))) {
            adCount = 5;
            adEnd = 9;
        }
        if (TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) return;
        final String[] adids = Variable.ADHUB_AD_ID_SETS.split(",");
        final List<NewsBean> adHubBeans = new ArrayList<>();
        try {
            // The AdHub classes are looked up by name; if they are absent, the lookup throws and
            // the general catch only logs the message.
            Class<?> adSlotCls = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Class<?> adSlotCallbackCls = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");
            Method loadAd = adSlotCls.getMethod("loadAdHubData", Context.class, String.class, int.class, adSlotCallbackCls);
            // The proxy implements AdHubResponseListener at runtime; every method called on it
            // counts toward count, not only onAdLoaded.
            Object callbackProxy = Proxy.newProxyInstance(ModMixListStyle1SubFragment.class.getClassLoader(), new Class[]{adSlotCallbackCls},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            count++;
                            if (TextUtils.equals(method.getName(), "onAdLoaded")) {
                                AdHubResponseBean adHubResponseBean = (AdHubResponseBean) args[0];
                                Log.e("AdHub", "onAdLoaded:" + adHubResponseBean.toString());
                                NewsBean bean = new NewsBean();
                                // Position -1 marks a slide ad, and positions 0 to 3 map to list
                                // positions 4, 10, 16 and 25; any other position leaves both
                                // unset.
                                switch (adHubResponseBean.getPosition()) {
                                    case -1:
                                        bean.setSlide(true);
                                        break;
                                    case 0:
                                        bean.setAdPos(4);
                                        break;
                                    case 1:
                                        bean.setAdPos(10);
                                        break;
                                    case 2:
                                        bean.setAdPos(16);
                                        break;
                                    case 3:
                                        bean.setAdPos(25);
                                        break;
                                }
                                bean.setResponse(adHubResponseBean.getResponse());
                                bean.setCssid("9");
                                bean.setModule_id("ad");
                                bean.setCard_mark("");
                                bean.setCard_mark_color("");
                                bean.setTitle(adHubResponseBean.getHeadline());
                                bean.setOutlink(adHubResponseBean.getClickUrl());
                                bean.setImgUrl(adHubResponseBean.getImageUrls() != null && adHubResponseBean.getImageUrls().size() > 0 ? adHubResponseBean.getImageUrls().get(0) : "");
                                bean.setAd(true);
                                // List ads are gathered in adHubBeans and the whole list is
                                // reported after each loaded ad; a slide ad is reported on its own
                                // first.
                                if (adHubResponseBean.getPosition() != -1) {
                                    adHubBeans.add(bean);
                                } else if (listener != null) {
                                    listener.adResponse(bean, false);
                                }
                                listener.adResponse(adHubBeans, false);
                            }
                            // Reaching four callbacks signals completion with a null bean and
                            // true.
                            if (count >= 4) {
                                listener.adResponse(null, true);
                            }
                            return null;
                        }
                    });
            for (int i = adCount; i < (adids.length < adEnd ? adids.length : adEnd); i++) {
                // The static loadAdHubData is invoked with a null target; position rises by one
                // per id, so each request carries its own slot.
                loadAd.invoke(null, mContext, adids[i], position, callbackProxy);
                position++;
            }
        } catch (InvocationTargetException e) {
            System.out.println("此处接收被调用方法内部未被捕获的异常");
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            Log.e("AdHub", "loadAdHubData:" + e.getMessage());
        }
    }

    /**
     * Receives either a single slide ad NewsBean or the list of list ads with onFinished false,
     * then null with true once count reaches 4.
     */
    public interface AdResponseListener {
        void adResponse(Object bean, Boolean onFinished);
    }

}
