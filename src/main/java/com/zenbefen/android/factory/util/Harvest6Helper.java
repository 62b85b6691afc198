/*
 * Drives the slider header of a Harvest6 list and builds the bundles used to share or comment on a
 * Harvest6ItemBean. The constructor fixes the slide height from the module's slider aspect ratio
 * and the screen width. adapterSliderData then parses image JSON into items, creates the slider
 * header on first use, and binds titles and a per-position image loader. Each slide's click
 * handler opens the item and records it in browse history. The static helpers need no instance and
 * turn one item into a Bundle for the share screen or the comment screen.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Harvest6Helper {

    /**
     * module_data is the module configuration, used for slider attributes and for the module sign
     * passed along when an item is opened.
     */
    private Context mContext;
    /**
     * Pixel height of each slide, computed once in the constructor.
     */
    private int slideHeight;
    private SliderImageViewBase sliderImageView;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private Map<String, String> module_data;

    public Harvest6Helper(Context context, Map<String, String> module_data, SmartRecyclerViewLayout smartRecyclerViewLayout) {
        mContext = context;
        this.module_data = module_data;
        this.smartRecyclerViewLayout = smartRecyclerViewLayout;
        // The ratio defaults to 0.563 when the module sets none; with a screen width of 1080
        // pixels that gives (int)(1080 * 0.563) = 608.
        String aspect = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        slideHeight = (int) (Variable.WIDTH * ConvertUtils.toFloat(aspect));
    }

    /**
     * Any exception while parsing or binding is printed and swallowed, so a string that is not a
     * JSON array leaves the header as it was.
     */
    public void adapterSliderData(String imgJson) {
        try {
            final ArrayList slideList = Harvest6JsonUtil.getItemBeanList(new JSONArray(imgJson));
            final ArrayList<String> list = new ArrayList<>();
            // An empty result removes the header entirely instead of showing an empty slider.
            if (listIsEmpty(slideList)) {
                smartRecyclerViewLayout.removeHeaderView();
                return;
            }
            for (int i = 0; i < slideList.size(); i++) {
                Harvest6ItemBean item = (Harvest6ItemBean) slideList.get(i);
                list.add(item.getTitle());
            }
            // The header is reused across calls; getSlideImage builds and attaches one only when
            // the layout has none yet.
            SliderImageViewBase headerView = (SliderImageViewBase) smartRecyclerViewLayout.getHeaderView();
            if (headerView == null) {
                headerView = getSlideImage();
                if (headerView != null) {
                    smartRecyclerViewLayout.setHeaderView(headerView);
                }
            }
            headerView.setVisibility(View.VISIBLE);
            headerView.setTitles(list);
            headerView.setHeadItems(slideList);
            // Images are loaded through the callback, which receives a list position and the item
            // view to fill.
            headerView.setImages(slideList.size() - 2, new LoadImageCallback() {
                @Override
                public void loadImage(final int pos, SliderImageViewItem mHeaderItem) {
                    initImageView(slideList, pos, mHeaderItem);
                }
            });
            headerView.show(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the image for one slide at Variable.WIDTH by slideHeight and sets its click action. On
     * click, an ad item with AdHub enabled and a response fires the ad click event, an item with
     * an outlink is reported to statistics, and then the item is opened through Go2Util and saved
     * to browse history, in that order.
     */
    private void initImageView(final List slideList, final int pos, SliderImageViewItem mHeaderItem) {
        final Harvest6ItemBean item = (Harvest6ItemBean) slideList.get(pos);
        try {
            ImageView imageView = mHeaderItem.getImageView();
            ImageLoaderUtil.loadingImg(mContext, item.getImgUrl(), imageView, ImageLoaderUtil.loading_400, Variable.WIDTH, slideHeight);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Carries id, title, content_fromid and the module's uniqueid, as
                    // moduleSignForApi, into the link that Go2Util builds from the item's module
                    // id.
                    Map<String, String> infoMap = new HashMap<>();
                    if (item.isAd() && Variable.IS_OPEN_ADHUB && item.getResponse() != null) {
                        Util.AdHubClickEvent(item.getResponse());
                    }
                    if (!TextUtils.isEmpty(item.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, item);
                    }
                    infoMap.put("id", item.getId());
                    infoMap.put("title", item.getTitle());
                    infoMap.put("content_fromid", item.getContent_fromid());
                    infoMap.put("moduleSignForApi", module_data.get("uniqueid"));
                    Go2Util.goTo(mContext, Go2Util.join(item.getModule_id(), "", infoMap), item.getOutlink(), "", null);
                    BrowseHistoryDBUtil.save(
                            Util.getFinalDb(),
                            item.getContent_id(),
                            item.getId(),
                            item.getContent_fromid(),
                            item.getImgUrl(),
                            item.getOutlink(),
                            item.getModule_id(),
                            item.getTitle(),
                            item.getPublish_time(),
                            ""
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when CompUtil provides no slider for this module; otherwise sets its size from
     * the module attributes, selects the first indicator and makes it visible.
     */
    private SliderImageViewBase getSlideImage() {
        SliderImageViewBase sliderImageView = CompUtil.getSliderImage(mContext, module_data);
        if (sliderImageView != null) {
            sliderImageView.setAttr(mContext, module_data, Variable.WIDTH, slideHeight);
            sliderImageView.setPageIndicator(0);
            sliderImageView.setVisibility(View.VISIBLE);
        }
        return sliderImageView;
    }

    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Hides zero: "0", null and empty all give an empty string, and any other value is returned as
     * it is, so "12" stays "12".
     */
    public static String getText(final String count) {
        if (TextUtils.equals(count, "0")) {
            return "";
        } else {
            if (!TextUtils.isEmpty(count))
                return count;
            return "";
        }
    }

    /**
     * Returns null when item or its title is missing. The share url comes from ShareUtils when a
     * share prefix is configured; if that gives nothing, it is built from the item's content url
     * instead.
     */
    public static Bundle getShareBundle(Harvest6ItemBean item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }

        String share_url = "";
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            share_url = ShareUtils.getShareLink(item.getModule_id(), item.getId(), null, null);
        }

        if (Util.isEmpty(share_url)) {
            String content_url = Util.isEmpty(item.getContent_url()) ? "" : item.getContent_url();

            // The bundle id picks an outlink path for vod, news and tuji, and other ids keep it
            // empty. With no default share link, the outlink and id are appended as query
            // parameters, using & when content_url already has a query; for example, page.html?a=1
            // for news with id 5 becomes page.html?a=1&_hgOutLink=news/NewsDetail&id=5. With a
            // default link set, the three known bundle ids get a page under it, and other ids keep
            // content_url. An empty bundle id leaves content_url unchanged.
            String OutLink = "";
            if (!TextUtils.isEmpty(item.getBundle_id())) {
                if (TextUtils.equals(item.getBundle_id(), "vod")) {
                    OutLink = "vod/VideoDetail";
                } else if (TextUtils.equals(item.getBundle_id(), "news")) {
                    OutLink = "news/NewsDetail";
                } else if (TextUtils.equals(item.getBundle_id(), "tuji")) {
                    OutLink = "tuji/PhotosDetail";
                }

                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (content_url.contains("?")) {
                        content_url += ("&_hgOutLink=" + OutLink + "&id=" + item.getId());
                    } else {
                        content_url += ("?_hgOutLink=" + OutLink + "&id=" + item.getId());
                    }
                } else {
                    if (TextUtils.equals(item.getBundle_id(), "vod")) {
                        content_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
                    } else if (TextUtils.equals(item.getBundle_id(), "news")) {
                        content_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
                    } else if (TextUtils.equals(item.getBundle_id(), "tuji")) {
                        content_url = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + item.getId();
                    }
                }
            }
            share_url = content_url;
        }

        // The title gets the configured postfix and the content gets the brief prefix; the picture
        // url requests a 640 by 480 dip image.
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getId());
        bundle.putString("content_url", share_url);
        bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(item.getBrief()));
        bundle.putString("title", item.getTitle() + Variable.titlePostfix);
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(item.getImgUrl(), Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("showCopyLink", true);
        return bundle;
    }

    /**
     * item must not be null, because its fields are read before the statistics bean is built. The
     * comment screen gets app_uniqueid from the bundle id, mod_uniqueid from the module id, and
     * content_id from content_fromid, not from content_id.
     */
    public static Bundle getCommentBundle(Harvest6ItemBean item) {
        Bundle commentBundle = new Bundle();
        commentBundle.putString("cmid", item.getId());
        commentBundle.putString("app_uniqueid", item.getBundle_id());
        commentBundle.putString("mod_uniqueid", item.getModule_id());
        commentBundle.putString("content_id", item.getContent_fromid());
        commentBundle.putString("column_id", item.getColumn_id());
        commentBundle.putString("column_name", item.getColumn_name());
        commentBundle.putString("content_title", item.getTitle());
        commentBundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(item));
        return commentBundle;
    }

    /**
     * Returns null for a null item. Otherwise it copies the item's identity, column and publish
     * fields and marks the content type as content.
     */
    private static CloudStatisticsShareBean getCloudStatiticsBean(final Harvest6ItemBean item) {
        CloudStatisticsShareBean bean = null;
        if (item != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(item.getSite_id());
            bean.setBundle_id(item.getBundle_id());
            bean.setColumn_id(item.getColumn_id());
            bean.setColumn_name(item.getColumn_name());
            bean.setContent_fromid(item.getContent_fromid());
            bean.setContent_id(item.getContent_id());
            bean.setPublish_time(item.getPublish_time());
            bean.setTitle(item.getTitle());
            bean.setModule_id(item.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setId(item.getId());
        }
        return bean;
    }
}
