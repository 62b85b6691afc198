/*
 * Builds one slider page in code as a FrameLayout with stacked layers: a full-size center-cropped
 * image, a bottom title strip over a dark-to-clear gradient, and an optional top-left block with a
 * date and a two-line title. All sizes are written in dp and turned into pixels with the density
 * read once in the constructor. The module config map decides the image corner radius and whether
 * the overlay block exists. Callers fill the views through the getters, and the title strip shows
 * or hides itself as its text changes.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * 轮播图的一页: 铺满的图片, 底部一行标题 (有文字时才显示), 模块打开 attrs/CompSlider/showSuspendView 时
 * 左上角再叠一块日期 + 标题的悬浮块.
 */
public class SliderImageViewItem extends FrameLayout {

    private ImageView imageView;
    private TextView titleView;
    private View slider_suspend_view;
    private TextView suspend_date;
    private TextView suspend_title;

    /**
     * Square-cornered image; imageCorner is not read on this path.
     */
    public SliderImageViewItem(Context context, Map<String, String> module_data) {
        this(context, module_data, false);
    }

    /**
     * @param useRounded 图片是否圆角 (圆角大小 attrs/CompSlider/imageCorner, 默认 6dp)
     */
    public SliderImageViewItem(Context context, Map<String, String> module_data, boolean useRounded) {
        super(context);
        // The dp-to-pixel factor; on a density-3 screen the 10dp title padding becomes 30px and
        // the 180dp overlay width 540px.
        float density = getResources().getDisplayMetrics().density;

        if (useRounded) {
            RoundedImageView rounded = new RoundedImageView(context);
            // Without an imageCorner value the default "6" is used; it is then scaled by density,
            // so 6 at density 2 gives a 12px radius.
            int corner = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/imageCorner", "6"), 6);
            rounded.setCornerRadius(corner * density);
            imageView = rounded;
        } else {
            imageView = new ImageView(context);
        }
        // CENTER_CROP fills the whole page at the image's aspect ratio and crops what overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * density);
        // The top padding is twice the bottom one, so the gradient has room to fade out above the
        // text.
        titleView.setPadding(pad, (int) (16 * density), pad, (int) (8 * density));
        // Semi-opaque black at the bottom fading to transparent at the top keeps the white text
        // readable on light images.
        titleView.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x99000000, 0x00000000}));
        // Starts hidden so a page with no title shows no dark strip.
        titleView.setVisibility(View.GONE);
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any setText, including empty or null text, toggles the strip, so callers only
                // set the text and never the visibility.
                titleView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // When this flag is off initSuspendView never runs, and the three overlay getters return
        // null, so callers must check them before use.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/showSuspendView", "0"))) {
            initSuspendView(context, density);
        }
    }

    /**
     * Added after the image and title, so FrameLayout draws this block on top of both.
     */
    private void initSuspendView(Context context, float density) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * density);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(4 * density);
        layout.setBackground(bg);

        suspend_date = new TextView(context);
        suspend_date.setTextColor(Color.WHITE);
        suspend_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layout.addView(suspend_date);

        suspend_title = new TextView(context);
        suspend_title.setTextColor(Color.WHITE);
        suspend_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        suspend_title.setMaxLines(2);
        suspend_title.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(suspend_title);

        // Fixed 180dp width and wrapped height, pinned top-start with margins equal to its 8dp
        // padding.
        LayoutParams params = new LayoutParams((int) (180 * density), ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        params.setMargins(pad, pad, pad, pad);
        addView(layout, params);
        // The only stored reference to the block's container, set once all children are in place.
        slider_suspend_view = layout;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * 页面底部的标题, 设了文字才显示
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 悬浮块, 模块没打开时为 null
     */
    public View getSlider_suspend_view() {
        return slider_suspend_view;
    }

    public TextView getSuspend_date() {
        return suspend_date;
    }

    public TextView getSuspend_title() {
        return suspend_title;
    }
}
