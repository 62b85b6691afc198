/*
 * Builds the style-17 image slider: it reads its look from the module configuration, inflates the
 * slider layout, and keeps a title line, an ad badge and a row of page dots in step with the
 * current page. initModuleData fills the fields that initBaseView, initTitleLayout and
 * initPageIndicator then apply to the views. changPinctureText runs on each page change. It reads
 * mPointViews, built by initPageIndicator, and page_indicatorId, set in initModuleData, so those
 * two must have run first. Touching the pager stops auto-paging, and lifting the finger starts it
 * again.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider17.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle17View extends CompSliderBaseView {
    private LinearLayout indicator_layout;
    /**
     * Two entries: index 0 is the unselected dot and index 1 the selected one. Each holds either
     * an Integer drawable resource id or a Drawable object, and every user tells the two apart
     * with instanceof.
     */
    private Object[] page_indicatorId;

    /**
     * These are pixel sizes produced by Util.toDip from the configured numbers, except
     * measuredHeight, which is the natural height of one title TextView as measured in
     * initTextSwitcher.
     */
    private int indicatorDiameter,//指示小点的直径
            measuredHeight,
            indicator_select_Diameter, //指示小点选中时增加的直径
            indicator_bottom, //指示小点的bottom外边距
            indicator_right, //指示小点的right外边距
            title_bottom, //文字bottom外边距
            title_left, //文字left外边距
            indicatorSpace;

    private boolean pageControl_hidden, //是否隐藏指示小点
            title_leftof_indicator; //标题在指示小点左侧
    private RelativeLayout slider_title_rl;
    private String offColor, onColor, indicator_alignment, //指示小点位置
            title_bg_color;//标题的背景色
    /**
     * When it is 1, titles get a video-status image badge in changPinctureText; any other value
     * shows the plain title.
     */
    private int openVideoStatus;
    /**
     * Applied as the outer margins of slideView, the same value on the left and right and the same
     * value on top and bottom.
     */
    private int slider_horizontal_margin, slider_vertical_margin;

    /**
     * A TextSwitcher whose two child TextViews come from the factory set in initTextSwitcher.
     */
    private TextSwitcher titleView;
    private TextView mark_ad_tv;

    public CompSliderStyle17View(Context context) {
        super(context);
    }

    public static CompSliderStyle17View getInstance(Context context) {
        return new CompSliderStyle17View(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();

        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        indicator_select_Diameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));

        // The configured gap is halved because each dot gets it as both its left and right margin.
        // With the default 8, each side gets toDip(8)/2, so two neighbouring dots end up one full
        // gap apart.
        indicatorSpace = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        indicator_bottom = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_bottom", 5));
        indicator_right = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_right", 5));
        title_bottom = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_bottom", 10));
        title_left = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_left", 10));

        // Defaults to the string "1". The result only matters in changPinctureText, where a true
        // value keeps the dots hidden even when there are several pages.
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        indicator_alignment = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicator_alignment", "0");
        title_bg_color = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_bg_color", "");
        openVideoStatus = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/openVideoStatus", 1);

        slider_horizontal_margin = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_horizontal_margin", 0));
        slider_vertical_margin = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_vertical_margin", 0));
        title_leftof_indicator = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_leftof_indicator", "0"), false);
        // Style 1 stores resource ids. Styles 0, 2 and any other value store Drawables built from
        // offColor and onColor. Color.parseColor throws IllegalArgumentException on a malformed
        // colour string, so styles 0 and the default need valid colour text.
        switch (indicatorStyle) {
            case 0:
                page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)), SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};
                break;
            case 1:
                page_indicatorId = new Object[]{R.drawable.indicator_common, R.drawable.indicator_selected};
                break;
            case 2:
                page_indicatorId = new Object[]{ShapeUtil.getDrawable(indicatorDiameter, ColorUtil.getColor(offColor)), ShapeUtil.getDrawable(indicatorDiameter, ColorUtil.getColor(onColor))};
                break;
            default:
                page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)), SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};
                break;
        }
    }

    @Override
    public void initBaseView() {
        // slideView is assigned before the super call, and the lookups below search inside it.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_style17_image_view, null);
        super.initBaseView();
        slider_title_rl = (RelativeLayout) slideView
                .findViewById(R.id.slider_title_rl);
        titleView = (TextSwitcher) slideView.findViewById(R.id.slider_title);

        mark_ad_tv = (TextView) slideView.findViewById(R.id.mark_ad_tv);
        indicator_layout = (LinearLayout) slideView.findViewById(R.id.indicator_layout);

        // Title text gets its own bottom and left margins. When title_leftof_indicator is set, the
        // title block is laid out left of the dot row so the two do not overlap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slider_title_rl.getLayoutParams();
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = title_bottom;
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = title_left;
        if (title_leftof_indicator) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, indicator_layout.getId());
        }
        slider_title_rl.setLayoutParams(layoutParams);
        // The slider keeps the width and height held by the base view. The configured margins
        // surround it on all four sides.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(slider_horizontal_margin, slider_vertical_margin, slider_horizontal_margin, slider_vertical_margin);
        addView(slideView, params);
        // Touch down pauses automatic paging and touch up restarts it, so the user's swipe is not
        // fought by the timer.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                setPageStop();
            }

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }
        });

        initTextSwitcher();

    }

    public void initTextSwitcher() {
        if (titleView == null) {
            return;
        }
        // A single LayoutParams instance is given to every TextView the factory creates.
        final FrameLayout.LayoutParams title_tvpar = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView localTextView = Util.getNewTextView(getContext());
                localTextView.setSingleLine(true);
                localTextView.setTextColor(title_textColor);
                localTextView.setTextSize(title_font_size);
                localTextView.setEllipsize(TextUtils.TruncateAt.END);
                // A measure with UNSPECIFIED size gives the text's natural single-line height for
                // the current font size. initTitleLayout adds 20dp to it when a title background
                // colour is configured.
                int size = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                localTextView.measure(size, size);
                measuredHeight = localTextView.getMeasuredHeight();
                if (isFontBold) {
                    localTextView.getPaint().setFakeBoldText(true);
                }
                localTextView.setGravity(Gravity.CENTER_VERTICAL);
                localTextView.setLayoutParams(title_tvpar);
                return localTextView;
            }
        });
    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();
        // The title block is configured only when there is slider data or title text. The
        // indicator alignment and margins below are applied either way.
        if ((sliderDatas != null && sliderDatas.size() > 0) || (titles != null && titles.size() > 0)) {
            if ((showTitle)) {
                Util.setVisibility(titleView, View.VISIBLE);
                RelativeLayout.LayoutParams titlebg = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                titlebg.width = width;
                // With no title_bg_color, the block takes half the slider height, for example 200
                // px for a 400 px slider. Otherwise it is one text line plus 20dp.
                titlebg.height = TextUtils.isEmpty(title_bg_color) ? height / 2 : measuredHeight
                        + Util.toDip(20.0f);
                titlelayout.setLayoutParams(titlebg);
                titlelayout.setGravity(Gravity.BOTTOM);
                if (isShowtitleBackground) {

                    // The background is chosen in a fixed order: a resolvable shadow image first,
                    // then title_bg_color, then the default gradient drawable.
                    int shadow = 0;
                    if (!TextUtils.isEmpty(titleShadowImage)) {
                        shadow = Util.getConfigDrawable(context, titleShadowImage);
                    }
                    if (shadow != 0) {
                        titlelayout.setBackgroundResource(shadow);
                    } else {
                        if (!TextUtils.isEmpty(title_bg_color)) {
                            titlelayout.setBackgroundColor(ColorUtil.getColor(title_bg_color));

                        } else {
                            titlelayout.setBackgroundResource(R.drawable.slide_item_title_bg);
                        }
                    }

                }
            } else {
                Util.setVisibility(titleView, View.GONE);
            }
        }

        // "0" puts the dots on the right, "1" centres them and "2" puts them on the left. Any
        // other value leaves whatever alignment rules the layout already had.
        if (TextUtils.equals(indicator_alignment, "0")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if (TextUtils.equals(indicator_alignment, "1")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }
        ((RelativeLayout.LayoutParams) indicator_layout.getLayoutParams()).bottomMargin = indicator_bottom;
        ((RelativeLayout.LayoutParams) indicator_layout.getLayoutParams()).rightMargin = indicator_right;
        // A title_show_status of "1" hides the dots and "0" hides the title. Other values leave
        // both as set above.
        if (TextUtils.equals(title_show_status, "1")) {
            Util.setVisibility(indicator_layout, View.GONE);
        }
        if (TextUtils.equals(title_show_status, "0")) {
            Util.setVisibility(titleView, View.GONE);
        }
    }


    /**
     * One ImageView per dot, in page order, so list index i is the dot for real page i.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();  //轮播的点点

    public void setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign align) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
        // A rule value of -1 (RelativeLayout.TRUE) turns a rule on and 0 turns it off. Exactly one
        // of the three alignment rules ends up active, and an earlier alignment is cleared when
        // this is called again.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT ? -1
                : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? -1
                : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, align == SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL ? -1 : 0);
        indicator_layout.setLayoutParams(layoutParams);
    }


    @Override
    public void initPageIndicator() {
        if (indicator_layout == null) {
            return;
        }
        // Old dots are removed first, so repeated calls rebuild the row instead of appending to
        // it.
        indicator_layout.removeAllViews();
        mPointViews.clear();
        if (views == null) {
            return;
        }
        // The dot count leaves out two entries of views. Five entries give three dots, and three
        // or fewer give none.
        for (int i = 0; i < views.size() - 2; i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = null;
            // Style 1 starts as a 7x3dp bar. The first dot's size is overwritten just below for
            // every style.
            if (indicatorStyle == 1) {
                lp = new LinearLayout.LayoutParams(Util.toDip(7.0f), Util.toDip(3.0f));
            } else {
                lp = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
            }
            lp.leftMargin = indicatorSpace;
            lp.rightMargin = indicatorSpace;
            Object drawableId;
            // The first dot created starts as the selected one and is drawn larger. With a 10 px
            // diameter and 4 px extra, style 2 gives a 14x10 px pill, while other styles give a
            // 14x14 px dot.
            if (mPointViews.isEmpty()) {
                drawableId = page_indicatorId[1];
                if (indicatorStyle == 2) {
                    lp.height = indicatorDiameter;
                    lp.width = indicatorDiameter
                            + indicator_select_Diameter;
                } else {
                    lp.height = indicatorDiameter
                            + indicator_select_Diameter;
                    lp.width = indicatorDiameter
                            + indicator_select_Diameter;
                }
            } else {
                drawableId = page_indicatorId[0];
            }
            // A resource id is set as the image, while a Drawable is set as the background.
            // changPinctureText repeats the same split when it restyles dots.
            if (drawableId instanceof Integer) {
                point.setImageResource((int) drawableId);
            } else if (drawableId instanceof Drawable) {
                point.setBackgroundDrawable((Drawable) drawableId);
            }
            mPointViews.add(point);
            indicator_layout.addView(point, lp);
        }

    }

    @Override
    public void changPinctureText() {
        super.changPinctureText();
        int realPosition = getRealPosition();
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            if (titleView != null) {
                SliderDataBean sliderBean = null;
                // The item is looked up by the pager's current item, not by realPosition. When
                // that index is past the end of sliderDatas, nothing is updated for this page.
                if (null != sliderDatas && viewPager.getCurrentItem() < sliderDatas.size()) {
                    sliderBean = sliderDatas.get(viewPager.getCurrentItem());
                }

                if (null != sliderBean) {
                    String title = sliderBean.getTitle();
                    if (openVideoStatus == 1) {
                        // Three leading spaces are added. The first two are covered by the badge
                        // image span (range 0 to 2), and the third separates the badge from the
                        // title.
                        SpannableString spannableString = new SpannableString("   " + (TextUtils.isEmpty(title) ? "" : title));
                        Drawable d = null;
                        // Status 0, 1 and 2 each pick a badge image. Any other status leaves d
                        // null, and the plain title is shown.
                        if (sliderBean.getVideo_status() == 0) {
                            d = getResources().getDrawable(R.drawable.slider17_preview);
                        } else if (sliderBean.getVideo_status() == 1) {
                            d = getResources().getDrawable(R.drawable.slider17_live);
                        } else if (sliderBean.getVideo_status() == 2) {
                            d = getResources().getDrawable(R.drawable.slider17_review);
                        }
                        if (d != null) {
                            if (sliderBean.getVideo_status() == 1) {
                                // The status-1 badge is 49x18dp and the other two are 40x18dp.
                                d.setBounds(0, 0, Util.dip2px(49.0f), Util.dip2px(18.0f));
                            } else {
                                d.setBounds(0, 0, Util.dip2px(40.0f), Util.dip2px(18.0f));
                            }
                            ImageSpan imageSpan = new ImageSpan(d);
                            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            titleView.setText(spannableString);
                        } else {
                            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
                        }
                    } else {
                        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
                    }
                    // Each ad field on the item overrides the view-wide default only when present.
                    // Font size and corner radius fall back to the default through
                    // ConvertUtils.toInt.
                    if (sliderBean.isAd()) {
                        String ad_text = sliderBean.getAd_text();
                        String ad_textFontSize = sliderBean.getAd_textFontSize();
                        String ad_bgColor = sliderBean.getAd_bgColor();
                        String ad_textColor = sliderBean.getAd_textColor();
                        String ad_bgCorner = sliderBean.getAd_bgCorner();
                        mark_ad_tv.setText(TextUtils.isEmpty(ad_text) ? Util.getString(R.string.slider_ad) : ad_text);
                        mark_ad_tv.setTextSize(ConvertUtils.toInt(ad_textFontSize, adTextFontSize));
                        mark_ad_tv.setTextColor(TextUtils.isEmpty(ad_textColor) ? adTextColor : ColorUtil.getColor(ad_textColor));
                        mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(ConvertUtils.toInt(ad_bgCorner, adBackgroundCorner), TextUtils.isEmpty(ad_bgColor) ? adBackgroundColor : ColorUtil.getColor(ad_bgColor), 0, 0));
                        Util.setVisibility(mark_ad_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(mark_ad_tv, View.GONE);
                    }
                }
            }

        } else {
            if (titles != null && titleView != null && showTitle) {
                List<String> titlesList = new ArrayList<String>();
                titlesList.addAll(titles);
                // With more than one page, the first title is dropped from a copy of the list, so
                // index realPosition lines up with the remaining titles. titles itself is not
                // changed.
                if (mCount > 1) {
                    titlesList.remove(0);
                }
                String item = titlesList.get(realPosition);
                titleView.setText(item);
            }
        }
        // With one page or none, the dots are hidden and the per-dot restyling below is skipped.
        if (mCount <= 1) {
            Util.setVisibility(indicator_layout, View.GONE);
            return;
        } else {
            Util.setVisibility(indicator_layout, pageControl_hidden ? View.GONE : View.VISIBLE);
        }
        // Every pass marks the dot at realPosition as selected and restyles dot i. Unselected
        // Drawable-style dots are shrunk back to indicatorDiameter. Resource-id dots only swap
        // their image and keep their current size.
        for (int i = 0; i < mPointViews.size(); i++) {
            if (page_indicatorId[1] instanceof Integer) {
                mPointViews.get(realPosition).setImageResource((int) page_indicatorId[1]);
            } else if (page_indicatorId[1] instanceof Drawable) {
                mPointViews.get(realPosition).setBackgroundDrawable((Drawable) page_indicatorId[1]);
            }
            if (realPosition != i) {
                if (page_indicatorId[0] instanceof Integer) {
                    mPointViews.get(i).setImageResource((int) page_indicatorId[0]);
                } else if (page_indicatorId[0] instanceof Drawable) {
                    mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                    lp.width = indicatorDiameter;
                    lp.height = indicatorDiameter;
                    mPointViews.get(i).setLayoutParams(lp);
                }
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                // The selected dot grows by indicator_select_Diameter, in width only for style 2
                // and in both directions otherwise. This matches the sizes used in
                // initPageIndicator.
                if (indicatorStyle == 2) {
                    lp.width = indicatorDiameter
                            + indicator_select_Diameter;
                    lp.height = indicatorDiameter;
                } else {
                    lp.width = indicatorDiameter
                            + indicator_select_Diameter;
                    lp.height = indicatorDiameter
                            + indicator_select_Diameter;
                }
                mPointViews.get(i).setLayoutParams(lp);
            }
        }
    }

    @Override
    public int getTotalNum() {
        // Returns the number of dots built by the last initPageIndicator call, or zero before any
        // dots exist.
        if (mPointViews == null) {
            return 0;
        }
        return mPointViews.size();
    }
}
