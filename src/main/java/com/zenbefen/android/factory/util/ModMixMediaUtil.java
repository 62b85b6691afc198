/*
 * Static helpers for media screens: styling drawables for tags and the video seek bar, loading a
 * cover image with a placeholder fallback, and building and sending playback statistics.
 * Statistics work in two steps: getLiveCloudBean or getVodCloudBean turns a channel or video bean
 * into a CloudStatisticsShareBean, and the send methods take that bean and report click, collect,
 * duration or online events. Every send method does nothing when the bean is null, so a null from
 * the builders flows through with no report. The helpers keep no state of their own; seek-bar
 * colors come from ConfigureUtils.config_map with hard-coded fallbacks.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaUtil {

    /**
     * Builds a solid rectangle in the given color with all four corners rounded by the same radius
     * from Util.toDip(2f). setCornerRadii takes eight values, an x and y radius for each corner in
     * the order top-left, top-right, bottom-right, bottom-left, so eight equal values give uniform
     * corners.
     */
    public static GradientDrawable getGradientDrawable(int restrictionColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(restrictionColor);
        int radius = Util.toDip(2f);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return gradientDrawable;
    }

    /**
     * Builds the seek bar's progress drawable as three stacked layers (track, buffered, played),
     * each a rounded gradient. Colors come from the configuration, and a hex default is used when
     * a key is absent.
     */
    public static void setSeekBarBg(Context mContext, SeekBar seekbar_time) {
        int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
        int progressStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
        int progressEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");

        int secondaryProgressStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
        int secondaryProgressEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");

        GradientDrawable bgGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{backColor, backColor});
        bgGradientDrawable.setCornerRadius(Util.dip2px(3f));
        // The 15-unit top and bottom insets shrink the painted bar to a thin strip centered in the
        // seek bar's height, while the full height stays touchable.
        InsetDrawable back = new InsetDrawable(bgGradientDrawable, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));

        GradientDrawable progressGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{progressStartColor, progressEndColor});
        progressGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        progressGradientDrawable.setCornerRadius(Util.dip2px(3f));
        InsetDrawable progress = new InsetDrawable(progressGradientDrawable, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));
        // The ClipDrawable shows only a left-anchored part of the gradient, in proportion to its
        // level. The SeekBar sets that level from progress on the layer tagged
        // android.R.id.progress, so the bar grows from the left as progress rises.
        ClipDrawable progress_clip = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        GradientDrawable secondaryProgressGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{secondaryProgressEndColor, secondaryProgressStartColor});
        secondaryProgressGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        secondaryProgressGradientDrawable.setCornerRadius(Util.dip2px(3f));
        InsetDrawable secondaryProgress = new InsetDrawable(secondaryProgressGradientDrawable, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));
        ClipDrawable secondaryProgress_clip = new ClipDrawable(secondaryProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // Layer order sets the drawing order: the track at the bottom, then buffered, then played
        // on top, so played progress covers the buffered part.
        Drawable[] progressDrawables = new Drawable[]{back, secondaryProgress_clip, progress_clip};
        LayerDrawable volumnLayerDrawable = new LayerDrawable(progressDrawables);
        // The ids tell SeekBar which layer is the background and which layers to clip for
        // secondary and primary progress. Without them the clip levels would not follow progress.
        volumnLayerDrawable.setId(0, android.R.id.background);
        volumnLayerDrawable.setId(1, android.R.id.secondaryProgress);
        volumnLayerDrawable.setId(2, android.R.id.progress);
        seekbar_time.setProgressDrawable(volumnLayerDrawable);
        seekbar_time.setProgress(0);
        // A thumb offset of half the thumb's width keeps the thumb's center on the track ends at 0
        // and at maximum. For example, a 40-pixel thumb gets offset 20.
        seekbar_time.setThumbOffset(seekbar_time.getThumb().getIntrinsicWidth() / 2);
    }


    /**
     * Loads imageData into imageView at the requested size through ImageLoaderUtil. It falls back
     * to the placeholder resource when there is no data, no URL, or the hosting activity is gone.
     * A placeholder id of 0 means the default loading_50 image is used.
     */
    public static void loadImage(Context mContext, ImageData imageData, ImageView imageView,
                                 int imgWidth, int imgHeight, int placeholderImgResId) {

        if (placeholderImgResId == 0) {
            placeholderImgResId = ImageLoaderUtil.loading_50;
        }

        // This branch skips loading for a dead screen.
        if (imageData == null || isActivityGone(mContext)) {
            ThemeUtil.setImageResource(mContext, imageView, placeholderImgResId);
            return;
        }

        if (TextUtils.isEmpty(imageData.getUrl())){
            ThemeUtil.setImageResource(mContext, imageView, placeholderImgResId);
            return;
        }

        // The extras map carries the URL, placeholder, original size and target size to the
        // loader. Sizes are passed as "width,height" strings, for example "640,360" for the
        // original and "300,170" for the target.
        Map<String, Serializable> extra = new HashMap<String, Serializable>();
        extra.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imageData.getUrl()) ? "" : imageData.getUrl());

        int originalWidth = 0;
        int originalHeight = 0;

        if (!TextUtils.isEmpty(imageData.getWidth() + "")) {
            originalWidth = imageData.getWidth();
        }

        if (!TextUtils.isEmpty(imageData.getHeight() + "")) {
            originalHeight = imageData.getHeight();
        }

        extra.put(ImageLoaderUtil.PLEASE_HOLDER, placeholderImgResId);
        extra.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
        extra.put(ImageLoaderUtil.WIDTH_HEIGHT, imgWidth + "," + imgHeight);
        ImageLoaderUtil.loadingImg(mContext, imageView, extra, null);
    }

    /**
     * 判断当前界面是否被finish
     */
    @SuppressLint("NewApi")
    private static boolean isActivityGone(Context mContext) {
        // Only an Activity context can be judged gone. Any other context, or null, counts as alive
        // and returns false.
        boolean activityIsFinish = false;
        if (mContext != null && mContext instanceof Activity) {
            // Below API 17 Activity.isDestroyed does not exist, so isFinishing is used instead.
            // @SuppressLint silences the lint warning for the newer call.
            if (Build.VERSION.SDK_INT < 17) {
                activityIsFinish = ((Activity) mContext).isFinishing();
            } else {
                activityIsFinish = ((Activity) mContext).isDestroyed();
            }
        }
        return activityIsFinish;
    }

    /**
     * Maps a live channel to a statistics bean. The channel id fills both id and content_id, and
     * bundle and sign are fixed to "live". Returns null for a null channel.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(MixMediaChannelBean channelBean) {
        CloudStatisticsShareBean sb = null;
        if (channelBean != null) {
            sb = new CloudStatisticsShareBean();
            sb.setId(channelBean.getId());
            sb.setBundle_id("live");
            sb.setContent_id(channelBean.getId());
            sb.setTitle(channelBean.getName());
            sb.setStsatis_sign("live");
            sb.setContent_type(String.valueOf(StatsContentType.live));
        }
        return sb;
    }

    /**
     * Sends one live click event, then starts ongoing online reporting. It returns the executor
     * that sendLiveOnlineContent gives back, or null when shareBean is null, so the caller has
     * that executor to keep or stop later.
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context mContext, CloudStatisticsShareBean shareBean) {
        //内容点击事件
        if (shareBean != null) {
            CloudStatisticsUtil.sendLiveContent(mContext, shareBean, String.valueOf(StatsEventType.click));
            return CloudStatisticsUtil.sendLiveOnlineContent(mContext, shareBean);
        }
        return null;
    }

    /**
     * Reports how long a live stream was watched and sends the disconnect event. currentTime is
     * divided by 1000 with integer division, so 125400 becomes "125". The duration is written into
     * shareBean's data_num, which changes the caller's bean.
     */
    public static void sendStatisticsLiveDisconnet(Context mContext, CloudStatisticsShareBean shareBean, long currentTime) {
        if (shareBean != null) {
            shareBean.setData_num(ConvertUtils.toString(currentTime / 1000));
            CloudStatisticsUtil.sendLiveContent(mContext, shareBean, String.valueOf(StatsEventType.duration));
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, shareBean);
        }
    }

    /**
     * Sends a content-data report tagged as a click event through HGLNewsReport.
     */
    public static void vodPageFinished(Context context, CloudStatisticsShareBean shareBean) {
        if (shareBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, shareBean, String.valueOf(StatsEventType.click)));
        }
    }

    public static void vodCollectEvent(Context context, CloudStatisticsShareBean shareBean) {
        if (shareBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, shareBean, String.valueOf(StatsEventType.collect)));
        }
    }

    /**
     * Stores second as data_num on the bean, then sends it as a duration event built with
     * getLiveContentParams. The caller's bean is changed in place.
     */
    public static void onVodStatisticAction(Context context, CloudStatisticsShareBean shareBean, String second) {
        if (shareBean != null) {
            shareBean.setData_num(second);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(context, shareBean, String.valueOf(StatsEventType.duration)));
        }
    }


    /**
     * Copies the video's publishing fields into a statistics bean of content type "content".
     * bundle_id falls back to "vod" when the video's own bundle_id is null or empty. Returns null
     * for a null video.
     */
    public static CloudStatisticsShareBean getVodCloudBean(VodBean vodBean) {
        CloudStatisticsShareBean sb = null;
        if (vodBean != null) {
            sb = new CloudStatisticsShareBean();
            sb.setSite_id(vodBean.getSite_id());
            if (TextUtils.isEmpty(vodBean.getBundle_id())) {
                sb.setBundle_id("vod");
            } else {
                sb.setBundle_id(vodBean.getBundle_id());
            }
            sb.setShareUrl(vodBean.getContent_url());
            sb.setColumn_id(vodBean.getColumn_id());
            sb.setColumn_name(vodBean.getColumn_name());
            sb.setContent_fromid(vodBean.getContent_fromid());
            sb.setContent_id(vodBean.getContent_id());
            sb.setPublish_time(vodBean.getPublish_time());
            sb.setTitle(vodBean.getTitle());
            sb.setModule_id(vodBean.getModule_id());
            sb.setContent_type(String.valueOf(StatsContentType.content));
            sb.setTrsThirdId(vodBean.getTrsThirdId());
        }
        return sb;
    }
}
