/*
 * Binds one item of a mixed news list to a recycled row and wires every tap on that row to its
 * action. The calls run in this order: the constructor, assignView to look up views, setParams to
 * read the module's config flags for a sign, setData for each item, and setListener once. The
 * handlers set up by setListener read itemBean and position when a click happens, so each setData
 * call retargets them without rebinding. Clicks lead to detail navigation, subscribing, sharing,
 * commenting, praising, a refresh callback, or a dislike flow that removes the row through
 * onItemRemoveListener. Read-aloud actions are reached through reflection on a class-path string.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Position;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ModMix12Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixListDeleteLikePopupWindow;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A view holder whose state falls into three groups. View references are filled once by
 * assignView. Config flags are filled once per sign by setParams. itemBean and position are
 * replaced on every setData call. Subclasses reuse the protected views and flags.
 */
public class ModMixListStyle12BaseUI extends RVBaseViewHolder {
    protected View line;
    protected RelativeLayout index_layout;
    private LinearLayout picnum_layout;
    protected LinearLayout iv_play_news_layout;
    private TextView pic_nums;
    protected ImageView index_pic, avatar;
    protected TextView title_tv, iv_play_news_txt;
    private TextView type_tv;
    protected TextView mHarvestName, mHarvestInfo, txt_top, mTimeInfo, mRefreshText, mInfo, mKeyWords;
    private TextView video_duration;
    protected ImageView closeIcon1, closeIcon2, play_icon, iv_special_tag, mPraiseImg;
    protected ImageView ivPlayNews;
    protected RelativeLayout bottomLayout2;
    protected LinearLayout bottomLayout1, bottomLayout3, mRefreshLayout;
    protected RelativeLayout headerLayout;
    protected TextView subscribeBtn;

    /**
     * Caches every view this class touches. Most of these fields are null-checked before later
     * use, so a subclass layout can leave out many of these ids.
     */
    public void assignView() {
        title_tv = (TextView) retrieveView(R.id.title_tv);
        headerLayout = (RelativeLayout) this.retrieveView(R.id.header_layout);
        bottomLayout1 = (LinearLayout) retrieveView(R.id.bottom_layout);
        bottomLayout2 = (RelativeLayout) retrieveView(R.id.bottom_layout_2);
        bottomLayout3 = (LinearLayout) retrieveView(R.id.bottom_layout3);
        closeIcon1 = (ImageView) retrieveView(R.id.close_img_1);
        closeIcon2 = (ImageView) retrieveView(R.id.close_img_2);
        // Saves each close icon's layout width so that setData can restore it after collapsing a
        // hidden icon to zero width. The saved width is 0 when the icon or its layout params are
        // absent.
        closeIcon1Width = closeIcon1 != null && closeIcon1.getLayoutParams() != null ? closeIcon1.getLayoutParams().width : 0;
        closeIcon2Width = closeIcon2 != null && closeIcon2.getLayoutParams() != null ? closeIcon2.getLayoutParams().width : 0;
        subscribeBtn = (TextView) retrieveView(R.id.handler_subscribe);
        avatar = (ImageView) retrieveView(R.id.avatar);
        mHarvestName = (TextView) retrieveView(R.id.harvest_name);
        mHarvestInfo = (TextView) retrieveView(R.id.time_plat);
        mTimeInfo = (TextView) retrieveView(R.id.time_info);
        txt_top = (TextView) retrieveView(R.id.txt_top);

        mPraiseImg = (ImageView) retrieveView(R.id.praise_img);
        mInfo = (TextView) retrieveView(R.id.info);
        mKeyWords = (TextView) retrieveView(R.id.keywords_tv);
        mRefreshLayout = (LinearLayout) retrieveView(R.id.refresh_layout);
        mRefreshText = (TextView) retrieveView(R.id.refresh_text);
        line = retrieveView(R.id.line);

        index_layout = (RelativeLayout) retrieveView(R.id.index_layout);
        play_icon = (ImageView) retrieveView(R.id.play_icon);
        picnum_layout = (LinearLayout) retrieveView(R.id.picnum_layout);
        type_tv = (TextView) retrieveView(R.id.type_tv);
        video_duration = (TextView) retrieveView(R.id.video_duration);
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        pic_nums = (TextView) retrieveView(R.id.pic_nums);

        iv_play_news_layout = (LinearLayout) retrieveView(R.id.iv_play_news_layout);
        ivPlayNews = (ImageView) retrieveView(R.id.iv_play_news);
        iv_special_tag = (ImageView) retrieveView(R.id.iv_special_tag);
        iv_play_news_txt = (TextView) retrieveView(R.id.iv_play_news_txt);
        // The play-news icon and its text start hidden, and nothing in this class shows them
        // again.
        Util.setVisibility(ivPlayNews, View.GONE);
        Util.setVisibility(iv_play_news_txt, View.GONE);

        // speechFontColor is set by setParams. If assignView runs before setParams, the field is
        // still the int default 0, which is a fully transparent color.
        if (iv_play_news_txt != null) {
            iv_play_news_txt.setTextColor(speechFontColor);
        }
    }

    /**
     * A comma-separated list of codes that setData checks. "0" shows the share layout, "1" the
     * click layout and "2" the praise layout.
     */
    protected String list_bottom_buttons;
    protected boolean showNewListen;
    protected boolean showSubscribeBtn;
    protected boolean showSource;
    protected boolean showKeyWords;
    protected boolean showShareClickZan, showClickNum;
    /**
     * The pixel size given to the index image loader and written into index_pic's layout params
     * during setData.
     */
    protected int imgWidth;
    protected int imgHeight;
    /**
     * A corner radius taken from config and passed through Util.toDip. A value of 0 makes
     * loadIndexPic use the plain loader, and the same value rounds the top-tag background.
     */
    protected int indexPicRadian;
    /**
     * Line spacing is in dp and goes through Util.dip2px. The kern value is multiplied by 0.05 to
     * give letter spacing in ems, so a kern of 2 gives 0.1em.
     */
    protected float list_text_line_spacing, list_text_kern, bigImageScale;
    protected boolean listenNewsBtnHasTitle;

    protected Context mContext;
    protected Mix12Bean itemBean;
    protected String sign;
    protected String relation_vod_module_sign;
    /**
     * The config map for sign. setParams fills it and setModule_data can replace it. The delete
     * popup and the harvest link read it at click time.
     */
    protected Map<String, String> module_data;
    /**
     * The adapter position from the last setData call. The dislike flow passes it to
     * onItemRemoveListener.
     */
    protected int position;
    protected OnItemRemoveListener onItemRemoveListener;
    protected DoNextListener refreshListener;
    private int speechFontColor;
    /**
     * A fully qualified class name. Every read-aloud action below invokes static methods on it
     * through ReflectUtil.
     */
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    /**
     * Stays true until setParams reads the config. It gates the getIsTop tag in setInfo and
     * setBottomStyle3.
     */
    private boolean isShowTopTag = true;
    private int closeIcon1Width, closeIcon2Width;
    /**
     * Kept across binds so the next setInfo call can unregister the previous global layout
     * listener from the keyword view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyWordsLayoutListener;

    /**
     * The context is used for image loading, navigation and toasts. setReadContent also casts it
     * to FragmentActivity.
     */
    public ModMixListStyle12BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * Reads every display flag from the module's config under "attrs/...". Each read supplies a
     * string default, and ConvertUtils converts the result. For example, showClickNum defaults to
     * "0", which gives false, while most show* flags default to "1", which gives true.
     */
    public void setParams(String sign) {
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // An empty value means vod items open through the generic module route in goDetail rather
        // than through this related module.
        relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");

        isShowTopTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowTopTag", "1"), true);
        showSubscribeBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSubscribeBtn", "1"), true);
        indexPicRadian = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/indexPicRadian", "")));
        showNewListen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showNewListen", "1"), true);
        listenNewsBtnHasTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listenNewsBtnHasTitle", "0"), false);
        showSource = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSource", "1"), true);
        showKeyWords = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showKeyWords", "1"), true);
        showShareClickZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showShareClickZan", "1"), true);
        list_bottom_buttons = ConfigureUtils.getMultiValue(module_data, "attrs/list_bottom_buttons", "");
        // Defaults to #3397ff when the config has no color.
        speechFontColor = ConfigureUtils.getMultiColor(module_data, "attrs/speechFontColor", "#3397ff");
        showClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showClickNum", "0"), false);

        list_text_line_spacing = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/list_text_line_spacing", "2"));
        list_text_kern = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/list_text_kern", "0"));
        bigImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/bigImageScale", "0.5625"));

    }

    /**
     * API 21 is required because setData calls TextView.setLetterSpacing. The row is filled in
     * this order: title, image, header or bottom bar, refresh bar, close icons, counters, bottom
     * buttons, top tag, type badge, then the style-3 bottom line.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setData(Mix12Bean mBaseBean, int position) {
        this.itemBean = mBaseBean;
        this.position = position;
        if (title_tv != null) {
            title_tv.setText(mBaseBean.getTitle());
            title_tv.setEllipsize(TextUtils.TruncateAt.END);
            // The first argument adds extra pixels between lines, and the multiplier 1.0 keeps the
            // font's own spacing.
            title_tv.setLineSpacing(Util.dip2px(list_text_line_spacing), 1.0f);
            title_tv.setLetterSpacing(0.05f * list_text_kern);
            // The unread color is always applied first. The read color replaces it only if
            // needChangeTextColorWhenClick returns true and the item was marked read.
            setTextViewColor(mBaseBean, title_tv, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        }
        if (index_pic != null) {
            // The loader receives imgWidth and imgHeight, and the same values are then written to
            // the view's layout params so the image box matches the requested size.
            loadIndexPic(index_pic, mBaseBean.getImgUrl(), imgWidth, imgHeight);
            index_pic.getLayoutParams().width = imgWidth;
            index_pic.getLayoutParams().height = imgHeight;
        }

        // A subscribe name marks the item as coming from a subscribed account. With
        // showSubscribeBtn on, the header and bottomLayout2 carry the account info and
        // bottomLayout1 is hidden. With it off, bottomLayout1 shows the info line built with the
        // subscribe name instead of the source.
        if (!TextUtils.isEmpty(mBaseBean.getSubscribe_name())) {
            Util.setVisibility(headerLayout, showSubscribeBtn ? View.VISIBLE : View.GONE);
            Util.setVisibility(bottomLayout2, showSubscribeBtn ? View.VISIBLE : View.GONE);
            if (showSubscribeBtn) {
                Util.setVisibility(bottomLayout1, View.GONE);
            } else {
                Util.setVisibility(bottomLayout1, View.VISIBLE);
                setInfo(mBaseBean, true);
            }

            Util.setText(mHarvestName, mBaseBean.getSubscribe_name());
            // Joins the formatted subscribe time and the brief with two spaces.
            Util.setText(mHarvestInfo, MXUTimeFormatUtil.getChangeChengTime(mBaseBean.getSubscribeTime()) + "  " + mBaseBean.getSubscribeBrief());

            if (avatar != null) {
                // Loads the account avatar at 43dp square, with the default avatar as placeholder.
                ImageLoaderUtil.loadingImg(mContext, mBaseBean.getSubscribe_logo(), avatar, ImageLoaderUtil.default_avatar, Util.toDip(43.0f), Util.toDip(43.0f));
            }

            if (subscribeBtn != null) {
                // Only the exact string "1" counts as subscribed. Any other value, including null,
                // shows the main-color subscribe style. This bind uses the Variable titles, while
                // setSubscribeData and the click callback use string resources.
                if (!TextUtils.equals("1", itemBean.getIsSubscribe())) {
                    subscribeBtn.setText(Variable.subscribe_button_title);
                    subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                    subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), Variable.MAIN_COLOR));
                } else {
                    subscribeBtn.setText(Variable.subscribed_button_title);
                    subscribeBtn.setTextColor(0xffb7b7b7);
                    subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), 0xffb7b7b7));
                }
            }
            // The praise icon and the praise_num color follow the bean's isPraise flag: red
            // 0xFFF62A2A when praised, grey otherwise.
            if (mPraiseImg != null) {
                if (itemBean.isPraise()) {
                    ThemeUtil.setImageResource(mPraiseImg, R.drawable.mix12_list_yizan);
                    setTexColor(R.id.praise_num, 0xFFF62A2A);
                } else {
                    ThemeUtil.setImageResource(mPraiseImg, R.drawable.mix12_list_zan);
                    setTexColor(R.id.praise_num, 0xFF999999);
                }
            }

        } else {
            // Items without a subscribe name never show the account header. The info line uses the
            // source when showSource allows it.
            Util.setVisibility(headerLayout, View.GONE);
            Util.setVisibility(bottomLayout2, View.GONE);
            Util.setVisibility(bottomLayout1, View.VISIBLE);
            setInfo(mBaseBean, false);
        }

        // The refresh bar takes the place of the divider line. Its text and 1dp outline use the
        // main color.
        if (mBaseBean.isNeedRefresh()) {
            Util.setVisibility(mRefreshLayout, View.VISIBLE);
            Util.setVisibility(line, View.GONE);
            if (mRefreshText != null) {
                mRefreshText.setTextColor(Variable.MAIN_COLOR);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), Variable.MAIN_COLOR));
            }
        } else {
            Util.setVisibility(mRefreshLayout, View.GONE);
            Util.setVisibility(line, View.VISIBLE);
        }

        // Close icons are set INVISIBLE rather than GONE when there are no feedback reasons. The
        // width block below reads that state to collapse them.
        Util.setVisibility(closeIcon1, itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        Util.setVisibility(closeIcon2, itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Empty counts and a count of "0" both become an empty string. For example, share_num "0"
        // shows nothing, while "15" shows "15".
        setTextView(R.id.share_num, !TextUtils.isEmpty(mBaseBean.getShare_num()) && !TextUtils.equals("0", mBaseBean.getShare_num()) ? mBaseBean.getShare_num() : "");
        setTextView(R.id.comment_num, !TextUtils.isEmpty(mBaseBean.getComment_num()) && !TextUtils.equals("0", mBaseBean.getComment_num()) ? mBaseBean.getComment_num() : "");
        setTextView(R.id.praise_num, !TextUtils.isEmpty(mBaseBean.getPraise_num()) && !TextUtils.equals("0", mBaseBean.getPraise_num()) ? mBaseBean.getPraise_num() : "");
        setTextView(R.id.click_num, !TextUtils.isEmpty(mBaseBean.getClick_num()) && !TextUtils.equals("0", mBaseBean.getClick_num()) ? mBaseBean.getClick_num() : "");

        // With list_bottom_buttons "0,2", the share and praise layouts show and the click layout
        // hides. The empty default splits to [""], which matches none of the three codes.
        String[] arr = list_bottom_buttons.split(",");
        setVisibility(R.id.share_layout, isShowBottomView(arr, "0"));
        setVisibility(R.id.click_layout, isShowBottomView(arr, "1"));
        setVisibility(R.id.zan_layout, isShowBottomView(arr, "2"));

        // Rows are recycled, so each bind either collapses a hidden icon to zero width or restores
        // the width saved in assignView. Without this, a row could keep another item's layout. A
        // collapsed closeIcon1 also gets a 36dp height.
        if ((closeIcon2 != null && closeIcon2.getVisibility() == View.INVISIBLE)) {
            closeIcon2.getLayoutParams().width = Util.toDip(0.0f);
        } else if (closeIcon2 != null) {
            closeIcon2.getLayoutParams().width = closeIcon2Width;
        }
        if ((closeIcon1 != null && closeIcon1.getVisibility() == View.INVISIBLE)) {
            closeIcon1.getLayoutParams().width = Util.toDip(0.0f);
            closeIcon1.getLayoutParams().height = Util.toDip(36.0f);
        } else if (closeIcon1 != null) {
            closeIcon1.getLayoutParams().width = closeIcon1Width;
        }

        // The top badge shows only when getIs_top converts to true. Its background uses the image
        // corner radius and the main color.
        if (txt_top != null && ConvertUtils.toBoolean(mBaseBean.getIs_top())) {
            txt_top.setText("置顶");
            txt_top.setBackground(ShapeUtil.getDrawable(indexPicRadian, Variable.MAIN_COLOR));
            Util.setVisibility(txt_top, View.VISIBLE);
        } else {
            Util.setVisibility(txt_top, View.GONE);
        }

        // Runs after itemBean is set, because setType reads the duration and child count from it.
        setType(mBaseBean.getModule_id());

        setBottomStyle3(mBaseBean);
    }

    /**
     * Exact element match after the caller's split, so for example " 1" with a leading space does
     * not match "1".
     */
    public static boolean isShowBottomView(String[] arr, String type) {
        return Arrays.asList(arr).contains(type);
    }

    /**
     * Builds one spannable info line. Tag text comes first, then the subscribe name or the source,
     * then the time, then the optional click count, with three spaces after each part. Each
     * coloured span covers only the text just appended.
     */
    private void setInfo(Mix12Bean mixListBean, boolean subscribe) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Only one top tag is added. The getIsTop flag wins when isShowTopTag is on, and otherwise
        // getIs_top is used, each with a slightly different red.
        if (isShowTopTag && "1".equals(mixListBean.getIsTop())) {
            builder.append("置顶").append("   ");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F34242")), 0, "置顶".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (ConvertUtils.toBoolean(mixListBean.getIs_top())) {
            builder.append("置顶").append("   ");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F23232")), 0, "置顶".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The ext tag is used when present, and otherwise the fixed original label when
        // getIs_original is "1". The span start is measured back from the end: if the builder
        // already holds five chars and the tag has two, the span covers 5 to 7.
        if (!TextUtils.isEmpty(mixListBean.get_ext_tag()) || TextUtils.equals(mixListBean.getIs_original(), "1")) {
            String string = mixListBean.get_ext_tag();
            if (TextUtils.isEmpty(string)) {
                string = "原创";
            }
            builder.append(string);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F34242")), builder.toString().length() - string.length(), builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }

        if (TextUtils.equals(mixListBean.getIs_news_flash(), "1")) {
            builder.append("快讯");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F34242")), builder.toString().length() - "快讯".length(), builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }

        // Live status "1", "2" and "3" each append two characters and cover exactly those last two
        // with a 38.75x15dp drawable, so the image is drawn in place of the text. One status value
        // can match only one of these three blocks.
        if (TextUtils.equals("1", mixListBean.getLive_status())) {
            builder.append("预告");
            Drawable drawable = ThemeUtil.getDrawable(R.drawable.tag_preview);
            drawable.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15.0f));
            builder.setSpan(new CenterAlignImageSpan(drawable), builder.toString().length() - 2, builder.toString().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }

        if (TextUtils.equals("2", mixListBean.getLive_status())) {
            builder.append("直播");
            Drawable drawable = ThemeUtil.getDrawable(R.drawable.tag_live);
            drawable.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15.0f));
            builder.setSpan(new CenterAlignImageSpan(drawable), builder.toString().length() - 2, builder.toString().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }

        if (TextUtils.equals("3", mixListBean.getLive_status())) {
            builder.append("回看");
            Drawable drawable = ThemeUtil.getDrawable(R.drawable.tag_review);
            drawable.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15.0f));
            builder.setSpan(new CenterAlignImageSpan(drawable), builder.toString().length() - 2, builder.toString().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }



        // The subscribe branch ignores showSource, and the source branch ignores the subscribe
        // name.
        if (subscribe) {
            if (!TextUtils.isEmpty(mixListBean.getSubscribe_name())) {
                builder.append(mixListBean.getSubscribe_name()).append("   ");
            }
        } else {
            if (showSource && !TextUtils.isEmpty(mixListBean.getSource())) {
                builder.append(mixListBean.getSource()).append("   ");
            }
        }

        // Formatting errors are caught, and the raw publish_time string is shown instead.
        if (!TextUtils.isEmpty(mixListBean.getPublish_time())) {
            try {
                builder.append(MXUTimeFormatUtil.getChangeChengTime(mixListBean.getPublish_time()));
            } catch (Exception e) {
                builder.append(mixListBean.getPublish_time());
            }
        }
        // The click count is appended only when showClickNum is on, the count is non-empty, and
        // the module id is non-empty and does not contain "special".
        if (showClickNum && !TextUtils.isEmpty(mixListBean.getClick_num()) && !TextUtils.isEmpty(mixListBean.getModule_id()) && !mixListBean.getModule_id().contains("special")) {
            builder.append("   点击").append(mixListBean.getClick_num());
        }

        if (mInfo != null) {
            mInfo.setText(builder);
        }

        if (showKeyWords && mKeyWords != null) {
            // Only the first keyword is shown: keywords "a,b,c" display "a".
            if (!TextUtils.isEmpty(mixListBean.getKeywords()) && mixListBean.getKeywords().split(",") != null && mixListBean.getKeywords().split(",").length > 0) {
                String mKeywordsText = mixListBean.getKeywords().split(",")[0];
                // A light grey pill with an 8.5dp corner radius.
                mKeyWords.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(8.5f), ColorUtil.getColor("#F6F6F6")));
                Util.setText(mKeyWords, mKeywordsText);
                Util.setVisibility(mKeyWords, View.VISIBLE);
                // The keyword tag is sized in a post() and then in a global layout listener,
                // because getLayout() is null until the TextView has been measured. If the first
                // line is ellipsized, the text and background are cleared rather than showing a
                // cut-off tag. The view stays VISIBLE with empty content. Each bind replaces the
                // listener registered by the previous bind of this holder.
                try {
                    // Clear the keyword tag once it gets ellipsized
                    mKeyWords.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs one frame later on the view's message queue, so the
                            // removal and addition happen in the same order as the binds that
                            // scheduled them.
                            if (keyWordsLayoutListener != null) {
                                mKeyWords.getViewTreeObserver().removeOnGlobalLayoutListener(keyWordsLayoutListener);
                            }
                            keyWordsLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Layout layout = mKeyWords.getLayout();
                                    if (layout != null && layout.getEllipsisCount(0) > 0) {
                                        mKeyWords.setText("");
                                        mKeyWords.setBackgroundDrawable(null);
                                    }
                                }
                            };
                            // The listener is not removed after it first fires. It checks again on
                            // every later global layout until the next bind replaces it.
                            mKeyWords.getViewTreeObserver().addOnGlobalLayoutListener(keyWordsLayoutListener);
                        }
                    });
                } catch (Exception e) {

                }

            } else {
                // With no keywords, the tag is hidden rather than left with the previous item's
                // text.
                Util.setVisibility(mKeyWords, View.GONE);
            }

        } else {
            Util.setVisibility(mKeyWords, View.GONE);
        }

    }

    /**
     * Picks the badge over the image by module id. "vod" shows the play icon and an optional
     * duration. "tuji" shows the picture count when child_num is non-empty and not "0". "special"
     * shows the type label on the main color. An empty id or any other id hides all four badge
     * views. Each named case acts only when its guarded view exists.
     */
    public void setType(String moduleId) {
        if (TextUtils.isEmpty(moduleId)) {
            Util.setVisibility(video_duration, View.GONE);
            Util.setVisibility(play_icon, View.GONE);
            Util.setVisibility(type_tv, View.GONE);
            Util.setVisibility(picnum_layout, View.GONE);
        } else {
            switch (moduleId) {
                case "special":
                    if (type_tv != null) {
                        Util.setVisibility(video_duration, View.GONE);
                        Util.setVisibility(play_icon, View.GONE);
                        Util.setVisibility(type_tv, View.VISIBLE);
                        Util.setVisibility(picnum_layout, View.GONE);
                        type_tv.setBackgroundColor(Variable.MAIN_COLOR);
                    }
                    break;
                case "vod":
                    if (video_duration != null) {
                        Util.setVisibility(play_icon, View.VISIBLE);
                        Util.setVisibility(picnum_layout, View.GONE);
                        Util.setVisibility(type_tv, View.GONE);
                        if (TextUtils.isEmpty(itemBean.getDuration())) {
                            Util.setVisibility(video_duration, View.GONE);
                        } else {
                            video_duration.setText(itemBean.getDuration());
                            Util.setVisibility(video_duration, !TextUtils.isEmpty(itemBean.getDuration()) ? View.VISIBLE : View.GONE);
                        }
                    }
                    break;
                case "tuji":
                    if (pic_nums != null) {
                        Util.setVisibility(video_duration, View.GONE);
                        Util.setVisibility(play_icon, View.GONE);
                        Util.setVisibility(picnum_layout, View.VISIBLE);
                        Util.setVisibility(type_tv, View.GONE);
                        if (!Util.isEmpty(itemBean.getChild_num()) && !TextUtils.equals("0", itemBean.getChild_num())) {
                            pic_nums.setText(itemBean.getChild_num());
                            Util.setVisibility(picnum_layout, View.VISIBLE);
                        } else {
                            Util.setVisibility(picnum_layout, View.GONE);
                        }
                    }
                    break;
                default:
                    Util.setVisibility(video_duration, View.GONE);
                    Util.setVisibility(play_icon, View.GONE);
                    Util.setVisibility(type_tv, View.GONE);
                    Util.setVisibility(picnum_layout, View.GONE);
                    break;
            }
        }
    }

    /**
     * Fills the compact third bottom layout, if the layout has one. The top tag, the subscribe
     * name with its time or the source with its publish time, and the click count follow the same
     * rules as setInfo. Layouts with bottom_layout3 must also include info_style3 and avatar,
     * because both are used without a null check.
     */
    private void setBottomStyle3(Mix12Bean mixListBean) {
        if (bottomLayout3 == null) {
            return;
        }
        TextView text = (TextView) retrieveView(R.id.info_style3);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (isShowTopTag && "1".equals(mixListBean.getIsTop())) {
            builder.append("置顶").append("   ");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F34242")), 0, "置顶".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(mixListBean.getSubscribe_name())) {
            builder.append(mixListBean.getSubscribe_name() + "   ");
            builder.append(MXUTimeFormatUtil.getChangeChengTime(mixListBean.getSubscribeTime()));
            // Subscribed items in this style hide the first close icon, which overrides the
            // visibility setData chose earlier.
            Util.setVisibility(closeIcon1, View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(mixListBean.getSource())) {
                builder.append(mixListBean.getSource()).append("   ");
            }
            if (!TextUtils.isEmpty(mixListBean.getPublish_time())) {
                builder.append(MXUTimeFormatUtil.getChangeChengTime(mixListBean.getPublish_time()));
            }
        }
        if (showClickNum && !TextUtils.isEmpty(mixListBean.getClick_num()) && !TextUtils.isEmpty(mixListBean.getModule_id()) && !mixListBean.getModule_id().contains("special")) {
            builder.append("   点击").append(mixListBean.getClick_num());
        }
        text.setText(builder);

        if (TextUtils.isEmpty(mixListBean.getSubscribe_logo())) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            // The avatar here is 17dp, smaller than the 43dp header avatar.
            ImageLoaderUtil.loadingImg(mContext, mixListBean.getSubscribe_logo(), avatar, ImageLoaderUtil.default_avatar, Util.toDip(17.0f), Util.toDip(17.0f));
        }
    }

    /**
     * Restyles only the subscribe button, using string resources for the labels. Items without a
     * subscribe id are left untouched.
     */
    public void setSubscribeData(Mix12Bean mixListBean) {

        if (TextUtils.isEmpty(mixListBean.getSubscribe_id())) {
            return;
        }
        if (subscribeBtn != null) {
            if (!TextUtils.equals("1", mixListBean.getIsSubscribe())) {
                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_add_sub));
                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), Variable.MAIN_COLOR));
            } else {
                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_remove_sub));
                subscribeBtn.setTextColor(0xffb7b7b7);
                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), 0xffb7b7b7));
            }
        }
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void setImageSize() {

    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void setVideoListener(MixList12OnVideoClicker mixListOnVideoClicker, int position) {

    }

    /**
     * Called when the refresh bar in the row is tapped. A null listener makes that tap do nothing.
     */
    public void setRefreshListener(DoNextListener mRenewListener) {
        this.refreshListener = mRenewListener;
    }

    /**
     * Call after assignView. Every handler reads itemBean, position or module_data when the click
     * happens, so they act on whatever setData bound last.
     */
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goDetail(true);
            }
        });

        if (closeIcon1 != null) {
            closeIcon1.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    showDeletePopwindow(view);
                }
            });
        }

        if (closeIcon2 != null) {
            closeIcon2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    showDeletePopwindow(view);
                }
            });
        }

        if (subscribeBtn != null) {
            subscribeBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Bundle for SubscribeActionUtil. "isSubsbried" is the key as spelled here and
                    // carries the current state, where "1" means subscribed.
                    Bundle b = new Bundle();
                    b.putString("sign", sign);
                    b.putString("className", mContext.getClass().getName());
                    b.putString("id", itemBean.getSubscribe_id());
                    b.putBoolean("isSubsbried", TextUtils.equals(itemBean.getIsSubscribe(), "1"));
                    b.putBoolean("subscribeNeedSendEvent", true);
                    SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                        @Override
                        public void subscribeSuccess(boolean isSucess, String message) {
                            if (!isSucess) {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_add_sub));
                                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), Variable.MAIN_COLOR));
                            } else {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_remove_sub));
                                subscribeBtn.setTextColor(0xffb7b7b7);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20.0f), 0, Util.toDip(1.0f), 0xffb7b7b7));
                            }
                        }

                        @Override
                        public void subscribeError(boolean isError, String message) {

                        }

                        @Override
                        public void startSubscribe(boolean startSubscribe) {

                        }
                    });
                }
            });
        }

        // The share sheet receives a bundle built from the current item by ModMix12Util.
        if (retrieveView(R.id.share_layout) != null) {
            retrieveView(R.id.share_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    Go2Util.goShareActivity(mContext, sign, ModMix12Util.getShareBundle(itemBean), null);
                }
            });
        }

        if (retrieveView(R.id.comment_layout) != null) {
            retrieveView(R.id.comment_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    Go2Util.goToComment(mContext, sign, false, ModMix12Util.getCommentBundle(itemBean));
                }
            });
        }

        if (retrieveView(R.id.zan_layout) != null) {
            retrieveView(R.id.zan_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Praise works one way only: an already praised item ignores taps. The count
                    // is raised on screen before the local save, so "12" becomes "13" at once.
                    if (!itemBean.isPraise()) {
                        itemBean.setPraise(true);
                        try {
                            // If conversion or display throws, the error is swallowed and the
                            // shown count stays unchanged, while the praise flag and the steps
                            // below still run.
                            int praise_num = ConvertUtils.toInt(itemBean.getPraise_num());
                            itemBean.setPraise_num(String.valueOf(++praise_num));
                            setTextView(R.id.praise_num, itemBean.getPraise_num());
                            setTexColor(R.id.praise_num, 0xFFF62A2A);
                        } catch (Exception e) {

                        }

                        // Built after the increment, so the saved praise_num includes this tap.
                        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
                        shareBean.setSite_id(itemBean.getSite_id());
                        shareBean.setBundle_id(itemBean.getBundle_id());
                        shareBean.setColumn_id(itemBean.getColumn_id());
                        shareBean.setColumn_name(itemBean.getColumn_name());
                        shareBean.setContent_fromid(itemBean.getContent_fromid());
                        shareBean.setContent_id(itemBean.getId());
                        shareBean.setPublish_time(itemBean.getPublish_time());
                        shareBean.setTitle(itemBean.getTitle());
                        shareBean.setModule_id(itemBean.getModule_id());
                        shareBean.setId(itemBean.getId());
                        shareBean.setPraise_num(itemBean.getPraise_num());
                        ThemeUtil.setImageResource(mPraiseImg, R.drawable.mix12_list_yizan);
                        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), shareBean);
                        // Reports a "praise" credit operation with no extra data.
                        CCMemberCreditUtil.creditOpration("praise", null);
                    }
                }
            });
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if (refreshListener != null) {
                        refreshListener.doNext();
                    }
                }
            });
        }

        if (headerLayout != null) {
            headerLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // The config key "attrs/harvest_moudle_sign" is read as spelled and defaults
                    // to "harvest". The account page is opened with the subscribe id as "id".
                    String harvest_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/harvest_moudle_sign", "harvest");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", itemBean.getSubscribe_id());
                    Go2Util.goTo(mContext, Go2Util.join(harvest_module_sign, "", map), null, null, null);
                }
            });
        }

    }

    /**
     * Opens the item's detail page. Vod items with a related vod module go there with a bundle.
     * All other items go through a route built from module id and params, or through the outlink.
     * Both paths stamp the user id and watch time and store the bean's JSON through ExtendDBUtil
     * before navigating. Afterwards the feed click is tracked and the title may switch to the read
     * color.
     */
    public void goDetail(boolean isFromClick) {
        Map<String, String> params = new HashMap<>();
        if (itemBean == null) {
            return;
        }
        Bundle bundle = null;
        if (TextUtils.equals("vod", itemBean.getModule_id()) && !TextUtils.isEmpty(relation_vod_module_sign)) {
            bundle = new Bundle();
            bundle.putString("id", itemBean.getId());
            bundle.putString("title", itemBean.getTitle());
            bundle.putString("content_fromid", itemBean.getContent_fromid());
            bundle.putString("from", itemBean.getFrom());
            bundle.putString("channelTag", itemBean.getChannelTag());
            bundle.putString("third_id", itemBean.getThird_id());
            bundle.putString("third_sec_id", itemBean.getThird_sec_id());
            itemBean.setUser_id(Variable.SETTING_USER_ID);
            // Signs containing "_plus" add platformType "plus".
            if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                bundle.putString("platformType", "plus");
            }
            // The watch time is the current epoch milliseconds stored as a string.
            itemBean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());
            Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
        } else {
            params.put("title", itemBean.getTitle());
            params.put("content_fromid", itemBean.getContent_fromid());
            params.put("from", itemBean.getFrom());
            params.put("channelTag", itemBean.getChannelTag());
            params.put("third_id", itemBean.getThird_id());
            params.put("third_sec_id", itemBean.getThird_sec_id());
            if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                params.put("platformType", "plus");
            }
            params.put("recId", itemBean.getRecId());
            params.put("infoId", itemBean.getInfoId());
            itemBean.setUser_id(Variable.SETTING_USER_ID);
            itemBean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());

            bundle = new Bundle();
            bundle.putString("id", itemBean.getId());
            bundle.putSerializable("itemBaseBean", itemBean);
            // Only real clicks add the transfer type: 4 for "news", and 6 for "tuji" along with
            // the image's on-screen Position.
            if (isFromClick) {
                if (TextUtils.equals(itemBean.getModule_id(), "news")) {
                    bundle.putInt("ActivityTransferType", 4);
                } else if (TextUtils.equals(itemBean.getModule_id(), "tuji")) {
                    bundle.putInt("ActivityTransferType", 6);
                    if (index_pic != null) {
                        if (index_layout != null) {
                            int[] location = new int[2];
                            index_layout.getLocationOnScreen(location);
                        }
                        bundle.putParcelable("itemPosition", Position.from(index_pic));
                    }
                }
            }

            // When the outlink is non-empty it is passed alongside the joined module route. The
            // browse history is written after navigation starts.
            Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", params), itemBean.getOutlink(), "", bundle);
            BrowseHistoryDBUtil.save(Util.getFinalDb(), itemBean.getContent_id(), itemBean.getId(), itemBean.getContent_fromid(), itemBean.getImgUrl(), itemBean.getOutlink(), itemBean.getModule_id(), itemBean.getTitle(), itemBean.getPublish_time(), "");
            // Compares the bundle id, not the module id, with "special".
            if (TextUtils.equals(itemBean.getBundle_id(), "special")) {
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "专题", itemBean.getTitle()));
            }

            // A cloud click event is sent only for items that have an outlink.
            if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                CloudStatisticsUtil.sendContent(mContext, getCloudStatiticsBean(itemBean), String.valueOf(CloudEvent.click));
            }

        }

        /*友聊点击上报*/
        if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
            // Runs on both navigation paths whenever the item carries a channel tag.
            HogeNewsFeedUtil.trackNewsClick(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
        }
        changeTextColorAfterClicked(itemBean, title_tv, Color.parseColor("#FF858585"));
    }

    /**
     * Returns null for null input. Both content_id and id are taken from getId, and the content
     * type is always the content constant.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean mixListBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (mixListBean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(mixListBean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(mixListBean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(mixListBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(mixListBean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(mixListBean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(mixListBean.getId());
            cloudStatisticsShareBean.setPublish_time(mixListBean.getPublish_time());
            cloudStatisticsShareBean.setTitle(mixListBean.getTitle());
            cloudStatisticsShareBean.setModule_id(mixListBean.getModule_id());
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
            cloudStatisticsShareBean.setId(mixListBean.getId());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * With feedback reasons, shows a popup and handles the chosen reasons. Items without a channel
     * tag send joined tags to the server, and tagged items send reason ids to the feed tracker.
     * Without reasons, the item is removed at once with no tags.
     */
    public void showDeletePopwindow(View v) {
        if (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) {
            new MixListDeleteLikePopupWindow(mContext, module_data, itemBean.getFeedbacks(), new OnDeleteLikeListener() {
                @Override
                public void setOnDeleteLikeListener(ArrayList<ReasonBean> userReasons) {
                    if (TextUtils.isEmpty(itemBean.getChannelTag())) {
                        deleteLikeRequest(getTags(userReasons), position);
                    } else {
                        youliaoDeleteLikeRequest(userReasons, position);
                    }
                }
            }).showPopupWindow(v);
        } else {
            deleteLikeRequest(null, position);
        }
    }

    /**
     * Joins each reason's string form with commas, so three reasons give "a,b,c" and an empty list
     * gives "". The result is trimmed.
     */
    public String getTags(ArrayList<ReasonBean> userReasons) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < userReasons.size(); i++) {
            if (i == userReasons.size() - 1) {
                builder.append(userReasons.get(i));
            } else {
                builder.append(userReasons.get(i) + ",");
            }
        }
        return builder.toString().trim();
    }

    public void youliaoDeleteLikeRequest(ArrayList<ReasonBean> userReasons, int position) {
        // The row is removed before tracking. The position is the one bound by the last setData.
        removePosition(position);

        // Collects one reason id per selected reason, in the order the popup returned them.
        String[] arrayId = new String[userReasons.size()];
        for (int i = 0; i < userReasons.size(); i++) {
            arrayId[i] = userReasons.get(i).getReason_id();
        }
        HogeNewsFeedUtil.trackNewsFeedback(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType(), arrayId);
    }


    /**
     * Removes the row first, then posts the dislike to "publish/newsDontLike" with the content id.
     * Null or empty tags are left out of the params. No response handling is attached.
     */
    public void deleteLikeRequest(String tags, int position) {
        removePosition(position);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/newsDontLike");
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(tags)) {
            params.put("tags", tags);
        }
        params.put("cid", itemBean.getContent_id());
        DataRequestUtil.getInstance(mContext).post(url, null, null, params);
    }


    /**
     * Exceptions from the listener are printed and swallowed, so a failed removal does not stop
     * the request that follows.
     */
    public void removePosition(int position) {
        try {
            if (onItemRemoveListener != null) {
                onItemRemoveListener.removeItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the map. Flags already read by setParams keep their values until setParams
     * runs again.
     */
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * Does nothing unless needChangeTextColorWhenClick returns true. In that case the item is
     * marked read by module id and id, and the given view is recolored.
     */
    public void changeTextColorAfterClicked(Mix12Bean mixListBean, TextView textView, int changeColor) {
        if (needChangeTextColorWhenClick()) {
            if (mixListBean == null) {
                return;
            }
            ReadedUtil.saveReaded(Util.getFinalDb(), mixListBean.getModule_id(), mixListBean.getId());
            if (textView != null) {
                textView.setTextColor(changeColor);
            }
        }
    }

    /**
     * Always resets to the normal color first, so a recycled row does not keep a previous item's
     * read color.
     */
    public void setTextViewColor(Mix12Bean mixListBean, TextView textView, int normalColor, int readColor) {
        if (textView == null || mixListBean == null) {
            return;
        }
        textView.setTextColor(normalColor);
        if (needChangeTextColorWhenClick()) {
            if (ReadedUtil.isReaded(Util.getFinalDb(), mixListBean.getModule_id(), mixListBean.getId())) {
                textView.setTextColor(readColor);
            }
        }
    }

    /**
     * Returns false here, which turns off the read-color tracking in this class; subclasses can
     * override it.
     */
    public boolean needChangeTextColorWhenClick() {
        return false;
    }



    /**
     * An empty url shows the loading placeholder. A radius of 0 or any url containing "gif" uses
     * the plain loader: a ".gif" suffix loads without a size, and other matches load at the given
     * size. Everything else loads with rounded corners of indexPicRadian.
     */
    protected void loadIndexPic(ImageView img, String url, int imgWidth, int imgHeight) {
        if (img == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (indexPicRadian == 0 || url.endsWith(".gif") || url.contains("gif")) {
                if (url.endsWith(".gif")) {
                    ImageLoaderUtil.loadingImg(mContext, url, img, ImageLoaderUtil.loading_50);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, url, img, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
                }
            } else {
                ImageLoaderUtil.loadingCircleImage(mContext, url, img, imgWidth, imgHeight, indexPicRadian, ImageLoaderUtil.loading_50);
            }
        } else {
            ThemeUtil.setImageResource(mContext, img, ImageLoaderUtil.loading_50);
        }

    }

    protected void setReadContent(TextView tvListen, String listenTxt, String listeningTxt) {
        // Each reflective method is invoked twice, once for the null check and once for its value.
        // A null result is handled the same as true.
        if (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0]) == null || (boolean) ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0])) {
            changeTextColorAfterClicked(itemBean, title_tv, Color.parseColor("#FF858585"));
            // If this item is the one currently loaded for reading, tapping toggles pause or
            // resume on the label. Without a label, a toast is shown instead.
            if (ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, itemBean.getId()) != null && (boolean) ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, itemBean.getId())) {
                if (tvListen != null) {
                    changeListenStatus(tvListen, listenTxt, listeningTxt, true);
                } else {
                    CustomToast.showToast(mContext, "当前新闻正在读", 0);
                }
            } else {
                // Starting a new reading needs the floating-window permission. Without it, the
                // permission request opens and nothing starts.
                if (itemBean != null && FloatPermissionUtil.checkPermission(mContext)) {
                    ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class, String.class}, itemBean.getId(), itemBean.getColumn_id(), itemBean.getModule_id());
                    // isPlay is false here, so only the label and icon change, with no resume or
                    // pause call.
                    changeListenStatus(tvListen, listenTxt, listeningTxt, false);
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            }
        } else {
            // Used when ExitsSpeechFile returns false. The cast requires mContext to be a
            // FragmentActivity for the download dialog.
            FragmentActivity activity = (FragmentActivity) mContext;
            ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog", new Class[]{FragmentManager.class}, activity.getSupportFragmentManager());
        }
    }

    /**
     * Chooses the action by comparing the label's current text with listeningTxt. A label already
     * showing listeningTxt pauses and switches back to listenTxt, and any other text resumes and
     * switches to listeningTxt. The playback calls happen only when isPlay is true.
     */
    protected void changeListenStatus(TextView tvListen, String listenTxt, String listeningTxt, boolean isPlay) {
        if (tvListen == null) {
            return;
        }
        if (TextUtils.equals(listeningTxt, tvListen.getText().toString())) {
            if (isPlay) {
                ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[0]);
            }
            tvListen.setText(listenTxt);
            // The icon with id new_listen_iv is updated on this holder, not inside tvListen.
            setImageResource(R.id.new_listen_iv, R.drawable.mix12_new_listen);
        } else {
            if (isPlay) {
                ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[0]);
            }
            tvListen.setText(listeningTxt);
            setImageResource(R.id.new_listen_iv, R.drawable.mix12_new_listening);
        }
    }

}
