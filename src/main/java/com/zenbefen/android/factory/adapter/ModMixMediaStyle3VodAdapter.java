/*
 * Renders a list in which each row shows up to two on-demand media entries side by side, taken
 * from the row list of VodBean objects at each adapter position. The constructor reads sizes and
 * display options once from the module configuration map. On first use, getView inflates and sizes
 * the row and stores a ViewHolder in the view's tag; on every bind it fills both cells and sets
 * their taps to call goVodDetail. goVodDetail passes the tapped entry's id, name and link, plus
 * the configured custom outlink, to Go2Util, using the module's uniqueid as the route prefix.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

/**
 * 每个item展示2个点播内容
 */
public class ModMixMediaStyle3VodAdapter extends DataListAdapter {

    /**
     * Module uniqueid, used by goVodDetail as the first part of the detail route.
     */
    private String sign;
    /**
     * Size of each cell image, so that two images and three 10dp gaps fill the screen width.
     * Example: with Variable.WIDTH 1080 and dip2px(30) returning 90, width is (1080 - 90) / 2 =
     * 495 and height is (int) (495 * 0.668) = 330.
     */
    private int width, height;
    /**
     * Square size of the play icon drawn over each image, 5% of screen width, e.g. 54 for a width
     * of 1080.
     */
    private int width01, height01;
    private boolean showCellTime;
    /**
     * Corner radius for both images, rounded to an int when applied; the default config string "5"
     * gives a radius of 5.
     */
    private Float vodListImgRadian;
    /**
     * Passed unchanged to Go2Util.goTo on every detail tap.
     */
    private String vodListCustomOutlink;

    private Context mContext;
    private Map<String, String> module_data;

    public ModMixMediaStyle3VodAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.module_data = module_data;
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        width = (Variable.WIDTH - Util.dip2px(10 * 3)) / 2;
        height = (int) (width * 0.668);
        width01 = (int) (Variable.WIDTH * 0.05);
        height01 = width01;
        // Decides whether the "update to" date line under each name is shown.
        showCellTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCellTime", ""));
        vodListImgRadian = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/vodListImgRadian", "5"));
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Scale type, corner radius, sizes and icon placement are applied only when a row view is
        // first inflated. Recycled views reuse the holder from the tag and keep these settings,
        // which holds because the sizes never change after construction.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item, null);
            holder.mixmedia_list_item4_audio_layout1 = convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            holder.mixmedia_list_item4_audio_image1 = convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
            holder.mixmedia_list_item4_audio_icon1 = convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
            holder.mixmedia_list_item4_audio_name1 = convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
            holder.mixmedia_list_item4_audio_biref1 = convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);

            holder.mixmedia_list_item4_audio_layout2 = convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
            holder.mixmedia_list_item4_audio_image2 = convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
            holder.mixmedia_list_item4_audio_icon2 = convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
            holder.mixmedia_list_item4_audio_name2 = convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
            holder.mixmedia_list_item4_audio_biref2 = convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);

            // Both images share this one LayoutParams instance because the two cells have the same
            // size.
            RelativeLayout.LayoutParams layoutParams_image1 = new RelativeLayout.LayoutParams(width, height);
            holder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image1.setBorderRadius(Math.round(vodListImgRadian));
            holder.mixmedia_list_item4_audio_image2.setBorderRadius(Math.round(vodListImgRadian));
            holder.mixmedia_list_item4_audio_image1.setLayoutParams(layoutParams_image1);
            holder.mixmedia_list_item4_audio_image2.setLayoutParams(layoutParams_image1);


            holder.mixmedia_list_item4_audio_icon1.setVisibility(View.VISIBLE);
            holder.mixmedia_list_item4_audio_icon2.setVisibility(View.VISIBLE);
            // Each icon sits in the bottom-right corner of its own image, inset by 7 px on every
            // side. ALIGN_BOTTOM and ALIGN_RIGHT use the image's id, so the image views need ids
            // in the layout.
            RelativeLayout.LayoutParams layoutParams_icon1 = new RelativeLayout.LayoutParams(width01, height01);
            layoutParams_icon1.setMargins(7, 7, 7, 7);
            layoutParams_icon1.addRule(RelativeLayout.ALIGN_BOTTOM, holder.mixmedia_list_item4_audio_image1.getId());
            layoutParams_icon1.addRule(RelativeLayout.ALIGN_RIGHT, holder.mixmedia_list_item4_audio_image1.getId());
            holder.mixmedia_list_item4_audio_icon1.setLayoutParams(layoutParams_icon1);

            RelativeLayout.LayoutParams layoutParams_icon2 = new RelativeLayout.LayoutParams(width01, height01);
            layoutParams_icon2.setMargins(7, 7, 7, 7);
            layoutParams_icon2.addRule(RelativeLayout.ALIGN_BOTTOM, holder.mixmedia_list_item4_audio_image2.getId());
            layoutParams_icon2.addRule(RelativeLayout.ALIGN_RIGHT, holder.mixmedia_list_item4_audio_image2.getId());
            holder.mixmedia_list_item4_audio_icon2.setLayoutParams(layoutParams_icon2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each item is itself a list: index 0 fills the left cell, and index 1, when present,
        // fills the right cell.
        final List<VodBean> votList = (List<VodBean>) items.get(position);
        if (votList == null) {
            return null;
        }
        final VodBean bean01 = votList.get(0);//偶数
        if (bean01 != null) {
            // Any Exception or Error from the loader is swallowed, so a failed load leaves the
            // image unchanged and the bind goes on.
            try {
                if (!Util.isEmpty(bean01.getIcon())) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean01.getIcon(), holder.mixmedia_list_item4_audio_image1, width, height);
                }
            } catch (Exception e) {

            } catch (Error e) {

            }
        }
        holder.mixmedia_list_item4_audio_name1.setText(bean01.getName());
        // Both cell icons follow the first entry's is_audio flag, and only the exact string "1"
        // counts as audio.
        if (TextUtils.equals("1", bean01.getIs_audio())) {//视频和音频要区分，音频需要使用声音icon
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon1, R.drawable.mixmedia3_list_play_audio_icon);
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon2, R.drawable.mixmedia3_list_play_audio_icon);
        } else {
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon1, R.drawable.mixmedia3_list_play_video_icon);
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon2, R.drawable.mixmedia3_list_play_video_icon);
        }
        String date = "";
        try {
            // content_update_time is treated as seconds and multiplied by 1000 to get
            // milliseconds, so a value of 60 becomes 60000. If conversion or formatting throws,
            // date stays empty and the line shows only the label and two spaces.
            date = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean01.getContent_update_time()) * 1000, "MM月dd日");
        } catch (Exception e) {

        }
        holder.mixmedia_list_item4_audio_biref1.setText(mContext.getString(R.string.update_to) + "  " + date);
        // GONE removes the date line from layout, so it takes no space when showCellTime is off.
        holder.mixmedia_list_item4_audio_biref1.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so a recycled row opens the entry it now shows
        // rather than an earlier one.
        holder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goVodDetail(bean01);
            }
        });
        // The right cell is shown only when the row holds exactly two entries. For any other size
        // it is set INVISIBLE, which keeps its space, so the left cell keeps the same position and
        // width.
        if (votList.size() == 2) {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
            final VodBean bean02 = votList.get(1);//奇数
            if (bean02 != null) {
                if (!Util.isEmpty(bean02.getIcon())) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean02.getIcon(), holder.mixmedia_list_item4_audio_image2, width, height);
                }
            }
            holder.mixmedia_list_item4_audio_name2.setText(bean02.getName());
            String date02 = "";
            try {
                // Uses the same seconds-to-milliseconds conversion as the left cell; on failure
                // date02 stays empty.
                date02 = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean02.getContent_update_time()) * 1000, "MM月dd日");
            } catch (Exception e) {

            }
            holder.mixmedia_list_item4_audio_biref2.setText(mContext.getString(R.string.update_to) + "  " + date02);
            holder.mixmedia_list_item4_audio_biref2.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
            holder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(bean02);
                }
            });
        } else {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Builds the detail route by joining sign with the ModMixMediaStyle3ColumnDetail1 name and no
     * extra parameters. The entry's id and name go in the Bundle, which is passed with its linkurl
     * and vodListCustomOutlink.
     */
    private void goVodDetail(VodBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("name", bean.getName());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), bean.getLinkurl(), vodListCustomOutlink, bundle);
    }

    /**
     * Holds the ten views of one row, five per cell, so findViewById runs only once per inflated
     * row.
     */
    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        RoundImageView mixmedia_list_item4_audio_image1;
        ImageView mixmedia_list_item4_audio_icon1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;

        RelativeLayout mixmedia_list_item4_audio_layout2;
        RoundImageView mixmedia_list_item4_audio_image2;
        ImageView mixmedia_list_item4_audio_icon2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;
    }

}
