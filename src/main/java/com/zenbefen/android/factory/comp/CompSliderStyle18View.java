/*
 * Builds a carousel slider in which the centre page sits between narrower side pages that peek in
 * from both edges, with a fading title strip, a text switcher for titles and a row of page dots.
 * initModuleData reads sizes, colours and the indicator style from module_data into fields.
 * initBaseView lays out the pager and title strip from those fields, so it depends on them being
 * read first. setImages builds padded page items, initPageIndicator makes one dot per real page,
 * and changPinctureText refreshes the title and dot states. Touching the pager pauses automatic
 * paging until release.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider18.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompSliderStyle18View extends CompSliderBaseView {

    private TextSwitcher titleView;
    private ViewGroup indicator_layout;
    /**
     * One dot per real page, in page order, so an index from getRealPosition() addresses the
     * matching dot.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Holds two entries: index 0 is the unselected dot and index 1 the selected one. Each is
     * either an Integer drawable resource id or a Drawable, and every consumer branches on that
     * type.
     */
    private Object[] page_indicatorId;
    private String offColor;
    private String onColor;
    private int indicatorDiameter;
    private int indicatorSpace;
    private int indicator_bottom;
    /**
     * Extra pixels added to the selected dot's size; zero by default, so the selected dot is then
     * the same size as the others.
     */
    private int indicator_select_Diameter;
    private boolean pageControl_hidden;
    private int titleHeight;
    private int imageSpacing;
    private int imageHeightPoor;
    private int imageSideWidth;
    private float imageSideHeightRate;
    private int slider_item_image_corner;
    /**
     * Radii for GradientDrawable as x/y pairs for top-left, top-right, bottom-right and
     * bottom-left, so only the bottom corners of the title strip are rounded.
     */
    private float[] corners;

    /**
     * Gradient stops from fully transparent to black at 0x99 alpha; with GradientDrawable's
     * default top-to-bottom orientation the strip darkens towards its bottom.
     */
    private int[] colors = new int[]{Color.TRANSPARENT,
            0x99000000};


    /**
     * Single-line text height recorded by the switcher factory and read by initTitleLayout; it
     * stays 0 until the factory has produced a view.
     */
    private int measuredHeight;

    public static CompSliderStyle18View getInstance(Context context) {
        return new CompSliderStyle18View(context);
    }

    public CompSliderStyle18View(Context context) {
        super(context);
    }


    @Override
    public void initModuleData() {
        super.initModuleData();

        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        indicator_select_Diameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));
        // Halved because it is applied as both the left and right margin of every dot, so
        // neighbouring dots end up the full configured space apart, e.g. 8dp as 4dp on each side.
        indicatorSpace = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        // A fixed 10dp is always added on top of the configured bottom offset.
        indicator_bottom = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicator_bottom", 5)) + Util.toDip(10);
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        titleHeight = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/titleHeight", 45));

        imageSpacing = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSpacing", 10));
        imageHeightPoor = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageHeightPoor", 5));
        imageSideWidth = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSideWidth", 10));
        // A plain ratio handed to the page transformer, so unlike the other sizes it is not
        // converted to pixels.
        imageSideHeightRate = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/imageSideHeightRate", "0.94"));

        slider_item_image_corner = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6));
        corners = new float[]{0, 0, 0, 0, slider_item_image_corner, slider_item_image_corner, slider_item_image_corner, slider_item_image_corner};
        //指示器的样式
        switch (indicatorStyle) {
            case 1:
                page_indicatorId = new Object[]{R.drawable.indicator_common, R.drawable.indicator_selected};
                break;
            case 2:
                page_indicatorId = new Object[]{ShapeUtil.getDrawable(

                        indicatorDiameter, ColorUtil.getColor(offColor)),
                        ShapeUtil.getDrawable(indicatorDiameter,
                                ColorUtil.getColor(onColor))};
                break;
            default:
                page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)),
                        SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};
                break;
        }
    }

    @Override
    public void initBaseView() {
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slide_image_view_18, null);
        super.initBaseView();
        titleView = slideView.findViewById(R.id.slider_title);
        // Space kept free on each side for a neighbouring page plus its gap. With the defaults of
        // 10dp and 10dp this is 20dp per side, so the pager is width minus 40dp wide and centred.
        int imageAllside = imageSideWidth + imageSpacing;
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(width - imageAllside * 2, height);

        vp.setMargins(imageAllside, 0, imageAllside, 0);
        viewPager.setLayoutParams(vp);
        // The transformer receives the height difference and side height ratio used to shrink the
        // pages that are not centred.
        viewPager.setPageTransformer(true, new SlideZoomOutStyle18PageTransformer(imageHeightPoor, imageSideHeightRate));

        // Keeps neighbouring pages alive so they stay drawn in the visible side margins.
        viewPager.setOffscreenPageLimit(3);//视图保留
        viewPager.setPageMargin(imageSpacing);//图之间间隔;

        // The title strip takes the same side margins so it lines up with the centre page rather
        // than the full width.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        titleParams.leftMargin = imageAllside;
        titleParams.rightMargin = imageAllside;
        titlelayout.setLayoutParams(titleParams);

        indicator_layout = (ViewGroup) slideView.findViewById(R.id.indicator_layout);
        addView(slideView);

        // Pressing stops automatic paging and releasing restarts it, so a user drag is not fought
        // by the timer.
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

    /**
     * Returns without effect when the inflated layout has no slider_title view.
     */
    public void initTextSwitcher() {
        if (titleView == null) {
            return;
        }
        final FrameLayout.LayoutParams title_tvpar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // TextSwitcher calls this for each child it creates, so measuredHeight ends up
                // holding the height of the latest view made.
                TextView tv = Util.getNewTextView(getContext());
                tv.setSingleLine(true);
                tv.setTextColor(title_textColor);
                tv.setTextSize(title_font_size);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // Measuring with UNSPECIFIED specs gives the natural single-line height for the
                // configured text size, before any parent constrains it.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(spec, spec);
                measuredHeight = tv.getMeasuredHeight();
                if (isFontBold) {
                    tv.getPaint().setFakeBoldText(true);
                }
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setLayoutParams(title_tvpar);
                return tv;
            }
        });
    }

    @Override
    public void setImages(int count, LoadImageCallback loadImageCallback) {
        // With more than one image, two extra pages are created and later code subtracts them back
        // out, e.g. 3 images give 5 pages. A count of 0 still yields 2 pages.
        mCount = count == 1 ? 1 : count + 2;
        views = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            SliderImageViewItem model = new SliderImageViewItem(getContext(), module_data, userRoundedImageView);
            model.setLayoutParams(new RelativeLayout.LayoutParams((int) (0.84 * width), height));
            // The callback gets the padded index i, so mapping it back to an image is the
            // callback's job.
            loadImageCallback.loadImage(i, model);
            views.add(model);
        }
    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();
        // Sizing only happens when slider data or plain titles exist; otherwise the strip keeps
        // its earlier parameters.
        if ((sliderDatas != null && sliderDatas.size() > 0) || (titles != null && titles.size() > 0)) {
            if (showTitle) {
                Util.setVisibility(titleView, View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                layoutParams.width = width;
                // Height is the measured text height plus 20dp; if no switcher view was made yet
                // this is just 20dp.
                layoutParams.height = measuredHeight + Util.toDip(20);
                titlelayout.setLayoutParams(layoutParams);
                titlelayout.setGravity(Gravity.BOTTOM);
                if (isShowtitleBackground) {
                    titlelayout.setBackground(gettitleBg());
                }

            } else {
                Util.setVisibility(titleView, View.GONE);
            }
        }
        // Runs after the showTitle branch, so a status of "0" hides the title even when showTitle
        // made it visible, and any other status shows it even when showTitle hid it.
        if (TextUtils.equals(title_show_status, "0")) {
            Util.setVisibility(titleView, View.GONE);
        } else {
            Util.setVisibility(titleView, View.VISIBLE);
        }
    }

    private GradientDrawable gettitleBg() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(corners);
        gd.setColors(colors);
        return gd;
    }

    @Override
    public void initPageIndicator() {
        if (indicator_layout == null) {
            return;
        }
        // Clears earlier dots first so repeated calls never stack duplicates.
        indicator_layout.removeAllViews();
        mPointViews.clear();
        if (views == null) {
            return;
        }
        // Makes one dot per real page by dropping the two padding pages, e.g. 5 views give 3 dots.
        // With a single image there is 1 view, so no dots are made.
        for (int i = 0; i < views.size() - 2; i++) {
            ImageView image = new ImageView(getContext());
            LinearLayout.LayoutParams params;
            // Style 1 dots are a fixed 7dp by 3dp bar; other styles are square at
            // indicatorDiameter.
            if (indicatorStyle == 1) {
                params = new LinearLayout.LayoutParams(Util.toDip(7), Util.toDip(3));
            } else {
                params = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
            }
            params.leftMargin = indicatorSpace;
            params.rightMargin = indicatorSpace;

            Object res;
            // The first dot starts selected. In style 2 it only grows wider, forming a pill; in
            // the other styles it grows in both directions.
            if (mPointViews.isEmpty()) {
                res = page_indicatorId[1];
                if (indicatorStyle == 2) {
                    params.height = indicatorDiameter;
                    params.width = indicatorDiameter + indicator_select_Diameter;
                } else {
                    params.height = indicatorDiameter + indicator_select_Diameter;
                    params.width = indicatorDiameter + indicator_select_Diameter;
                }
            } else {
                res = page_indicatorId[0];
            }

            // Resource ids are set as the image source, while Drawables go on the background.
            if (res instanceof Integer) {
                image.setImageResource((Integer) res);
            } else if (res instanceof Drawable) {
                image.setBackgroundDrawable(((Drawable) res));
            }
            mPointViews.add(image);
            indicator_layout.addView(image, params);
        }
    }


    @Override
    public void changPinctureText() {
        super.changPinctureText();

        // Dot visibility is reapplied on every page change from the pageControl_hidden setting.
        Util.setVisibility(indicator_layout, pageControl_hidden ? View.GONE : View.VISIBLE);
        int position = getRealPosition();
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            if (titleView != null) {
                SliderDataBean dataBean = null;
                // The title is taken from sliderDatas at the pager's current item index, and the
                // bounds check leaves the text unchanged when that index is past the list.
                if (sliderDatas != null && viewPager.getCurrentItem() < sliderDatas.size()) {
                    dataBean = sliderDatas.get(viewPager.getCurrentItem());
                }

                if (dataBean != null) {
                    String title = dataBean.getTitle();
                    titleView.setText(TextUtils.isEmpty(title) ? "" : title);
                }
            }
        } else if (titles != null && titleView != null && showTitle) {
            // Titles are copied and the first entry is dropped when there are several pages, then
            // indexed by real position, e.g. titles [a,b,c,d] with position 0 show b.
            List<String> tempTitles = new ArrayList<>();
            tempTitles.addAll(titles);
            if (mCount > 1) {
                tempTitles.remove(0);
            }
            String title = tempTitles.get(position);
            titleView.setText(title);
        }
        //修改原点的选择状态
        for (int i = 0; i < mPointViews.size(); i++) {
            if (page_indicatorId[1] instanceof Integer) {
                mPointViews.get(position).setImageResource((Integer) page_indicatorId[1]);
            } else if (page_indicatorId[1] instanceof Drawable) {
                mPointViews.get(position).setBackgroundDrawable(((Drawable) page_indicatorId[1]));
            }
            if (position != i) {
                if (page_indicatorId[0] instanceof Integer) {
                    mPointViews.get(i).setImageResource((Integer) page_indicatorId[0]);

                } else if (page_indicatorId[0] instanceof Drawable) {
                    mPointViews.get(i).setBackgroundDrawable(((Drawable) page_indicatorId[0]));

                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                    params.width = indicatorDiameter;
                    params.height = indicatorDiameter;
                    mPointViews.get(i).setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();

                // The selected dot gets the same enlarged size as in initPageIndicator: wider only
                // for style 2, and larger both ways otherwise.
                if (indicatorStyle == 2) {
                    params.width = indicatorDiameter + indicator_select_Diameter;
                    params.height = indicatorDiameter;
                } else {
                    params.width = indicatorDiameter + indicator_select_Diameter;
                    params.height = indicatorDiameter + indicator_select_Diameter;
                }
                mPointViews.get(i).setLayoutParams(params);
            }
        }
    }

}
