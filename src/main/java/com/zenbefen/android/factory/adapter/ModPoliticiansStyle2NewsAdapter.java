/*
 * Builds each row of a news list, styled by the module configuration that belongs to `sign`. The
 * constructor narrows that configuration to the list style stored under key "9" in
 * `attrs/_listStyleSet`, and every `getConfigData` lookup reads from that narrowed map. When a row
 * is first inflated, `resetView` reads the style values into fields and applies them to the row's
 * views; `getView` then binds one `Politicians2Bean2` per row using those fields. The image size,
 * corner radius, click label and logo flag stay at their defaults until the first `resetView`
 * call. Tapping a row builds a link from the item's module id, id, title and source id and hands
 * it to `Go2Util.goTo` together with the sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Politicians2Bean2;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ModPoliticiansStyle2NewsAdapter extends DataListAdapter {
    private Context mContext;
    private int index_pic_width;
    private int index_pic_height;
    private boolean showNewStyleItem;
    private String sign;
    /**
     * Full configuration of the module identified by `sign`; the two maps below are carved out of
     * it in the constructor.
     */
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    /**
     * List style settings under key "9"; every style lookup in this class reads only this map.
     */
    protected Map<String, String> listStyle_data;
    protected int indexPicRadian;
    private int showLogoImage;
    private int showClick;
    private String clickText;
    /**
     * Starts at 1 (date shown) and is overwritten from `showDate` whenever a row is inflated.
     */
    protected int showTime = 1;
    /**
     * Padding in pixels, computed from configured 320-based sizes in `resetView` and applied to
     * `base_layout`.
     */
    protected int sideDistance;
    protected int topDistance;

    public ModPoliticiansStyle2NewsAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        listStyle_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(list_data, "9", ""));
        // The style flag defaults to "0", so the picture area stays visible unless the
        // configuration turns it off.
        showNewStyleItem = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showNewStyleItem", "0"), false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Style values do not depend on the item, so they are applied only once, when a row view
        // is first inflated; recycled rows keep the styling and the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.politicians2_news_item, null);
            holder.indeximg = (ImageView) convertView.findViewById(R.id.index_img);
            holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.comment = (TextView) convertView.findViewById(R.id.item_comment_num);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.click_num = (TextView) convertView.findViewById(R.id.item_click_num);
            holder.mark_video_icon = (ImageView) convertView.findViewById(R.id.mark_video_icon);
            holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
            holder.base_layout = (RelativeLayout) convertView.findViewById(R.id.base_layout);
            resetView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Politicians2Bean2 bean = (Politicians2Bean2) items.get(position);

        // With the new style item on, the whole picture area is hidden for every row; otherwise it
        // is shown again, because a recycled row may have been hidden before.
        if (showNewStyleItem) {
            Util.setVisibility(holder.index_layout, View.GONE);
        } else {
            Util.setVisibility(holder.index_layout, View.VISIBLE);
        }
        // A nonzero configured radius loads a rounded image at the configured size; a radius of 0
        // loads a plain rectangular image.
        if (indexPicRadian != 0) {
            ImageLoaderUtil.loadingCircleImage(mContext, bean.getIndexpic(), holder.indeximg, index_pic_width, index_pic_height, indexPicRadian, ImageLoaderUtil.loading_50);
        } else {
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.indeximg, index_pic_width, index_pic_height);
        }

        holder.title.setText(bean.getTitle());

        // A comment count of "0" hides the view; any other count shows it again when the style
        // enables comment counts.
        if (TextUtils.equals("0", bean.getComment_num())) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setVisibility(1 == getConfigNum(getConfigData("showCommentsNum", "1")) ? View.VISIBLE : View.GONE);
            holder.comment.setText(bean.getComment_num() + " 评论");
        }

        // Counts above 10000 are shown in units of ten thousand, rounded half-up to one decimal:
        // "12345" becomes 12345 / 10000 = 1.2345, which rounds to 1.2, followed by the `mix_wan`
        // string. Smaller counts show the configured click label, a space and the raw count.
        if (TextUtils.equals("0", bean.getClick_num())) {
            holder.click_num.setVisibility(View.GONE);
        } else {
            if(ConvertUtils.toInt(bean.getClick_num()) > 10000){
                float click_num = new BigDecimal(ConvertUtils.toFloat(bean.getClick_num())/10000).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
                holder.click_num.setText(click_num + mContext.getString(R.string.mix_wan));
            }else {
                holder.click_num.setText(clickText + " " + bean.getClick_num());
            }
        }

        // The video mark is updated only when the logo setting is 1. An item counts as video if
        // its video flag is "1" or its module id starts with "vod"; an empty or null module id is
        // not treated as video.
        if (showLogoImage == 1){
            if (TextUtils.equals("1", bean.getIs_have_content_video()) || (TextUtils.isEmpty(bean.getModule_id()) ? false : bean.getModule_id().startsWith("vod"))) {
                Util.setVisibility(holder.mark_video_icon, View.VISIBLE);
            } else {
                Util.setVisibility(holder.mark_video_icon, View.GONE);
            }
        }

        holder.time.setText(getFormatTime(bean.getPublish_time_stamp()));


        // The listener reads the final `bean` captured for this position, so each binding replaces
        // the previous row's target.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("id", bean.getId());
                extraMap.put("title", bean.getTitle());
                extraMap.put("content_fromid", bean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("sign_of_draft", sign);
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", extraMap), bean.getOutlink(), "", bundle);
            }
        });

        return convertView;
    }

    /**
     * Passes the stamp and a date-time pattern to `DataConvertUtil.standard_MixList`. If that call
     * throws `NumberFormatException`, the raw stamp string is returned unchanged.
     */
    protected String getFormatTime(String time_stamp) {
        String time = time_stamp;
        try {
            time = DataConvertUtil.standard_MixList(time_stamp, "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {
        }
        return time;
    }

    /**
     * Caches the looked-up child views in the row's tag, so `findViewById` runs only once per
     * inflated row.
     */
    class ViewHolder {
        ImageView indeximg;
        ImageView play_img;
        TextView title;
        TextView comment;
        TextView time;
        RelativeLayout index_layout;
        TextView click_num;
        ImageView mark_video_icon;
        RelativeLayout base_layout;
    }

    /**
     * Reads the style settings into fields and applies them to a freshly inflated row. For
     * example, with a screen width of 1080, a width ratio of "0.3" gives 324 px, and a height
     * ratio of "1.5" gives 324 / 1.5 = 216 px.
     */
    private void resetView(ViewHolder holder) {
        sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "15")));
        topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "10")));
        holder.base_layout.setPadding(sideDistance, topDistance, sideDistance, topDistance);
        initText(holder.title, getConfigData("titleFontSize", "attrs/titleTextSize", "14"), getConfigColor(getConfigData("titleFontColor", "attrs/titleColor", "2f2f2f")),
                getConfigData("titleLineDistance", "attrs/titleTextLeading", ""),
                getConfigData("titleLineNum", "attrs/titleLines", "2"));
        // Converts the configured corner radius with `Util.toDip`; `getView` uses the result to
        // choose between rounded and plain loading.
        indexPicRadian = Util.toDip(ConvertUtils.toInt(getConfigData("indexPicRadian", "")));

        String tempWidth = getConfigData("imageWidthAsScreenRatio", "");
        String temRatio = getConfigData("imageHeightAsWidthRatio", "");
        // A missing width ratio leaves the previous field value in place; the same applies to a
        // missing height ratio.
        if (!TextUtils.isEmpty(tempWidth)) {
            index_pic_width = (int) (Variable.WIDTH * ConvertUtils.toFloat(tempWidth));
        }
        if (!TextUtils.isEmpty(temRatio)) {
            index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(temRatio));
        }

        // If either dimension is still 0, both fall back to a quarter of the screen width at a 4:3
        // ratio: a width of 1080 gives 270 by 202 px.
        if (index_pic_height == 0 || index_pic_width == 0) {
            index_pic_width = (int) (Variable.WIDTH * 0.25);
            index_pic_height = (int) (index_pic_width * 0.75);
        }
        ViewGroup.LayoutParams layoutParams = holder.indeximg.getLayoutParams();
        layoutParams.width = index_pic_width;
        layoutParams.height = index_pic_height;
        holder.indeximg.setLayoutParams(layoutParams);
        holder.index_layout.getLayoutParams().width = index_pic_width;
        holder.index_layout.getLayoutParams().height = index_pic_height;
        // Sets the default visibility of the comment count; `getView` may still hide it for an
        // item whose count is "0".
        if (1 == getConfigNum(getConfigData("showCommentsNum", "1"))) {
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }

        showTime = getConfigNum(getConfigData("showDate", "1"));
        Util.setVisibility(holder.time, showTime == 1 ? View.VISIBLE : View.GONE);

        // The click count defaults to "0", so it is hidden unless the style enables it.
        showClick = getConfigNum(getConfigData("showClickNum", "0"));
        Util.setVisibility(holder.click_num, showClick == 1 ? View.VISIBLE : View.GONE);

        clickText = getConfigData("clickText","点击");
        // Gates whether `getView` updates the video mark at all.
        showLogoImage = getConfigNum(getConfigData("showLogoImage", "1"));
    }

    /**
     * Any text that `Integer.parseInt` rejects, such as "", "1.0" or "abc", becomes 0, which hides
     * every element that is tied to a value of 1.
     */
    public int getConfigNum(String num) {
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }


    // The old key is ignored; only the new key is looked up.
    public String getConfigData(String key, String oldkey, String defaultVal) {
        return getConfigData(key, defaultVal);
    }

    /**
     * Only the list style map is consulted, and `defaultValue` is returned through
     * `ConfigureUtils.getMultiValue`.
     */
    public String getConfigData(String key, String defaultValue) {
        return ConfigureUtils.getMultiValue(listStyle_data, key, defaultValue);
    }

    /**
     * Any string that `Color.parseColor` rejects falls back to `Color.BLACK` instead of throwing.
     */
    public int getConfigColor(String colorStr) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.BLACK;
        }
    }

    /**
     * The font size is passed to `setTextSize(float)`, which treats it as sp. A limit of one line
     * resets the line spacing, but a configured extra spacing is applied afterwards and takes
     * precedence.
     */
    public void initText(TextView textView, String fontSize, int fontColor, String lineSpacingExtra, String maxLines) {
        if (!TextUtils.isEmpty(fontSize)) {
            textView.setTextSize(ConvertUtils.toInt(fontSize));
        }
        textView.setTextColor(fontColor);

        if (!TextUtils.isEmpty(maxLines)) {
            textView.setMaxLines(ConvertUtils.toInt(maxLines));
            if (1 == ConvertUtils.toInt(maxLines)) {
                textView.setLineSpacing(0, 1);
            }
        }
        if (!TextUtils.isEmpty(lineSpacingExtra)) {
            textView.setLineSpacing(Util.parseSize320(ConvertUtils.toInt(lineSpacingExtra)), 1);
        }
    }
}
