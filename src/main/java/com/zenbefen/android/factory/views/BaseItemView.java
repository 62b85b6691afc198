/*
 * Base list-item cell that turns one ItemBaseBean into a styled row. Style and visibility come
 * from the module's list-style configuration, and tapping the row navigates, records statistics
 * and marks the item read. setCssid must come before setModuleData, because every getConfigData
 * lookup keys on cssid. setModuleData must come before initView, because the show* answers read
 * the flags it fills when the bottom bars are built. resetView then applies margins, separator
 * lines, text styles and image sizes, and it sets the showBrief, textAlign and indexPicRadian
 * fields that setData reads when it binds a bean. Clicks go through setListener, which runs
 * itemGoto and then setReaded, both working on the bean most recently passed to setData.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.MixItemBottomConfig;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The NewApi lint check is suppressed for the whole class, which covers calls such as
 * setBackground in showIndexPicAd and setTransitionName in initView. Only setTransitionName is
 * guarded by an SDK_INT check.
 */
@SuppressLint("NewApi")
public class BaseItemView extends FrameLayout implements IBaseList, MixItemBottomConfig {
    /**
     * The bean most recently passed to setData. Click handling, read marks, sharing defaults and
     * the delete-like request all read this field, so they act on whatever row was bound last.
     */
    protected ItemBaseBean itemBaseBean;
    /**
     * Database handle stored by initView. It backs read marks, browse history and the local
     * favorite check, so initView has to run before any of those paths.
     */
    protected FinalDb fdb;
    protected int contentColor;//内容背景颜色
    protected String cssid;
    /**
     * The raw list from setList. itemGoto puts it into the navigation bundle only when the
     * module's moduleDetailSlide attribute is "1".
     */
    protected ArrayList items;
    protected Context context;
    /**
     * Compared in itemGoto with ITEM_TYPE_SPECIAL and ITEM_TYPE_SPECIAL_MORE to decide whether an
     * extra click report is sent.
     */
    protected String itemTypeTag;
    /**
     * Filled from showNewBottom in setModuleData. When true, resetView drops the main view's
     * bottom padding to 0, except when cssid is "10".
     */
    protected boolean showNewBottom;
    protected boolean isDspJiFen;

    /**
     * Outer margins and inner padding in pixels. The initial values hold only until resetView or
     * setImageSize replaces them with config values scaled by Util.parseSize320.
     */
    protected int outSideDistance = 0;
    protected int outTopDistance = 0;
    protected int outbottomDistance = 0;
    protected int sideDistance = 4;
    protected int topDistance = 4;
    /**
     * Visibility switches where 1 means show and any other number hides. setModuleData and
     * resetView overwrite these initializers from configuration.
     */
    protected int showTag = 0;
    protected int showBrief = 0;
    protected int showClick = 0;
    protected int showComment = 1;
    protected int showTime = 1;
    protected int showAuthor = 0;  //显示作者
    /**
     * Private, so subclasses read it through showSourceTv. setModuleData fills it from the
     * showSource key with "0" as the default.
     */
    private int showSource = 0;
    protected int showLogoImage;
    protected int showTujiNum = 1;//显示图集数目 0代表带有
    /**
     * Target size for the list image, computed in resetView and passed to the image loader and to
     * the video view's layout params. The values persist across resetView calls.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    protected int commentNumDisplayMode = 1;//评论显示模式  1图片 0位文字  默认为图片
    protected int clickNumDisplayMode = 0;//点击数展示的方式 1图片 0 文字  默认为文字
    protected int default_sideDistance = 12; //左右边距
    protected int default_topDistance = 10;   //上下边距
    protected int sourceTopDistance = 13; //上下边距
    /**
     * Default outer top gap taken from the global card spacing. A non-zero gap switches
     * resetView's separator-line rules from 'show unless none' to 'show only when configured'.
     */
    protected int default_out_topDiatance = Variable.Card_Horizontal_Space; //上下间距
    protected int default_out_bottomDiatance = 0;
    protected int default_out_sideDiatance = 0; //左右间距
    protected int default_showBrief = 0;
    protected String default_brief_color = "#cccccc";
    /**
     * Corner position code. resetView accepts 1 to 5 for the play icon. The default 6 falls into
     * the switch's default case and hides the icon, and setType and showVideoIcon1 also branch on
     * whether the value is 6.
     */
    protected int cornerPicLocationInt = 6; //角标的位置
    protected String contentShowCircularBead;
    protected String default_title_color = "#222222";
    /**
     * Replaced in setModuleData by the global titleSelectedColor attribute. It is used for read
     * titles only while default_title_color is still "#222222".
     */
    protected String readTitleColor = "#858585";
    /**
     * Computed in resetView from titleFontColor. setData applies it to unread titles, so resetView
     * must run first or the title gets the int default 0.
     */
    protected int title_color;
    protected String showDuration;
    /**
     * When "1", the static bottom bar hides its click and comment views in resetView, and setType
     * skips the special-module icon.
     */
    protected String sourceLabelIsLeft = "0"; //来源标签是否居左
    protected int default_showTime = 1;
    protected String default_line_color = "#ededed";
    /**
     * -1 is a sentinel meaning 'not configured'. resetView then pads the brief by
     * default_spaceBriefToTitle (4) instead.
     */
    protected int spaceBriefToTitle = -1;
    protected int default_showLogoImage = 1;
    protected int default_spaceBriefToTitle = 4;
    protected int default_showComment = 1;
    protected int briefLines = 1;
    protected int brief_color;
    /**
     * Set through isSaveBrowseHistory. When false, setReaded still stores the read mark but skips
     * the cloud history request and the local browse-history row.
     */
    protected boolean isSave = true;
    protected String mNowNewsId;
    /**
     * module_data is the module's own map, read for uniqueid, sign and attrs keys. listStyle_data
     * is the style entry for cssid, parsed into a map in setModuleData, and it is the first place
     * getConfigData looks.
     */
    protected Map<String, String> module_data, listStyle_data;//模块的配置数据
    /**
     * Placeholder drawable for list images. It is assigned only in the single-argument
     * constructor.
     */
    protected int placeIndexpic;
    protected String mSign;
    /**
     * Theme color from the global attrs/colorScheme with a fallback. Tags without their own color,
     * top labels and location labels use it.
     */
    protected int colorScheme;
    protected int tagColor;
    protected int showLikeNum = 0;//显示点赞数
    protected int showActionMore = 0;//显示更多菜单
    /**
     * 0 draws tags as outlines and 1 as filled. tagBorderCorner is reset by the bottom-bar
     * builders to 4dp for outlines or 8dp for fills, and it also serves as the tag's horizontal
     * padding.
     */
    protected int tagType = 1;//标签样式,默认为填充
    protected int tagBorderCorner = Util.dip2px(4);//标签圆角
    /**
     * Written from callbacks in checkFavorite and checkFavor, so it reflects the last finished
     * check, not necessarily the current item.
     */
    protected boolean isFavor = false;//是否收藏 默认没收藏
    protected boolean showDeleteLike = false;//是否显示删除点赞图标
    /**
     * Global switches read in the constructor. "1" turns on the network history call in setReaded
     * and the network favorite check in checkFavorite.
     */
    protected String cloudHistory;
    protected String isCloudCollection;
    /**
     * Width-to-height ratio used as the divisor for the image height when imageHeightAsWidthRatio
     * is not configured. For example, width 1000 with ratio 2.0 gives height 500.
     */
    protected float defaultImgWidthRadio; //默认的图片宽高比
    protected int tagBgColor; //标签背景色
    protected int tagTextColor; //标签文字颜色
    /**
     * Row position from setPosition. deleteLikeRequest posts it with the refreshMixList event so
     * the list can drop this row.
     */
    protected int position;
    /**
     * Corner radius in pixels from indexPicRadian. A value of 0 makes loadIndexPic use plain
     * loading instead of rounded loading.
     */
    protected int indexPicRadian; //图片圆角大小
    protected int playIconWidth;
    protected String clickText;
    protected String platformType;
    /**
     * View tag used to find the ad label that showIndexPicAd adds to index_layout, so rebinding
     * reuses the label instead of stacking a new one.
     */
    private static final String PIC_AD_TAG = "picAdTag";
    public static final String ITEM_TYPE_SPECIAL = "item_special";
    public static final String ITEM_TYPE_SPECIAL_MORE = "item_special_more";
    protected int textAlign; //文章标题对齐方式
    protected int changeTimeFormat; //更改时间显示格式

    //底部标签样式
    protected int bottomLabFontSize;
    /**
     * Style for the source and time views built by initBottomLeftViews, filled in setModuleData
     * with defaults 11 and #858585.
     */
    protected int bottomLabColor;

    /**
     * Only this constructor stores context and reads the global configuration. The other two pass
     * straight to FrameLayout.
     */
    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        placeIndexpic = R.drawable.default_logo_50;
        // Both cloud switches default to "0", which keeps history and favorites local.
        cloudHistory = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#40A1F8");
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //是否保存浏览历史记录
    public void isSaveBrowseHistory(boolean isSave) {
        this.isSave = isSave;
    }

    @Override
    public void setList(ArrayList items) {
        this.items = items;
    }

    @Override
    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    @Override
    public void setPlatformType(String flag) {
        this.platformType = flag;
    }

    public void setItemType(String type) {
        this.itemTypeTag = type;
    }

    @Override
    public void initView(final ListViewHolder holder, View view, FinalDb fdb) {
        this.fdb = fdb;
        //底部
        if (isNewBottomLayout()) {
            holder.list_item_new_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_new_bottom_layout);
            holder.list_item_bottom_head_image = (CircleImageView) view.findViewById(R.id.list_item_bottom_head_image);
            holder.list_item_bottom_source = (TextView) view.findViewById(R.id.list_item_bottom_source);

            holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            holder.comment_num_tv = (TextView) view.findViewById(R.id.list_item_bottom_comment);
            holder.time_tv = (TextView) view.findViewById(R.id.list_item_bottom_time);
        } else if (isShowBottomLayout2()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomLayout2Views(holder);
        } else if (isShowBottomReadLayout()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomReadLayout(holder);
        } else if (isShowBottomMarkLayout()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomCommentMarkView(holder);
        } else if (isShowBottomRightLayout()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomCommentAllRightView(holder);
        } else {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            // Dynamic bottom bars need both containers. Without them the row falls back to fixed
            // views found by id, and resetView later sets their visibility from the show flags.
            if (holder.mix_bottom_left_container != null && holder.mix_bottom_right_contianer != null) {
                initBottomRightView(holder);
                initBottomLeftViews(holder);
            }
            //未加入动态容器底部栏
            else {
                logDebug("未加入动态容器底部栏");
                holder.source_tv = (TextView) view.findViewById(R.id.source_tv);
                holder.item_tag_tv = (TextView) view.findViewById(R.id.item_tag_tv);
                holder.click_num_tv = (TextView) view.findViewById(R.id.click_num_tv);
                holder.click_tv = (TextView) view.findViewById(R.id.click_tv);
                holder.comment_num_tv = (TextView) view.findViewById(R.id.comment_num_tv);
                holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
                holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);
                holder.mark_icon = (ImageView) view.findViewById(R.id.mark_icon);
                holder.item_like_num_tv = (TextView) view.findViewById(R.id.item_like_num_tv);
                holder.item_like_iv = (ImageView) view.findViewById(R.id.item_like_iv);
                holder.mark_ad = (TextView) view.findViewById(R.id.mark_ad_tv);
                holder.mix_delete_like_iv = (ImageView) view.findViewById(R.id.mix_delete_like_iv);
            }
        }
        //头部
        holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
        holder.brief_tv = (TextView) view.findViewById(R.id.brief_tv);
        // initBottomRightView may already have created author_tv (when showAuthor is 1), so the id
        // lookup runs only when no view exists and does not replace the dynamic one.
        if (holder.author_tv == null) {
            holder.author_tv = (TextView) view.findViewById(R.id.author_tv);
        }

        holder.index_img = (ImageView) view.findViewById(R.id.index_img);
        holder.content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
        holder.play_img = (ImageView) view.findViewById(R.id.play_img);
        holder.img_type_tv = (TextView) view.findViewById(R.id.img_type_tv);
        holder.index_layout = (RelativeLayout) view.findViewById(R.id.index_layout);
        holder.column_tv = (TextView) view.findViewById(R.id.column_tv);
        holder.keywords_tv = (TextView) view.findViewById(R.id.keywords_tv);
        holder.tuji_num = (TextView) view.findViewById(R.id.tuji_num);
        holder.video_view = (LinearLayout) view.findViewById(R.id.video_view);
        holder.mix_is_top_tv = (TextView) view.findViewById(R.id.mix_is_top_tv);
        // A click on the row runs setListener. Clicks are ignored when cssid equals "37".
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!"37".equals(cssid)){
                    setListener(holder);
                }
            }
        });
        // Naming index_layout lets it act as a shared-element transition target from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            if (holder.index_layout != null) {
                holder.index_layout.setTransitionName("index_pic");
            }
        }
    }

    /**
     * Returns the bound bean's brief and ignores the argument. It is an override point: setData
     * calls it for both the emptiness check and the text.
     */
    protected String getBrief(Object data) {
        return itemBaseBean.getBrief();
    }

    //是否已读
    protected boolean isReaded() {
        // Read state is keyed by module id plus item id, so the same id under two modules counts
        // as two items.
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    protected boolean setReaded() {
        // The read mark is saved first and unconditionally. The history steps below depend on
        // isSave.
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        if (isSave) {
            if (TextUtils.equals("1", cloudHistory)) {
                // The cloud history add URL is the configured endpoint plus module_id and
                // content_id query parameters.
                String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_add") + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getId();
                DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        // A response that passes validation is parsed as a JSON array whose first
                        // object carries a status field. Parse errors are printed, and network
                        // errors are ignored, so the click is never blocked.
                        if (ValidateHelper.isHogeValidData(context, result, false)) {
                            try {
                                JSONArray resDataArr = new JSONArray(result);
                                JSONObject resDataObj = resDataArr.getJSONObject(0);
                                String status = JsonUtil.parseJsonBykey(resDataObj, "status");
                                boolean cloudHistoryTag = TextUtils.equals("1", status);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {

                    }
                });
            }

            // Writes a browse-history row with the fields needed to reopen the item later,
            // including the tuji, video and audio flags.
            BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(), itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(),
                    itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time(), itemBaseBean.getContent_url(), itemBaseBean.getIs_have_content_tuji(),
                    itemBaseBean.getIs_have_content_video(), itemBaseBean.getIs_have_content_audio());
        }

        // Always returns true, so setListener always recolors the title after a click.
        return true;
    }

    /**
     * 高亮标签所包围的文字->不设置高亮
     */
    public static String setWordColorByLabel(String attrbuteName, String label) {
        attrbuteName = attrbuteName.replaceAll("<" + label + ">", "");
        attrbuteName = attrbuteName.replaceAll("</" + label + ">", "");
        return attrbuteName;
    }

    @Override
    public void setData(final ListViewHolder holder, final ItemBaseBean data) {

        this.itemBaseBean = data;
        // Computed once and reused for the title and for every changeOtherColorAfterClick call
        // below.
        boolean isReaded = isReaded();
        setType(holder);//设置文章角标小图标
        if (holder.img_type_tv != null) {
            setTypeInImg(holder);
        }
        if (holder.play_img != null) {
            setVideoType(holder);
        }

        //列表标题
        if (holder.title_tv != null) {
            setText(holder.title_tv, itemBaseBean.getTitle());
            // Read titles use readTitleColor only while default_title_color is "#222222". Any
            // other default uses the fixed after-click color resource instead.
            if (isReaded) {
                if (TextUtils.equals("#222222", default_title_color)) {
                    changeTextColorOfListener(holder.title_tv, getConfigColor(readTitleColor));
                } else {
                    holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
                }
            } else {
                holder.title_tv.setTextColor(title_color);
            }
            //设置置顶文章的颜色
            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                if (ConvertUtils.toBoolean(itemBaseBean.getIs_bold())) {
                    holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    if (isReaded) {
                        holder.title_tv.setTextColor(ColorUtil.changeAlpha(ColorUtil.getColor(itemBaseBean.getIs_top_color()), 125));
                    } else {
                        holder.title_tv.setTextColor(ColorUtil.getColor(itemBaseBean.getIs_top_color()));
                    }
                }
            } else {
                // Non-top rows are reset to normal weight, so a recycled view does not keep bold
                // from a top item.
                holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }


        }
        if (Variable.HAS_NEW_FONT) {
            ThemeUtil.setTextFont(context, holder.title_tv);
        }

        if (holder.brief_tv != null) {
            // The brief shows only when showBrief is 1 and the title is not centered (textAlign
            // 1). Whitespace-only briefs count as empty. When showBrief is not 1, visibility is
            // left as resetView set it.
            if (showBrief == 1) {
                if (textAlign != 1) { //展示左对齐样式
                    if (!TextUtils.isEmpty(getBrief(data)) && !TextUtils.isEmpty(getBrief(data).trim())) {
                        holder.brief_tv.setText(getBrief(data));
                        setViewVisibility(holder.brief_tv, View.VISIBLE);
                        changeOtherColorAfterClick(holder.brief_tv, isReaded);
                    } else {
                        setViewVisibility(holder.brief_tv, View.GONE);
                    }
                }
            }
        }

        if (holder.time_tv != null) {
            // Time shows only when enabled and publish_time is present. The raw value is formatted
            // through getFormatTime.
            if (showTime == 1) {
                if (!TextUtils.isEmpty(itemBaseBean.getPublish_time())) {
                    setViewVisibility(holder.time_tv, View.VISIBLE);
                    setText(holder.time_tv, getFormatTime(itemBaseBean.getPublish_time()));
                    changeOtherColorAfterClick(holder.time_tv, isReaded);
                } else {
                    setViewVisibility(holder.time_tv, View.GONE);
                }

            } else {
                setViewVisibility(holder.time_tv, View.GONE);
            }
        }

        if (holder.source_tv != null) {
            if (showSource == 1) {
                if (!TextUtils.isEmpty(itemBaseBean.getSource())) {
                    setText(holder.source_tv, itemBaseBean.getSource());
                    setViewVisibility(holder.source_tv, View.VISIBLE);
                    changeOtherColorAfterClick(holder.source_tv, isReaded);
                } else {
                    setViewVisibility(holder.source_tv, View.GONE);
                }
            } else {
                setViewVisibility(holder.source_tv, View.GONE);
            }

        }

        if (holder.author_tv != null) {
            if (showAuthor == 1) {
                if (!TextUtils.isEmpty(itemBaseBean.getAuthor())) {
                    setText(holder.author_tv, itemBaseBean.getAuthor());
                    setViewVisibility(holder.author_tv, View.VISIBLE);
                    changeOtherColorAfterClick(holder.author_tv, isReaded);
                } else {
                    setViewVisibility(holder.author_tv, View.GONE);
                }
            } else {
                setViewVisibility(holder.author_tv, View.GONE);
            }

        }

        if (holder.column_tv != null) {
            setText(holder.column_tv, itemBaseBean.getColumn_name());
            changeOtherColorAfterClick(holder.column_tv, isReaded);
        }


        // The left-side count views take a fixed suffix after the number. A count of "0" or an
        // empty count hides them.
        if (holder.left_comment_num_tv != null) {
            if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                setViewVisibility(holder.left_comment_num_tv, View.VISIBLE);
                setText(holder.left_comment_num_tv, itemBaseBean.getComment_num() + "评论");
            } else {
                setViewVisibility(holder.left_comment_num_tv, View.GONE);
            }
        }

        if (holder.left_click_num_tv != null) {
            if (showClick == 1 && !TextUtils.isEmpty(itemBaseBean.getClick_num()) && !TextUtils.equals("0", itemBaseBean.getClick_num())) {
                setText(holder.left_click_num_tv, itemBaseBean.getClick_num() + "阅读");
                setViewVisibility(holder.left_click_num_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.left_click_num_tv, View.GONE);
            }
        }

        // The right-side count needs both its label view and its number view, and both are toggled
        // together. An empty count or "0" hides them.
        if (holder.comment_num_tv != null && holder.comment_tv != null) {
            if (showComment == 1) {
                if (!TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                    setText(holder.comment_num_tv, itemBaseBean.getComment_num());
                    setViewVisibility(holder.comment_num_tv, View.VISIBLE);
                    setViewVisibility(holder.comment_tv, View.VISIBLE);
                } else {
                    setViewVisibility(holder.comment_tv, View.GONE);
                    setViewVisibility(holder.comment_num_tv, View.GONE);
                }
            } else {
                setViewVisibility(holder.comment_tv, View.GONE);
                setViewVisibility(holder.comment_num_tv, View.GONE);
            }
        }

        if (holder.click_num_tv != null && holder.click_tv != null) {
            if (showClick == 1) {
                if (!TextUtils.isEmpty(itemBaseBean.getClick_num()) && !TextUtils.equals("0", itemBaseBean.getClick_num())) {
                    // setClickText shortens counts above 10000 instead of showing the raw number.
                    setClickText(holder.click_num_tv, itemBaseBean.getClick_num());
                    setViewVisibility(holder.click_num_tv, View.VISIBLE);
                    setViewVisibility(holder.click_tv, View.VISIBLE);
                } else {
                    setViewVisibility(holder.click_num_tv, View.GONE);
                    setViewVisibility(holder.click_tv, View.GONE);
                }
            } else {
                setViewVisibility(holder.click_num_tv, View.GONE);
                setViewVisibility(holder.click_tv, View.GONE);
            }
        }

        if (holder.keywords_tv != null) {
            setText(holder.keywords_tv, itemBaseBean.getKeywords());
        }

        loadIndexPic(holder.index_img);//加载列表图片

        if (holder.tuji_num != null) {
            // A count of "0" hides the view. Otherwise the count gets a fixed suffix, for example
            // "8" becomes "8图".
            if ("0".equals(itemBaseBean.getTuji_num())) {
                setViewVisibility(holder.tuji_num, View.GONE);
            } else {
                holder.tuji_num.setText(itemBaseBean.getTuji_num() + "图");
                setViewVisibility(holder.tuji_num, "tuji".contains(itemBaseBean.getModule_id()) ? View.VISIBLE : View.GONE);
            }
        }

        // An ad item that has an ad label replaces its time with the label, styled from the bean's
        // card mark fields.
        if (showAdMarkTv() && holder.mark_ad != null && itemBaseBean.isAd()) {
            setViewVisibility(holder.time_tv, View.GONE);
            setViewVisibility(holder.mark_ad, View.VISIBLE);
            showAdByDataParams(holder.mark_ad);
        } else {
            setViewVisibility(holder.mark_ad, View.GONE);
        }

        if (holder.item_tag_tv != null) {

            if (!TextUtils.isEmpty(itemBaseBean.getTag())) {
                // The tag color is the bean's own tagColor when present, else colorScheme. With
                // tagType 0 the text takes the color inside an outline; otherwise the text is
                // white on a filled rounded background.
                if (Util.isEmpty(itemBaseBean.getTagColor())) {
                    tagColor = colorScheme;
                } else {
                    tagColor = ConfigureUtils.parseColor(itemBaseBean.getTagColor());
                }
                if (tagType == 0) {//镂空
                    holder.item_tag_tv.setTextColor(tagColor);
                    Util.setText(holder.item_tag_tv, itemBaseBean.getTag());
                    ThemeUtil.setStrokeBg(holder.item_tag_tv, tagColor, tagBorderCorner);

                } else {//填充
                    holder.item_tag_tv.setTextColor(ConfigureUtils.parseColor("#ffffff"));
                    Util.setText(holder.item_tag_tv, itemBaseBean.getTag());
                    setSolideBg(holder.item_tag_tv, tagColor, tagBorderCorner);
                }

                // The tag view is styled even when showTag is off, but it is only made visible
                // when showTag is 1.
                Util.setVisibility(holder.item_tag_tv, showTag == 1 ? View.VISIBLE : View.GONE);

            } else {
                Util.setVisibility(holder.item_tag_tv, View.GONE);
            }

        }

        if (holder.item_like_num_tv != null && holder.item_like_iv != null) {

            // Likes show only when showLikeNum is 1 and praise_count is a positive number. For
            // example, "0" or "" hides the icon and the count.
            if (showLikeNum == 1 && !Util.isEmpty(data.getPraise_count()) && ConvertUtils.toInt(data.getPraise_count()) > 0) {

                setViewVisibility(holder.item_like_iv, View.VISIBLE);
                setViewVisibility(holder.item_like_num_tv, View.VISIBLE);
                Util.setText(holder.item_like_num_tv, data.getPraise_count());
            } else {
                setViewVisibility(holder.item_like_iv, View.GONE);
                setViewVisibility(holder.item_like_num_tv, View.GONE);
            }
        }

        if (holder.mix_delete_like_iv != null) {
            // The delete-like icon shows only when the feature is on and the bean's isr field is
            // "1".
            setViewVisibility(holder.mix_delete_like_iv, showDeleteLike && TextUtils.equals("1", itemBaseBean.getIsr()) ? View.VISIBLE : View.GONE);
            // Turns the bean's comma-separated keywords into reason entries. It then loads the
            // popup and its listener interface by reflection from Variable.GENERAL_PACKAGE_NAME.
            // Any reflection failure is printed and no popup appears.
            holder.mix_delete_like_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without keywords there is nothing to offer, so a toast is shown and no popup
                    // opens.
                    if (Util.isEmpty(data.getKeywords())) {
                        CustomToast.showToast(context, ResourceUtils.getString(R.string.empty_tip), 0);
                        return;
                    }
                    String[] keywordsArray = data.getKeywords().split(",");
                    if (keywordsArray != null && keywordsArray.length > 0) {
                        List<ReasonBean> list = new ArrayList<>();
                        for (int i = 0; i < keywordsArray.length; i++) {
                            ReasonBean reasonBean = new ReasonBean();
                            reasonBean.setReason(keywordsArray[i]);
                            list.add(reasonBean);
                        }
                        try {
                            Class popupWindowClass = Class.forName(Variable.GENERAL_PACKAGE_NAME + "view.MixListDeleteLikePopupWindow");
                            Class listenerClass = Class.forName(Variable.GENERAL_PACKAGE_NAME + "listener.OnDeleteLikeListener");
                            Method method = popupWindowClass.getMethod("getInstance", Context.class, Map.class, ArrayList.class, listenerClass);
                            // The listener is a dynamic proxy. Only a call named
                            // setOnDeleteLikeListener is handled: the chosen reasons are joined by
                            // getTags, or an empty string is used when none are chosen, and sent
                            // through deleteLikeRequest. Every proxied call returns null.
                            Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    String methodName = method.getName();
                                    if (TextUtils.equals(methodName, "setOnDeleteLikeListener")) {
                                        ArrayList<ReasonBean> list = (ArrayList<ReasonBean>) args[0];
                                        if (list != null && list.size() > 0) {//返回传递过来的标签
                                            String tags = getTags(list);
                                            deleteLikeRequest(tags);
                                        } else {
                                            deleteLikeRequest("");
                                        }
                                    }
                                    return null;
                                }
                            });
                            // getInstance is static, so it is invoked with a null receiver. The
                            // popup receives module_data, the reason list and the proxy listener.
                            PopupWindow popupWindow = (PopupWindow) method.invoke(null, context, module_data, list, listener);
                            if (popupWindow != null) {
                                // showPopupWindow is looked up on the popup's runtime class and
                                // anchored to the delete icon.
                                Method show = popupWindow.getClass().getDeclaredMethod("showPopupWindow", View.class);
                                show.invoke(popupWindow, holder.mix_delete_like_iv);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        if (holder.mix_is_top_tv != null) {

            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.mix_is_top_tv.setVisibility(View.VISIBLE);
                holder.mix_is_top_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            } else {
                holder.mix_is_top_tv.setVisibility(View.GONE);
            }
        }
        // The top label first takes colorScheme, then is replaced by the bean's top color when one
        // is given.
        if (holder.mark_ding != null) {

            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.mark_ding.setVisibility(View.VISIBLE);
                holder.mark_ding.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    holder.mark_ding.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor(itemBaseBean.getIs_top_color())));
                }
            } else {
                holder.mark_ding.setVisibility(View.GONE);
            }
        }
        if (holder.location_city != null) {

            if (!Util.isEmpty(itemBaseBean.getLocation_city())) {
                Util.setVisibility(holder.location_city, View.VISIBLE);
                Util.setText(holder.location_city, itemBaseBean.getLocation_city());
                holder.location_city.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            } else {
                Util.setVisibility(holder.location_city, View.GONE);
            }
        }

    }

    /**
     * Joins the reasons with commas and no trailing separator, then trims. For example, a, b, c
     * gives "a,b,c"; an empty list gives "".
     */
    public String getTags(ArrayList<ReasonBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuilder.append(list.get(i).getReason());
            } else {
                stringBuilder.append(list.get(i).getReason() + ",");
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Bottom-bar form: uses the shared tag corner radius and the plain color background path.
     */
    private void showAdByDataParams(final TextView tv_mark_ad) {
        showAdByDataParams(tv_mark_ad, tagBorderCorner, false);
    }

    /**
     * The label text is the bean's card mark or the default ad string. In outline mode, an invalid
     * or missing card_mark_color is caught and leaves the label's previous styling.
     */
    private void showAdByDataParams(final TextView tv_mark_ad, int tagBorderCorner, boolean isImageAd) {
        Util.setText(tv_mark_ad, TextUtils.isEmpty(itemBaseBean.getCard_mark()) ? Util.getString(R.string.video_ad) : itemBaseBean.getCard_mark());
        if (tagType == 0) {//镂空
            try {
                ThemeUtil.setStrokeBg(tv_mark_ad, Color.parseColor(itemBaseBean.getCard_mark_color()), tagBorderCorner);
                tv_mark_ad.setTextColor(Color.parseColor(itemBaseBean.getCard_mark_color()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Fill mode changes nothing when no card color is given. Image ads get a rounded solid
            // fill, and other ads get setViewBackground's flat color.
            if (!TextUtils.isEmpty(itemBaseBean.getCard_mark_color())) {
                try {
                    int color = Color.parseColor(itemBaseBean.getCard_mark_color());
                    if (isImageAd) {
                        ThemeUtil.setSolideBg(tv_mark_ad, color, tagBorderCorner);
                    } else {
                        setViewBackground(tv_mark_ad, color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 大图广告
     *
     * @param holder
     * @param cornerPicLocationInt
     */
    protected void showIndexPicAd(ListViewHolder holder, int cornerPicLocationInt, ItemBaseBean data) {
        // Runs only when showAdMarkTv is false. The label is found by PIC_AD_TAG and created once
        // per index_layout, so rebinding only updates and shows or hides it.
        if (holder.index_layout != null && !showAdMarkTv()) {
            TextView tv_mark_ad = (TextView) holder.index_layout.findViewWithTag(PIC_AD_TAG);
            if (data.isAd() && !TextUtils.isEmpty(data.getCard_mark())) {
                if (tv_mark_ad == null) {
                    tv_mark_ad = Util.getNewTextView(context);
                    tv_mark_ad.setGravity(Gravity.CENTER);
                    tv_mark_ad.setTextColor(Color.parseColor("#ffffff"));
                    tv_mark_ad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_mark_ad.setSingleLine();
                    tv_mark_ad.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
                    tv_mark_ad.setBackground(ShapeUtil.getRoundDrawable(Color.parseColor("#d7d7d7"), 0, indexPicRadian, indexPicRadian, 0));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Corner codes 1 to 4 map to top-left, top-right, bottom-left and
                    // bottom-right. Any other value falls back to top-right.
                    switch (cornerPicLocationInt) {
                        case 1:
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            break;
                        case 2:
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            break;
                        case 3:
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            break;
                        case 4:
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            break;
                        default:
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            break;
                    }
                    tv_mark_ad.setTag(PIC_AD_TAG);
                    holder.index_layout.addView(tv_mark_ad, params);
                }
                showAdByDataParams(tv_mark_ad, indexPicRadian, true);
                tv_mark_ad.setVisibility(View.VISIBLE);
            } else if (tv_mark_ad != null) {
                tv_mark_ad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the bean's imgUrl into the given view, with the same rules as the two-argument form.
     */
    protected void loadIndexPic(ImageView img) {
        loadIndexPic(img, itemBaseBean.getImgUrl());

    }

    protected void loadIndexPic(ImageView img, String imgUrl) {
        // A null view is skipped, and an empty URL shows the placeholder. Rounded loading is used
        // only when indexPicRadian is non-zero and the URL does not contain "gif". URLs ending in
        // ".gif" load without a target size. For example, "x.jpg" with radius 0 loads sized,
        // "x.jpg" with radius 8 loads rounded, and "x.gif" loads unsized.
        if (img == null) {
            return;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            if (indexPicRadian == 0 || imgUrl.endsWith(".gif") || imgUrl.contains("gif")) {
                if (imgUrl.endsWith(".gif")) {
                    ImageLoaderUtil.loadingImg(context, imgUrl, img, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl, img, placeIndexpic, index_pic_width, index_pic_height);
                }
            } else {
                ImageLoaderUtil.loadingCircleImage(context, imgUrl, img, index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
            }

        } else {
            ThemeUtil.setImageResource(context, img, placeIndexpic);
        }
    }

    //移除删除点赞请求
    public void deleteLikeRequest(String tags) {
        // The tag list and the item's module_id and content_id are appended to the configured
        // endpoint.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/member_delete_tags") + "&tags=" + tags + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getContent_id();
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // When the validity check returns false, a refreshMixList event carrying this
                // row's position is posted to the module's uniqueid. A network error shows a
                // failure toast.
                if (!ValidateHelper.isHogeValidData(context, result, true)) {
                    EventUtil.getInstance().post(module_data.get("uniqueid"), "refreshMixList", position);//删除该项
                    return;
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(context, ResourceUtils.getString(R.string.delete_fail), 0);
            }
        });
    }

    public void setSign(String sign) {
        // A sign containing "_plus" makes itemGoto send platformType "plus" instead of the value
        // from setPlatformType.
        mSign = sign;
    }

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> map_style) {
        this.module_data = module_data;
        listStyle_data = map_style == null ? null : ConfigureUtils.toMap(ConfigureUtils.getMultiValue(map_style, cssid, ""));
        contentColor = getConfigColor(getConfigData("contentBgColor", "#ffffff"));
        readTitleColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/titleSelectedColor", "#858585");
        sourceLabelIsLeft = getConfigData("sourceLabelIsLeft", "0");
        showNewBottom = ConvertUtils.toBoolean(getConfigData("showNewBottom", "0"));
        isDspJiFen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isDspJiFen", "0"));
        showTag = getConfigNum(getConfigData("showTag", "0"));
        showSource = getConfigNum(getConfigData("showSource", "0"));
        showTime = getConfigNum(getConfigData("showDate", "" + default_showTime));
        showAuthor = getConfigNum(getConfigData("showAuthor", "" + showAuthor));
        showComment = getConfigNum(getConfigData("showCommentsNum", "" + default_showComment));
        showClick = getConfigNum(getConfigData("showClickNum", "0"));
        showLogoImage = getConfigNum(getConfigData("showLogoImage", "" + default_showLogoImage));
        showLikeNum = getConfigNum(getConfigData("showLikeNum", "0"));
        tagType = getConfigNum(getConfigData("tagType", "1"));
        showDeleteLike = ConvertUtils.toBoolean(getConfigData("showDeleteLikeBtn", "0"));
        contentShowCircularBead = getConfigData("contentShowCircularBead", "0");
        showDuration = getConfigData("showDuration", "0");
        tagTextColor = getConfigColor(getConfigData("tagTextColor", "#E51410"));
        tagBgColor = getConfigColor(getConfigData("tagBgColor", "#FFD9D8"));
        bottomLabFontSize = getConfigNum(getConfigData("bottomLabFontSize", "11"));
        bottomLabColor = getConfigColor(getConfigData("bottomLabColor", "#858585"));
    }

    /**
     * Applies one configured text style. Size uses setTextSize's default sp unit. A line count of
     * 1 resets the spacing to none, but a configured lineSpace is applied afterwards and wins.
     * Empty strings leave size, line count and spacing unchanged.
     */
    public void initText(ListViewHolder holder, TextView tv, String css_textsize, int css_textcolor, String css_lineSpace, String css_lineNum) {
        if (!TextUtils.isEmpty(css_textsize)) {
            tv.setTextSize(ConvertUtils.toInt(css_textsize));
        }
        tv.setTextColor(css_textcolor);
        if (!TextUtils.isEmpty(css_lineNum)) {
            tv.setMaxLines(ConvertUtils.toInt(css_lineNum));
            if (1 == ConvertUtils.toInt(css_lineNum)) {
                tv.setLineSpacing(0, 1);
            }
        }
        if (!TextUtils.isEmpty(css_lineSpace)) {
            tv.setLineSpacing(Util.parseSize320(ConvertUtils.toInt(css_lineSpace)), 1);
        }
    }

    public void setViewVisibility(View view, int visibility) {
        // Null-safe, and it skips the call when the visibility is already the requested value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void setText(TextView view, String text) {
        // Null, empty or whitespace-only text is ignored, so the view keeps its previous text.
        // Text with both em tags has them removed first.
        if (view != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            if (text.contains("<em>") && text.contains("</em>")) {
                text = setWordColorByLabel(text, "em");
                view.setText(text);
            } else {
                view.setText(text);
            }
        }
    }

    /**
     * Counts above 10000 are divided by 10000, rounded half-up to one decimal and given the
     * mix_wan suffix. For example, "123456" gives 12.3 followed by the suffix, and "10000" stays
     * "10000". Em tags are stripped first when present.
     */
    public void setClickText(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            if (text.contains("<em>") && text.contains("</em>")) {
                text = setWordColorByLabel(text, "em");
                if (ConvertUtils.toInt(text) > 10000) {
                    BigDecimal b = new BigDecimal(ConvertUtils.toFloat(text) / 10000f);
                    float floatValue = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    view.setText(floatValue + context.getString(R.string.mix_wan));
                } else {
                    view.setText(text);
                }
            } else {
                if (ConvertUtils.toInt(text) > 10000) {
                    BigDecimal b = new BigDecimal(ConvertUtils.toFloat(text) / 10000f);
                    float floatValue = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    view.setText(floatValue + context.getString(R.string.mix_wan));
                } else {
                    view.setText(text);
                }
            }
        }
    }

    /**
     * Delegates to the two-argument lookup.
     */
    public String getConfigData(String key, String key2, String defaultValue) {
        return getConfigData(key, defaultValue);
    }

    public String getConfigData(String key, String defaultValue) {
        // Looks in this style's own map first. If the value is empty there, it falls back to the
        // global list_style_map under "cssid/key", then to defaultValue. For example, cssid "5"
        // and key "showTag" look up "5/showTag".
        String value = ConfigureUtils.getMultiValue(listStyle_data, key, "");
        return TextUtils.isEmpty(value) ? ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, cssid + "/" + key, defaultValue) : value;
    }

    /**
     * Parses an int, giving 0 on failure. For example, "12" gives 12, while "" and "1.5" give 0.
     */
    public int getConfigNum(String conf) {
        int num = 0;
        try {
            num = Integer.parseInt(conf);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Parses a color string, giving Color.BLACK on any failure. For example, "#ffffff" gives white
     * and "none" gives black.
     */
    public int getConfigColor(String conf) {
        int num = Color.BLACK;
        try {
            num = Color.parseColor(conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @Override
    public void resetView(final ListViewHolder holder, BaseItemView baseItemView) {
        if (baseItemView.getChildCount() > 0) {
            View mainView = ((View) baseItemView.getChildAt(0));

            outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", "" + default_out_sideDiatance)));
            outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", "" + default_out_topDiatance)));
            outbottomDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutBottomDistance", "attrs/card_vertical_space", "" + default_out_bottomDiatance)));
            sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
            topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "" + default_topDistance)));
            sourceTopDistance = Util.parseSize320(getConfigNum(getConfigData("sourceTopDistance", "" + sourceTopDistance)));
            FrameLayout.LayoutParams mMainLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mMainLayoutParams.setMargins(outSideDistance, outTopDistance, outSideDistance, outbottomDistance);
            mainView.setLayoutParams(mMainLayoutParams);
            // With the new bottom bar, the bottom padding is 0, except for cssid "10", which keeps
            // topDistance.
            if (showNewBottom) {
                mainView.setPadding(sideDistance, topDistance, sideDistance, (TextUtils.equals("10", cssid) ? topDistance : 0));
            } else {
                mainView.setPadding(sideDistance, topDistance, sideDistance, topDistance);
            }
            if (baseItemView.getChildCount() > 1) {
                holder.bottom_line = ((View) baseItemView.getChildAt(1));
                if (baseItemView.getChildCount() == 3) {
                    holder.top_line = ((View) baseItemView.getChildAt(2));
                }
                if (holder.bottom_line != null) {
                    String css_line_color = this.getConfigData("contentLineColor", "");
                    // With no outer top gap, the bottom line shows in the configured color or
                    // default_line_color unless the color is "none". With a gap, it shows only
                    // when a color is explicitly configured.
                    if (outTopDistance == 0) {
                        if (!"none".equals(css_line_color) && (!TextUtils.isEmpty(css_line_color) || !TextUtils.isEmpty(default_line_color))) {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            if (TextUtils.isEmpty(css_line_color)) {
                                css_line_color = default_line_color;
                            }
                            holder.bottom_line.setBackgroundColor(Color.parseColor(css_line_color));
                        } else {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(css_line_color) & !"none".equals(css_line_color)) {
                            setViewVisibility(holder.bottom_line, VISIBLE);
                            holder.bottom_line.setBackgroundColor(Color.parseColor(css_line_color));
                        } else {
                            setViewVisibility(holder.bottom_line, GONE);
                        }
                    }

                    // The line is 1px high at the bottom. With a gap it spans the card width
                    // (screen minus outer margins); without one it is also inset by the inner
                    // padding. For example, width 1080, outSide 0 and side 24 give 1032px with
                    // 24px margins.
                    FrameLayout.LayoutParams bottom_params = (FrameLayout.LayoutParams) holder.bottom_line.getLayoutParams();
                    if (bottom_params != null) {
                        bottom_params.height = 1;
                        if (outTopDistance > 0) {
                            bottom_params.width = Variable.WIDTH - outSideDistance * 2;
                            bottom_params.setMargins(outSideDistance, 0, outSideDistance, 0);
                        } else {
                            bottom_params.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                            bottom_params.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                        }
                        bottom_params.gravity = Gravity.BOTTOM;
                        holder.bottom_line.setLayoutParams(bottom_params);
                    }
                }

                // The top line needs an explicit color that is not "none". With a gap, its top
                // margin equals outTopDistance so it sits under the gap.
                if (holder.top_line != null) {
                    String css_top_line_color = getConfigData("contentTopLineColor", "");
                    if (!TextUtils.isEmpty(css_top_line_color) && !"none".equals(css_top_line_color)) {
                        holder.top_line.setBackgroundColor(ConfigureUtils.parseColor(css_top_line_color));
                        setViewVisibility(holder.top_line, View.VISIBLE);

                        FrameLayout.LayoutParams top_params = (FrameLayout.LayoutParams) holder.top_line.getLayoutParams();
                        if (top_params != null) {
                            top_params.height = 1;
                            if (outTopDistance > 0) {
                                top_params.width = Variable.WIDTH - outSideDistance * 2;
                                top_params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
                            } else {
                                top_params.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                                top_params.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                            }
                            top_params.gravity = Gravity.TOP;
                            holder.top_line.setLayoutParams(top_params);
                        }
                    } else {
                        setViewVisibility(holder.top_line, View.GONE);
                    }
                }
            }
            // Any contentShowCircularBead value other than "0" or empty uses the rounded
            // background drawable instead of a flat contentColor.
            if (!Util.isEmpty(contentShowCircularBead) && !TextUtils.equals("0", contentShowCircularBead)) {
                mainView.setBackgroundResource(R.drawable.mix_item_bg);
            } else {
                if (TextUtils.equals("50", cssid)) {
                    setViewBackground(mainView, 0);
                    // cssid "50" also loses all padding, including the padding set above.
                    mainView.setPadding(0, 0, 0, 0);
                } else {
                    setViewBackground(mainView, contentColor);
                }
                setViewBackground(mainView, contentColor);
            }

        }
        if (holder.title_tv != null) {
            // Title color and style come from titleFont* keys, with default_title_color as the
            // last fallback. The resulting title_color is what setData applies to unread titles.
            title_color = getConfigColor(getConfigData("titleFontColor", "attrs/titleColor", default_title_color));
            initText(holder, holder.title_tv, getConfigData("titleFontSize", "attrs/titleTextSize", ""), title_color, getConfigData("titleLineDistance",
                    "attrs/titleTextLeading", ""), getConfigData("titleLineNum", "attrs/titleLines", ""));
            if (Build.VERSION.SDK_INT > 15 && holder.title_tv.getMaxLines() >= 2) {
                holder.title_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
            holder.title_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (holder.content_layout != null) {
            // titleAlign 1 centers content_layout vertically and also hides the brief, both here
            // and in setData.
            textAlign = getConfigNum(getConfigData("titleAlign", "0"));
            if (textAlign == 1) {
                ViewGroup.LayoutParams layoutParams = holder.content_layout.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.content_layout.setLayoutParams(params);
                }
                holder.content_layout.setGravity(Gravity.CENTER_VERTICAL);
            }
        }


        // Read outside the brief check, so the value is refreshed even for layouts without a brief
        // view.
        spaceBriefToTitle = getConfigNum(getConfigData("spaceBriefToTitle", "-1"));
        if (holder.brief_tv != null) {
            showBrief = getConfigNum(getConfigData("showBrief", "" + default_showBrief));
            // Brief style defaults: font size 12, default_brief_color and the current briefLines.
            // Top padding is spaceBriefToTitle, or 4 when that is -1, converted with Util.toDip.
            if (showBrief == 1 && textAlign != 1) {
                setViewVisibility(holder.brief_tv, View.VISIBLE);
                brief_color = getConfigColor(getConfigData("briefFontColor", "attrs/briefColor", "" + default_brief_color));
                briefLines = getConfigNum(getConfigData("briefLineNum", "attrs/briefLines", "" + briefLines));
                initText(null, holder.brief_tv, getConfigData("briefFontSize", "attrs/briefTextSize", "12"), brief_color, getConfigData("briefLineDistance",
                        "attrs/briefTextLeading", ""), "" + briefLines);
                if (spaceBriefToTitle != -1) {
                    holder.brief_tv.setPadding(0, Util.toDip(spaceBriefToTitle), 0, 0);
                } else {
                    holder.brief_tv.setPadding(0, Util.toDip(default_spaceBriefToTitle), 0, 0);
                }
            } else {
                setViewVisibility(holder.brief_tv, View.GONE);
            }
        }
        if (holder.index_img != null) {
            // Width is screen width times imageWidthAsScreenRatio, and height is width divided by
            // imageHeightAsWidthRatio. For example, 1080 × 0.3 gives 324, and dividing by 1.5
            // gives 216.
            String imageWidthAsScreenRatio = getConfigData("imageWidthAsScreenRatio", "");
            String imageHeightAsWidthRatio = getConfigData("imageHeightAsWidthRatio", "");
            if (!TextUtils.isEmpty(imageWidthAsScreenRatio)) {
                index_pic_width = (int) (Variable.WIDTH * ConvertUtils.toFloat(imageWidthAsScreenRatio));
            }
            if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
                index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imageHeightAsWidthRatio));
            }
            // If either dimension is still 0, the width falls back to the content width (screen
            // minus twice the inner and outer side distances). The height then comes from the
            // configured ratio or defaultImgWidthRadio.
            if (index_pic_height == 0 || index_pic_width == 0) {
                index_pic_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
                    index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imageHeightAsWidthRatio));
                } else {
                    index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
                }
            }
            ViewGroup.LayoutParams params = holder.index_img.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_img.setLayoutParams(params);
        }

        if (holder.video_view != null) {
            // The video container is sized to match the list image.
            ViewGroup.LayoutParams params = holder.video_view.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.video_view.setLayoutParams(params);
        }

        if (holder.play_img != null) {
            // Play icon placement: 1 top-left, 2 bottom-left, 3 centered, 4 top-right, 5
            // bottom-right. Any other code, including the default 6, hides the icon. playIconWidth
            // 0 keeps the layout's own size; otherwise the icon is square.
            cornerPicLocationInt = getConfigNum(getConfigData("logoImageAlign", "" + cornerPicLocationInt));
            RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) holder.play_img.getLayoutParams();
            playLayoutParams.setMargins(Util.toDip(5), Util.toDip(5), Util.toDip(5), Util.toDip(5));
            playIconWidth = getConfigNum(getConfigData("playIconWidth", "" + playIconWidth));
            if (playIconWidth != 0) {
                playLayoutParams.width = Util.toDip(playIconWidth);
                playLayoutParams.height = Util.toDip(playIconWidth);
            }
            switch (cornerPicLocationInt) {
                case 1:
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    holder.play_img.setLayoutParams(playLayoutParams);
                    break;
                case 2:
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.play_img.setLayoutParams(playLayoutParams);
                    break;
                case 3:
                    playLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.play_img.setLayoutParams(playLayoutParams);
                    break;
                case 4:
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    holder.play_img.setLayoutParams(playLayoutParams);
                    break;
                case 5:
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.play_img.setLayoutParams(playLayoutParams);
                    break;
                default:
                    setViewVisibility(holder.play_img, View.GONE);
                    break;
            }

        }

        // Only the fixed, id-based bottom bar is toggled here. With sourceLabelIsLeft "1", click
        // and comment views stay hidden even when enabled.
        if (null == holder.mix_bottom_left_container || null == holder.mix_bottom_right_contianer) {
            // 底部的来源，点击数，时间，评论
            setViewVisibility(holder.source_tv, showSource == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.time_tv, showTime == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_num_tv, showClick == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_tv, showClick == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.comment_num_tv, showComment == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.comment_tv, showComment == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.item_like_iv, showLikeNum == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.item_like_num_tv, showLikeNum == 1 ? View.VISIBLE : View.GONE);
        }

        if (holder.comment_num_tv != null && holder.comment_tv != null) {
            // Mode 1 (the default) turns comment_tv into a 13dp icon with no text. Any other mode
            // shows the comment string as a text label instead.
            commentNumDisplayMode = getConfigNum(getConfigData("commentNumDisplayMode", "" + commentNumDisplayMode));
            if (commentNumDisplayMode == 1) {
                holder.comment_tv.setText("");
                holder.comment_tv.setBackgroundResource(R.drawable.mix_comment);
                LinearLayout.LayoutParams commentNumTvLayoutParams = (LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams();
                if (commentNumTvLayoutParams != null) {
                    commentNumTvLayoutParams.width = Util.toDip(13);
                    commentNumTvLayoutParams.height = Util.toDip(13);
                    commentNumTvLayoutParams.rightMargin = Util.toDip(2);
                    commentNumTvLayoutParams.leftMargin = Util.toDip(7);
                    holder.comment_tv.setLayoutParams(commentNumTvLayoutParams);

                }
            } else {
                holder.comment_tv.setText(Util.getString(R.string.comment));
            }
        }

        if (holder.click_num_tv != null && holder.click_tv != null) {
            // The key is showClickImage. 1 makes click_tv a 13dp icon; otherwise it shows
            // clickText, which defaults to a fixed label.
            clickNumDisplayMode = getConfigNum(getConfigData("showClickImage", "" + clickNumDisplayMode));
            if (clickNumDisplayMode == 1) {
                holder.click_tv.setText("");
                holder.click_tv.setBackgroundResource(R.drawable.mix_click_num);
                LinearLayout.LayoutParams clickNumTvLayoutParams = (LinearLayout.LayoutParams) holder.click_tv.getLayoutParams();
                if (clickNumTvLayoutParams != null) {
                    clickNumTvLayoutParams.width = Util.toDip(13);
                    clickNumTvLayoutParams.height = Util.toDip(13);
                    clickNumTvLayoutParams.rightMargin = Util.toDip(2);
                    holder.click_tv.setLayoutParams(clickNumTvLayoutParams);
                }
            } else {
                clickText = getConfigData("clickText", "点击");
                holder.click_tv.setText(clickText);
            }
        }
        // The default here is "0", which replaces the field's initial 1 and also enables the tuji
        // icon branch in setType.
        showTujiNum = getConfigNum(getConfigData("showTujiNum", "0"));
        if (holder.tuji_num != null) {
            setViewVisibility(holder.tuji_num, showTujiNum == 1 ? View.VISIBLE : View.GONE);
        }
        changeTimeFormat = getConfigNum(getConfigData("changeTimeFormat", "0"));
        // Stored for setData's image loading. A result of 0 means square corners.
        indexPicRadian = Util.toDip(ConvertUtils.toInt(getConfigData("indexPicRadian", "")));
    }


    protected void setVideoType(ListViewHolder holder) {
        // The play icon shows when either video rule matches.
        if (showVideoIcon1() || showVideoIcon2()) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    private boolean showVideoIcon1() {
        // True for vod modules or items flagged video "1", but only when the corner position is
        // not 6. For example, a vod item with the default 6 gives false.
        String module_id = itemBaseBean.getModule_id();
        return ((!TextUtils.isEmpty(module_id) && module_id.startsWith("vod") || TextUtils.equals("1", itemBaseBean.getIs_have_content_video())) && cornerPicLocationInt != 6);
    }

    private boolean showVideoIcon2() {
        // True for news modules whose video flag is set and not "0", whatever the corner position.
        String module_id = itemBaseBean.getModule_id();
        return !TextUtils.isEmpty(itemBaseBean.getIs_have_content_video()) && !TextUtils.equals("0", itemBaseBean.getIs_have_content_video()) && module_id.startsWith("news");
    }

    @Override
    public void setType(ListViewHolder holder) {

        if (holder.mark_icon != null) {
            setViewVisibility(holder.mark_icon, View.GONE);
            String module_id = itemBaseBean.getModule_id();
            if (TextUtils.isEmpty(module_id)) {
                return;
            }
            if (showLogoImage != 1) {
                return;
            }

            if (module_id.startsWith("news")) {
                if (TextUtils.equals("1", itemBaseBean.getIs_have_content_tuji())) {//图集
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_pic);
                }
                if (!TextUtils.isEmpty(itemBaseBean.getIs_have_content_video()) && !TextUtils.equals("0", itemBaseBean.getIs_have_content_video())) {//视频
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_video);
                }
                if (TextUtils.equals("1", itemBaseBean.getIs_have_content_audio())) {//音频
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_audio);
                }
            } else if (module_id.equals("ad")) {//广告
                setViewVisibility(holder.mark_ad, View.VISIBLE);
                setViewVisibility(holder.time_tv, View.GONE);
            } else if (module_id.startsWith("vod") && cornerPicLocationInt == 6) {//视频模块不加入角标系统
                if (TextUtils.isEmpty(getVideoDuration(itemBaseBean))) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_video);
                }
            } else if (module_id.startsWith("vote")) {//投票

                setViewVisibility(holder.mark_icon, View.GONE);
            } else if (module_id.startsWith("tuji")) {//图集
                // 0 is the 'show' value for the tuji icon here.
                if (showTujiNum == 0) {//0是带有
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_pic);
                }
            } else if (module_id.startsWith("special")) {//专题
                if (!"1".equals(sourceLabelIsLeft)) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_special);
                }
            }
        }
    }

    //获取视频时长
    protected String getVideoDuration(ItemBaseBean data) {
        // Returns a formatted duration only when showDuration is "1" and the duration parses to a
        // non-zero long. Otherwise it returns "".
        if (TextUtils.equals("1", showDuration)) {
            if (!TextUtils.isEmpty(data.getDuration())) {
                long duration = 0;
                try {
                    duration = Long.parseLong(data.getDuration());
                } catch (Exception e) {
                }
                if (duration != 0) {
                    return getTimeByLong(duration);
                }
            }
        }
        return "";
    }

    /**
     * Converts milliseconds to mm:ss, or hh:mm:ss when there are hours. Each part is zero-padded
     * to two digits. For example, 65000 gives "01:05", 3725000 gives "01:02:05", and 999 or a
     * negative value gives "00:00".
     */
    public static String getTimeByLong(long millisec) {
        int duration = (int) (millisec / 1000);

        int HOUR_SECOND = 60 * 60;
        int MINUTE_SECOND = 60;

        int hour = 0;
        if (HOUR_SECOND <= duration) {
            hour = duration / HOUR_SECOND;
            duration = duration - (hour * HOUR_SECOND);
        }

        int minite = 0;
        if (MINUTE_SECOND <= duration) {
            minite = duration / MINUTE_SECOND;
            duration = duration - (minite * MINUTE_SECOND);
        }

        int second = duration;
        if (second < 0) {
            second = 0;
        }

        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
                sb.append(hour);
                sb.append(":");
            } else {
                sb.append(hour);
                sb.append(":");
            }
        }
        if (minite < 10) {
            sb.append("0");
            sb.append(minite);
            sb.append(":");
        } else {
            sb.append(minite);
            sb.append(":");
        }
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }


    @Override
    public void getNewsId(String newsId) {
        mNowNewsId = newsId;
    }

    /**
     * With showLogoImage 0 the label is hidden. Otherwise vote, tuji and special module prefixes
     * get their text label, and all other modules hide it.
     */
    private void setTypeInImg(ListViewHolder holder) {
        if (showLogoImage == 0) {
            setViewVisibility(holder.img_type_tv, View.GONE);
        } else {
            String module_id = itemBaseBean.getModule_id();
            if (module_id.startsWith("vote")) {
                setViewVisibility(holder.img_type_tv, View.VISIBLE);
                holder.img_type_tv.setText(Util.getString(R.string.vote));
            } else if (module_id.startsWith("tuji")) {
                setViewVisibility(holder.img_type_tv, View.VISIBLE);
                holder.img_type_tv.setText(Util.getString(R.string.tuji));
            } else if (module_id.startsWith("special")) {
                setViewVisibility(holder.img_type_tv, View.VISIBLE);
                holder.img_type_tv.setText(Util.getString(R.string.special));
            } else {
                setViewVisibility(holder.img_type_tv, View.GONE);
            }
        }

    }

    protected String getFormatTime(String publish_time) {
        String result = "";
        try {
            // A non-empty result from Util.getTibetanTime is returned as is. Only an empty result
            // falls through to the list formatters. changeTimeFormat 1 picks the detail formatter.
            // A NumberFormatException returns the raw string.
            result = Util.getTibetanTime(publish_time, "yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            if (changeTimeFormat == 1) {
                result = DataConvertUtil.standard_MixListDetail(publish_time, "yyyy-MM-dd HH:mm:ss");
            } else {
                result = DataConvertUtil.standard_MixList(publish_time, "yyyy-MM-dd HH:mm:ss");
            }
        } catch (NumberFormatException e) {
            result = publish_time;
        }
        return result;
    }

    @Override
    public void setImageSize() {
        outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", "" + default_out_sideDiatance)));
        outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", "" + default_out_topDiatance)));
        sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
        topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "" + default_topDistance)));
    }

    @Override
    public void setListener(ListViewHolder holder) {
        itemGoto(itemBaseBean);
        if (setReaded()) {
            if (holder.title_tv != null) {
                if (TextUtils.equals("#222222", default_title_color)) {
                    changeTextColorOfListener(holder.title_tv, getConfigColor(readTitleColor));
                } else {
                    // An opaque grey color int. changeTextColorOfListener takes it as a color
                    // despite its resId parameter name.
                    changeTextColorOfListener(holder.title_tv, 0xFF868686);
                }
                //设置置顶文章的颜色
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                    if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                        changeTextColorOfListener(holder.title_tv, ColorUtil.changeAlpha(ColorUtil.getColor(itemBaseBean.getIs_top_color()), 125));
                    }
                }
            }
        }
    }

    protected void itemGoto(ItemBaseBean itemBean) {
        // An ad with a stored response also gets a click event when the global ad switch is on.
        if (itemBean.isAd() && Variable.IS_OPEN_ADHUB && itemBean.getResponse() != null) {
            Util.AdHubClickEvent(itemBean.getResponse());
        }

        // Ads send an ad-specific report. Other items outside news, vod and tuji go through the
        // general statistics action. Rows tagged ITEM_TYPE_SPECIAL or ITEM_TYPE_SPECIAL_MORE also
        // send a platform-keyed click report with fixed codes and page labels.
        if (itemBean.isAd()) {//广告统计的数据不一样
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(
                    context,
                    itemBean.getAd_id(),
                    itemBean.getAd_content_fromid(),
                    itemBean.getAd_pos_id(),
                    itemBean.getAd_name(),
                    itemBean.getAd_publish_time(),
                    itemBean.getTitle()
            ));
        } else {
            String module_id = itemBean.getModule_id();
            if (!TextUtils.equals("news", module_id)
                    && !TextUtils.equals("vod", module_id) && !TextUtils.equals("tuji", module_id)) {
                NewsJsonUtil.onNewsStatiticsAction(context, itemBean);//统计
            }
            if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL)) {//专题
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击专题新闻列表",
                        "", "C01"));//设置extra参数
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(context,
                        "200007",
                        itemBean,
                        String.valueOf(StatsEventType.click))
                );


            } else if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL_MORE)) {//专题列表
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题更多页", "点击专题新闻列表",
                        "", "C01"));//设置extra参数
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(context,
                        "200007",
                        itemBean,
                        String.valueOf(StatsEventType.click))
                );

            }
        }

        // Routing parameters for the detail page. The item id is stored both as id and under
        // SPECIAL_DETAIL_ID.
        Map<String, String> data = new HashMap<>();
        data.put("title", itemBean.getTitle());
        data.put("site_id", itemBean.getSite_id());
        data.put("content_fromid", itemBean.getContent_fromid());
        data.put("id", itemBean.getId());
        data.put("column_id", itemBean.getMain_column_id());
        data.put("column_name", itemBean.getColumn_name());
        data.put(Constants.SPECIAL_DETAIL_ID, itemBean.getId());

        if (!TextUtils.isEmpty(mSign) && mSign.contains("_plus")) {
            data.put("platformType", "plus");
        } else {
            data.put("platformType", platformType);
        }

        Bundle bundle = new Bundle();
        // moduleDetailSlide "1" passes the whole list, so the detail page can page through
        // neighbors.
        String detailSlideStr = ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0");
        if (detailSlideStr.equals("1")) {
            bundle.putParcelableArrayList("list", items);
        }

        bundle.putString("sign_of_draft", module_data.get("sign"));
        bundle.putString("Statitics_Action_Name", module_data.get("Statitics_Action_Name"));
        // Outlinks starting with mediaPlayerViewControl lose their prefix and open the module's
        // player route. For example, "mediaPlayerViewControl#abc" sends url "abc". All other items
        // route by module id and outlink.
        if (itemBean.getOutlink().startsWith("mediaPlayerViewControl")) {
            bundle.putString("url", itemBean.getOutlink().replace("mediaPlayerViewControl#", ""));
            bundle.putString("title", itemBean.getTitle());
            bundle.putString("ip", itemBean.getIp());
            Go2Util.goTo(context, Go2Util.join(module_data.get("uniqueid"), "ModMixListStyle1Player", data), null, "", bundle);
        } else {
            Go2Util.goTo(context, Go2Util.join(itemBean.getModule_id(), "", data), itemBean.getOutlink(), "", bundle);
        }

        // Only outlinks containing "http" send the extra content click report.
        if (itemBean.getOutlink().contains("http") || itemBean.getOutlink().contains("https")) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(
                    context,
                    itemBean,
                    String.valueOf(StatsEventType.click))
            );
        }

    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The base class has no such view and returns null.
     */
    public View getCSDPView() {
        return null;
    }

    @Override
    public void setParams(int playPos) {

    }

    @Override
    public void changeTextColorOfListener(TextView textView, int resId) {
        textView.setTextColor(resId);
    }

    /**
     * Empty hook. setData calls it for brief, time, source, author and column with the read state,
     * so subclasses can dim those after a click.
     */
    public void changeOtherColorAfterClick(TextView textView, boolean isAfterClick) {
    }

    public void setViewBackground(View view, int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public boolean isNewBottomLayout() {
        return false;
    }

    @Override
    public boolean isShowBottomLayout2() {
        return false;
    }

    @Override
    public boolean isShowBottomMarkLayout() {
        return false;
    }

    @Override
    public boolean isShowBottomReadLayout() {
        return false;
    }

    @Override
    public boolean isShowBottomRightLayout() {
        return false;
    }

    @Override
    public void setOnMoreClickListener(final ListViewHolder holder, final ItemBaseBean data) {
    }

    public Bundle getShareBundle(ItemBaseBean itemBaseBean, String flag, boolean isShowOtherMenu) {
        // No bean or no title gives null. An empty flag falls back to the module id of the bean
        // bound through setData, not the argument.
        if (itemBaseBean == null || TextUtils.isEmpty(itemBaseBean.getTitle())) {
            return null;
        }
        if (TextUtils.isEmpty(flag)) {
            flag = this.itemBaseBean.getModule_id();
        }
        String share_url;
        // A non-empty default share link, or a missing content URL, builds the share URL from the
        // default link. Otherwise the content URL gets _hgOutLink and id appended, with "&" or "?"
        // depending on whether it already has a query. For example, "x?a=1" with flag "news" and
        // id 7 gives "x?a=1&_hgOutLink=news&id=7".
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link) || TextUtils.isEmpty(itemBaseBean.getContent_url())) {
            share_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + itemBaseBean.getId();
        } else {
            if (itemBaseBean.getContent_url().contains("?")) {
                share_url = itemBaseBean.getContent_url() + "&_hgOutLink=" + flag + "&id=" + itemBaseBean.getId();
            } else {
                share_url = itemBaseBean.getContent_url() + "?_hgOutLink=" + flag + "&id=" + itemBaseBean.getId();
            }
        }
        String img = itemBaseBean.getImgUrl();
        Bundle bundle = new Bundle();
        bundle.putString("content", itemBaseBean.getBrief());
        bundle.putString("content_url", share_url);
        bundle.putString("title", itemBaseBean.getTitle());
        // The share image is requested at 640 by 480 converted through Util.toDip. The cloud
        // statistics bean gets the same share URL.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(img, Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("is_night_mode", false);
        if (isShowOtherMenu) {
            bundle.putString("show_other_menu", "1");
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = NewsJsonUtil.getCloudShareBean(itemBaseBean);
        cloudStatisticsShareBean.setShareUrl(share_url);
        bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
        return bundle;
    }

    public void setVideoListener(final ListViewHolder holder, final OnClickListener listener, final int position) {
    }

    public void setSolideBg(View view, int color, int backgroundRadius) {
        // All eight radius values are the same, so every corner gets the same rounding.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius});
        view.setBackgroundDrawable(drawable);
    }

    protected void checkFavorite(final ItemBaseBean data, final Handler.Callback callback) {
        // Cloud mode "1" checks over the network and then calls the callback. The local path only
        // updates isFavor and does not invoke the callback.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor(data, callback);
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                }
            });
        }
    }

    private void checkFavor(final ItemBaseBean data, final Handler.Callback callback) {
        // The query uses the item id and module id. Any response containing "1" counts as
        // favorited. On error isFavor keeps its previous value, and the callback is still called
        // with null in both cases.
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(data.getId());
        favorBean.setMod_uniqueid(data.getModule_id());
        FavoriteUtil.queryNetFavor(context, "", favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String s) {
                if (!TextUtils.isEmpty(s) && s.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                callback.handleMessage(null);
            }

            @Override
            public void error() {
                callback.handleMessage(null);
            }
        });
    }


    /**
     * These answers decide which views the bottom-bar builders create. The ones returning
     * constants here can be overridden, and the others follow the show flags filled by
     * setModuleData.
     */
    @Override
    public boolean showTagTv() {
        return true;
    }

    @Override
    public boolean showDingMarkTv() {
        return true;
    }

    @Override
    public boolean showSourceTv() {
        return showSource == 1;
    }

    @Override
    public boolean showAdMarkTv() {
        return true;
    }

    @Override
    public boolean showTvMark() {
        return false;
    }

    @Override
    public boolean showLocationCityTv() {
        return false;
    }

    @Override
    public boolean showRightClickNum() {
        return showClick == 1;
    }

    @Override
    public boolean showRightCommentNum() {
        return showComment == 1;
    }

    @Override
    public boolean showTimeTv() {
        return showTime == 1;
    }

    @Override
    public boolean showActionPriseNUm() {
        return false;
    }

    @Override
    public boolean showActionMoreIcon() {
        return false;
    }

    @Override
    public boolean showMarkMoreIcon() {
        return false;
    }

    @Override
    public boolean showRightMarkIcon() {
        return showLogoImage == 1;
    }

    @Override
    public boolean showMixListenerMark() {
        return false;
    }

    @Override
    public boolean showMixDeleteLikeIcon() {
        return showDeleteLike;
    }

    @Override
    public boolean showLeftItemTagTv() {
        return (showTag == 1);
    }

    @Override
    public boolean showLeftClickNum() {
        return false;
    }

    @Override
    public boolean showLeftCommentNum() {
        return false;
    }

    @Override
    public boolean showLeftMarkIcon() {
        return false;
    }

    @Override
    public boolean showLikeNum() {
        return (showLikeNum == 1);
    }

    /**
     * Text size is in sp. singleLine false leaves wrapping enabled.
     */
    public TextView createBottomTextView(LinearLayout.LayoutParams params, int gravity, int textColor, int textSize, boolean singleLine) {
        TextView textView = Util.getNewTextView(context);
        textView.setLayoutParams(params);
        textView.setGravity(gravity);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (singleLine) {
            textView.setSingleLine();
        }
        return textView;
    }

    public TextView createBottomTextView(LinearLayout.LayoutParams params, int gravity, int textColor, int textSize, boolean singleLine, int maxEms) {
        TextView textView = createBottomTextView(params, gravity, textColor, textSize, singleLine);
        // maxEms 0 or below leaves the width unlimited. A positive value caps it and ends overflow
        // with an ellipsis.
        if (maxEms > 0) {
            textView.setMaxEms(maxEms);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }

    public ImageView createBottomImageView(LinearLayout.LayoutParams params, int srcId) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        // -1 means create the view without an image.
        if (srcId != -1) {
            imageView.setImageResource(srcId);
        }
        return imageView;
    }

    /**
     * Rebuilds the left container in a fixed order: tag, source, time, mark, comment, click. Each
     * new view replaces the matching holder field, so setData writes into it. Most start GONE and
     * are revealed by setData.
     */
    private void initBottomLeftViews(final ListViewHolder holder) {
        if (null == holder.mix_bottom_left_container) {
            return;
        }
        if (isNewBottomLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showLeftItemTagTv()) {
            logDebug("左1标签-开启");
            LinearLayout.LayoutParams itemTvTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            itemTvTagParams.setMargins(0, 0, showTag == 1 ? Util.dip2px(5) : 0, 0);
            holder.item_tag_tv = createBottomTextView(itemTvTagParams, Gravity.CENTER, Color.parseColor("#858585"), 11, true);
            // The corner radius is 4dp for outlines and 8dp for fills. It doubles as horizontal
            // padding and is kept in tagBorderCorner for setData's tag background.
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_left_container.addView(holder.item_tag_tv);
        }
        if (showSourceTv()) {
            logDebug("左2来源-开启");
            LinearLayout.LayoutParams sourceTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sourceTvParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(sourceTvParams, Gravity.NO_GRAVITY, bottomLabColor, bottomLabFontSize, true, 0);
            holder.mix_bottom_left_container.addView(holder.source_tv);
        }
        if (showTimeTv()) {
            logDebug("左3时间-开启");
            LinearLayout.LayoutParams timeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(timeTvParams, Gravity.NO_GRAVITY, bottomLabColor, bottomLabFontSize, true);
            holder.mix_bottom_left_container.addView(holder.time_tv);
        }

        if (showLeftMarkIcon()) {
            logDebug("左4标签-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(15));
            holder.left_mark_icon = createBottomImageView(markIconParams, -1);
            holder.mix_bottom_left_container.addView(holder.left_mark_icon);
            setViewVisibility(holder.left_mark_icon, View.GONE);
        }
        if (showLeftCommentNum()) {
            logDebug("左5评论-开启");
            LinearLayout.LayoutParams leftCommentNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftCommentNumTvParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.left_comment_num_tv = createBottomTextView(leftCommentNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#959595"), 11, true);
            holder.mix_bottom_left_container.addView(holder.left_comment_num_tv);
            setViewVisibility(holder.left_comment_num_tv, View.GONE);
        }
        if (showLeftClickNum()) {
            logDebug("左6点击-开启");
            LinearLayout.LayoutParams leftClickNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.left_click_num_tv = createBottomTextView(leftClickNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#959595"), 11, true);
            holder.mix_bottom_left_container.addView(holder.left_click_num_tv);
            setViewVisibility(holder.left_click_num_tv, View.GONE);
        }
    }

    /**
     * Rebuilds the right container. Add order is display order: click, comment, mark, more,
     * praise, like, action more, listen, ad label, delete-like, author, top label, city, tag. With
     * the base answers, the tag is always created here.
     */
    private void initBottomRightView(final ListViewHolder holder) {
        if (null == holder.mix_bottom_right_contianer) {
            return;
        }
        if (isNewBottomLayout()) {
            return;
        }
        holder.mix_bottom_right_contianer.removeAllViews();
        if (showRightClickNum()) {
            logDebug("右侧点击-开启");
            LinearLayout.LayoutParams clickTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(clickTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            // The label view is added before the number view, so the label comes first.
            holder.mix_bottom_right_contianer.addView(holder.click_tv);

            LinearLayout.LayoutParams clickNumTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(clickNumTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv);
        }

        if (showRightCommentNum()) {
            logDebug("右侧评论-开启");
            LinearLayout.LayoutParams commentTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.comment_tv = createBottomTextView(commentTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_tv);

            LinearLayout.LayoutParams commentNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.comment_num_tv = createBottomTextView(commentNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_num_tv);
        }

        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(markIconParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
            setViewVisibility(holder.mark_icon, View.GONE);
        }
        if (showMarkMoreIcon()) {
            logDebug("右侧听新闻菜单-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(Util.dip2px(35), Util.dip2px(16));
            holder.mark_more_icon = createBottomImageView(markIconParams, R.drawable.default_list_more);
            holder.mark_more_icon.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_more_icon);
            setViewVisibility(holder.mark_more_icon, View.GONE);
        }

        if (showActionPriseNUm()) {
            logDebug("右侧点赞-开启");
            LinearLayout.LayoutParams actionPriseParams = new LinearLayout.LayoutParams(Util.dip2px(17), Util.dip2px(16));
            actionPriseParams.setMargins(Util.dip2px(10), 0, Util.dip2px(5), 0);
            holder.action_prise = createBottomImageView(actionPriseParams, -1);
            holder.mix_bottom_right_contianer.addView(holder.action_prise);
            setViewVisibility(holder.action_prise, View.GONE);

            LinearLayout.LayoutParams actionPriseNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionPriseNumTvParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.action_prise_num = createBottomTextView(actionPriseNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 13, false);
            holder.mix_bottom_right_contianer.addView(holder.action_prise_num);
            setViewVisibility(holder.action_prise_num, View.GONE);
        }

        if (showLikeNum()) {
            logDebug("右侧通用点赞-开启");
            LinearLayout.LayoutParams itemLikeIvParams = new LinearLayout.LayoutParams(Util.dip2px(17), Util.dip2px(16));
            itemLikeIvParams.setMargins(Util.dip2px(10), 0, Util.dip2px(5), 0);
            holder.item_like_iv = createBottomImageView(itemLikeIvParams, R.drawable.mix_praise);
            holder.mix_bottom_right_contianer.addView(holder.item_like_iv);
            setViewVisibility(holder.item_like_iv, View.GONE);

            LinearLayout.LayoutParams itemLikeNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLikeNumTvParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.item_like_num_tv = createBottomTextView(itemLikeNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_right_contianer.addView(holder.item_like_num_tv);
            setViewVisibility(holder.item_like_num_tv, View.GONE);
        }

        if (showActionMoreIcon()) {
            logDebug("右侧通用菜单-开启");
            LinearLayout.LayoutParams actionMoreParams = new LinearLayout.LayoutParams(Util.dip2px(35), Util.dip2px(16));
            holder.action_more = createBottomImageView(actionMoreParams, R.drawable.default_list_more);
            holder.action_more.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.action_more);
            setViewVisibility(holder.action_more, View.GONE);
        }
        if (showMixListenerMark()) {
            logDebug("右侧听新闻展开-开启");
            LinearLayout.LayoutParams mixListenerParams = new LinearLayout.LayoutParams(Util.dip2px(78), Util.dip2px(18));
            holder.mix_item_listen_mark = createBottomImageView(mixListenerParams, -1);
            holder.mix_item_listen_mark.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.mix_item_listen_mark);
            setViewVisibility(holder.mix_item_listen_mark, View.GONE);
        }

        if (showAdMarkTv()) {
            logDebug("右侧广告标签-开启");
            LinearLayout.LayoutParams markAdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            markAdParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mark_ad = createBottomTextView(markAdParams, Gravity.NO_GRAVITY, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ad.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
            holder.mark_ad.setBackgroundResource(R.drawable.ad_mark_shape);
            holder.mix_bottom_right_contianer.addView(holder.mark_ad);
            setViewVisibility(holder.mark_ad, View.GONE);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams mixDeleteLikeIvParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            mixDeleteLikeIvParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(mixDeleteLikeIvParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);
        }
        // Creating author_tv here is what makes initView skip its id lookup for the author.
        if (showAuthor == 1) {
            logDebug("右侧作者--开启");
            LinearLayout.LayoutParams authorTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.author_tv = createBottomTextView(authorTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.author_tv);
            setViewVisibility(holder.author_tv, View.GONE);
        }
        if (showDingMarkTv()) {
            logDebug("右侧置顶标签-开启");
            LinearLayout.LayoutParams markDingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            markDingParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.mark_ding = createBottomTextView(markDingParams, Gravity.NO_GRAVITY, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ding.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
            holder.mark_ding.setText(ResourceUtils.getString(R.string.is_top));
            holder.mix_bottom_right_contianer.addView(holder.mark_ding);
            setViewVisibility(holder.mark_ding, View.GONE);
        }
        if (showLocationCityTv()) {
            logDebug("右侧城市来源标签-开启");
            LinearLayout.LayoutParams locationCityParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            locationCityParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.location_city = createBottomTextView(locationCityParams, Gravity.NO_GRAVITY, Color.parseColor("#ffffff"), 11, false);
            holder.location_city.setPadding(Util.dip2px(5), Util.dip2px(1), Util.dip2px(5), Util.dip2px(1));
            holder.mix_bottom_right_contianer.addView(holder.location_city);
            setViewVisibility(holder.location_city, View.GONE);
        }

        if (showTagTv()) {
            logDebug("右侧标签-开启");
            LinearLayout.LayoutParams itemTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            itemTagParams.setMargins(Util.dip2px(8), 0, 0, 0);
            holder.item_tag_tv = createBottomTextView(itemTagParams, Gravity.CENTER, Color.parseColor("#858585"), 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_right_contianer.addView(holder.item_tag_tv);
            holder.item_tag_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Second layout: click and comment counts go on the left, while source, time, mark and
     * delete-like go on the right. The click number gets right padding to separate it from the
     * comment block.
     */
    private void initBottomLayout2Views(ListViewHolder holder) {
        if (null == holder.mix_bottom_right_contianer || null == holder.mix_bottom_left_container) {
            return;
        }
        if (!isShowBottomLayout2()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showLeftClickNum()) {
            logDebug("左侧点击-开启");
            LinearLayout.LayoutParams clickTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(clickTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_left_container.addView(holder.click_tv);
            LinearLayout.LayoutParams clickNumTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(clickNumTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, Util.dip2px(5), 0);
            holder.mix_bottom_left_container.addView(holder.click_num_tv);
        }

        if (showLeftCommentNum()) {
            logDebug("左侧评论-开启");
            LinearLayout.LayoutParams commentTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.comment_tv = createBottomTextView(commentTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_left_container.addView(holder.comment_tv);

            LinearLayout.LayoutParams commentNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.comment_num_tv = createBottomTextView(commentNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_left_container.addView(holder.comment_num_tv);
        }
        holder.mix_bottom_right_contianer.removeAllViews();
        if (showSourceTv()) {
            logDebug("右1来源-开启");
            LinearLayout.LayoutParams sourceTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sourceTvParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(sourceTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.source_tv);
        }
        if (showTimeTv()) {
            logDebug("右2时间-开启");
            LinearLayout.LayoutParams timeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(timeTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.time_tv);
        }
        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(markIconParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
            setViewVisibility(holder.mark_icon, View.GONE);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams mixDeleteLikeIvParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            mixDeleteLikeIvParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(mixDeleteLikeIvParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);
        }
    }

    /**
     * Read layout: source and time on the left, listen mark and delete-like on the right.
     */
    private void initBottomReadLayout(ListViewHolder holder) {
        if (null == holder.mix_bottom_right_contianer || null == holder.mix_bottom_left_container) {
            return;
        }
        if (!isShowBottomReadLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showSourceTv()) {
            logDebug("左1来源-开启");
            LinearLayout.LayoutParams sourceTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sourceTvParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(sourceTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_left_container.addView(holder.source_tv);
        }
        if (showTimeTv()) {
            logDebug("左2时间-开启");
            LinearLayout.LayoutParams timeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(timeTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_left_container.addView(holder.time_tv);
        }
        holder.mix_bottom_right_contianer.removeAllViews();
        if (showMixListenerMark()) {
            logDebug("右侧听新闻展开-开启");
            LinearLayout.LayoutParams mixListenerParams = new LinearLayout.LayoutParams(Util.dip2px(58), Util.dip2px(18));
            holder.mix_item_listen_mark = createBottomImageView(mixListenerParams, -1);
            holder.mix_bottom_right_contianer.addView(holder.mix_item_listen_mark);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams mixDeleteLikeIvParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            mixDeleteLikeIvParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(mixDeleteLikeIvParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);
        }
    }

    private void initBottomCommentMarkView(ListViewHolder holder) {
        if ((null == holder.mix_bottom_right_contianer) || (null == holder.mix_bottom_left_container)) {
            return;
        }
        if (!isShowBottomMarkLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showLeftItemTagTv()) {
            logDebug("左1标签-开启");
            LinearLayout.LayoutParams itemTvTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            itemTvTagParams.setMargins(0, 0, Util.dip2px(8), 0);
            holder.item_tag_tv = createBottomTextView(itemTvTagParams, Gravity.CENTER, Color.parseColor("#858585"), 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_left_container.addView(holder.item_tag_tv);
            holder.item_tag_tv.setVisibility(View.GONE);
        }
        if (showTimeTv()) {
            logDebug("左侧时间-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(Util.dip2px(13), Util.dip2px(13));
            // The time icon is a 13dp text view with a background drawable. It is not kept in the
            // holder, so only the time text is bound later.
            TextView text_time = createBottomTextView(markIconParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            text_time.setBackgroundResource(R.drawable.mxu_mix_time_icon);
            holder.mix_bottom_left_container.addView(text_time);

            LinearLayout.LayoutParams timeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeTvParams.setMargins(Util.dip2px(4), 0, 0, 0);
            holder.time_tv = createBottomTextView(timeTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_left_container.addView(holder.time_tv);
        }
        if (showLeftCommentNum()) {
            logDebug("左侧评论-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(Util.dip2px(13), Util.dip2px(13));
            markIconParams.setMargins(Util.dip2px(12), 0, 0, 0);
            // comment_tv here is a 13dp icon-sized view. resetView's commentNumDisplayMode decides
            // whether it shows text or the icon background.
            holder.comment_tv = createBottomTextView(markIconParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_left_container.addView(holder.comment_tv);
            LinearLayout.LayoutParams commentNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentNumTvParams.setMargins(Util.dip2px(4), 0, 0, 0);
            holder.comment_num_tv = createBottomTextView(commentNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_left_container.addView(holder.comment_num_tv);
        }
        holder.mix_bottom_right_contianer.removeAllViews();
        if (showRightClickNum()) {
            logDebug("右侧点击-开启");
            LinearLayout.LayoutParams clickTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(clickTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);

            LinearLayout.LayoutParams clickNumTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(clickNumTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv);
        }
        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(markIconParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
            setViewVisibility(holder.mark_icon, View.GONE);
        }
        if (showTvMark()) {
            logDebug("右侧TVMark-开启");
            LinearLayout.LayoutParams tvMarkTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvMarkTvParams.setMargins(Util.dip2px(15), 0, Util.dip2px(15), 0);
            holder.mark_tv = createBottomTextView(tvMarkTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 13, false);
            holder.mark_tv.setPadding(Util.dip2px(4), Util.dip2px(1), Util.dip2px(4), Util.dip2px(1));
            holder.mix_bottom_right_contianer.addView(holder.mark_tv);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams mixDeleteLikeIvParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            mixDeleteLikeIvParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(mixDeleteLikeIvParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);
        }
    }

    /**
     * Everything goes on the right and the left container is left empty. The click number starts
     * as "0" until setData binds a count.
     */
    private void initBottomCommentAllRightView(ListViewHolder holder) {
        if ((null == holder.mix_bottom_right_contianer) || (null == holder.mix_bottom_left_container)) {
            return;
        }
        if (!isShowBottomRightLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        holder.mix_bottom_right_contianer.removeAllViews();
        if (showSourceTv()) {
            logDebug("右1来源-开启");
            LinearLayout.LayoutParams sourceTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.source_tv = createBottomTextView(sourceTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.source_tv);
        }
        if (showTimeTv()) {
            logDebug("右2时间-开启");
            LinearLayout.LayoutParams timeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(timeTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, true);
            holder.time_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.time_tv);
        }
        if (showRightClickNum()) {
            logDebug("右侧点击-开启");
            LinearLayout.LayoutParams clickTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(clickTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.click_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);

            LinearLayout.LayoutParams clickNumTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(clickNumTv, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.click_num_tv.setText("0");
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv);
        }
        if (showRightCommentNum()) {
            logDebug("右侧评论-开启");
            LinearLayout.LayoutParams commentTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.comment_tv = createBottomTextView(commentTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_tv);

            LinearLayout.LayoutParams commentNumTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.comment_num_tv = createBottomTextView(commentNumTvParams, Gravity.NO_GRAVITY, Color.parseColor("#858585"), 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_num_tv);
        }

        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(markIconParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
        }

        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams mixDeleteLikeIvParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            mixDeleteLikeIvParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(mixDeleteLikeIvParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);
        }

    }


    /**
     * Empty, so the debug messages in the builders produce no output.
     */
    private void logDebug(String msg) {
    }

}
