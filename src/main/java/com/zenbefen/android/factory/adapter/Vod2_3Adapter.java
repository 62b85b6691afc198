/*
 * Lays out a flat list of NewsBean items as a grid of rows with three cells each. The constructor
 * fixes one cell width and one image height for the whole adapter. getCount turns the item count
 * into a row count. getView maps each row position to three consecutive items, hides the unused
 * cells of a short last row, and wires each cell's click to goDetail, which opens the item through
 * Vod2Util with this module's uniqueid and configuration.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Vod2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class Vod2_3Adapter extends DataListAdapter {
    /**
     * Cell width in pixels, shared by all three cells and passed to the image loader together with
     * heigh.
     */
    private int width;
    private Context mContext;
    private int heigh;
    /**
     * Module uniqueid read from module_data and passed on to every detail launch.
     */
    private String sign;
    private Map<String, String> module_data;
    private DataListView xListLayout;
    private String homeListAspectRatio;

    public Vod2_3Adapter(Context mContext, Map<String, String> module_data) {
        // Screen width minus a two-dip gap, split three ways with integer division; for example,
        // with Variable.WIDTH at 1080 and Util.toDip(2) returning 6, each cell is 1074 / 3 = 358
        // px wide.
        width = (Variable.WIDTH - Util.toDip(2)) / 3;
        // The default height is 1.462 times the width, so a 358 px cell gets (int) 523.396 = 523
        // px.
        heigh = (int) (width * 1.462);
        this.mContext = mContext;
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        homeListAspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/homeListAspectRatio", "");
        // A configured attrs/homeListAspectRatio replaces the default ratio and is read as a
        // height-to-width factor, so "1.5" with a 358 px width gives 537 px.
        if (!TextUtils.isEmpty(homeListAspectRatio)) {
            heigh = (int) (width * ConvertUtils.toFloat(homeListAspectRatio));
        }
    }

    public void setSlideImageView(DataListView xListLayout) {
        this.xListLayout = xListLayout;
    }

    public void appendData(ArrayList data) {
        super.appendData(data);
    }


    @Override
    public int getCount() {
        // One row per three items, rounded up: 7 items give (6 / 3) + 1 = 3 rows, 6 items give 2
        // rows, and an empty list gives no rows.
        return items.size() > 0 ? ((items.size() - 1) / 3 + 1) : 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vod2_3_list_item, null);
            holder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout01);
            holder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout02);
            holder.mLayout03 = (LinearLayout) convertView.findViewById(R.id.item_layout03);
            holder.mImage01 = (ImageView) convertView.findViewById(R.id.item_img01);
            holder.mImage02 = (ImageView) convertView.findViewById(R.id.item_img02);
            holder.mImage03 = (ImageView) convertView.findViewById(R.id.item_img03);
            holder.mName01 = (TextView) convertView.findViewById(R.id.item_name01);
            holder.mName02 = (TextView) convertView.findViewById(R.id.item_name02);
            holder.mName03 = (TextView) convertView.findViewById(R.id.item_name03);
            // Image heights are set only when a row view is inflated. That is enough because heigh
            // does not change after construction and recycled views keep the height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mImage01.getLayoutParams();
            params.height = heigh;
            holder.mImage01.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) holder.mImage02.getLayoutParams();
            params.height = heigh;
            holder.mImage02.setLayoutParams(params);


            params = (LinearLayout.LayoutParams) holder.mImage03.getLayoutParams();
            params.height = heigh;
            holder.mImage03.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row position p shows items 3p, 3p+1 and 3p+2, so row 2 shows items 6, 7 and 8.
        final int index1 = position * 3;
        final int index2 = index1 + 1;
        final int index3 = index1 + 2;
        try {
            // items.size() / 3 equals the last row's position when the item count is not a
            // multiple of three; for 7 items the last row is position 2, and 7 / 3 is also 2.
            if (position == items.size() / 3) {
                if (items.size() % 3 == 0) {
                    NewsBean bean1 = (NewsBean) items.get(index1);
                    NewsBean bean2 = (NewsBean) items.get(index2);
                    NewsBean bean3 = (NewsBean) items.get(index3);

                    holder.mName01.setText(bean1.getTitle());
                    holder.mName02.setText(bean2.getTitle());
                    holder.mName03.setText(bean3.getTitle());

                    ImageLoaderUtil.loadingImg(mContext, bean1.getImgUrl(), holder.mImage01, width, heigh);
                    ImageLoaderUtil.loadingImg(mContext, bean2.getImgUrl(), holder.mImage02, width, heigh);
                    ImageLoaderUtil.loadingImg(mContext, bean3.getImgUrl(), holder.mImage03, width, heigh);
                } else if (items.size() % 3 == 2) {
                    NewsBean bean1 = (NewsBean) items.get(index1);
                    NewsBean bean2 = (NewsBean) items.get(index2);

                    holder.mName01.setText(bean1.getTitle());
                    holder.mName02.setText(bean2.getTitle());
                    holder.mLayout02.setVisibility(View.VISIBLE);
                    holder.mLayout03.setVisibility(View.INVISIBLE);

                    ImageLoaderUtil.loadingImg(mContext, bean1.getImgUrl(), holder.mImage01, width, heigh);
                    ImageLoaderUtil.loadingImg(mContext, bean2.getImgUrl(), holder.mImage02, width, heigh);

                } else {
                    // With one leftover item only the first cell stays; INVISIBLE keeps the hidden
                    // cells' space in the layout.
                    NewsBean bean1 = (NewsBean) items.get(index1);

                    holder.mName01.setText(bean1.getTitle());
                    holder.mLayout03.setVisibility(View.INVISIBLE);
                    holder.mLayout02.setVisibility(View.INVISIBLE);

                    ImageLoaderUtil.loadingImg(mContext, bean1.getImgUrl(), holder.mImage01, width, heigh);
                }
            } else {
                // Full rows restore both cells that a recycled last-row view may have hidden.
                holder.mLayout03.setVisibility(View.VISIBLE);
                holder.mLayout02.setVisibility(View.VISIBLE);
                NewsBean bean1 = (NewsBean) items.get(index1);
                NewsBean bean2 = (NewsBean) items.get(index2);
                NewsBean bean3 = (NewsBean) items.get(index3);

                holder.mName01.setText(bean1.getTitle());
                holder.mName02.setText(bean2.getTitle());
                holder.mName03.setText(bean3.getTitle());

                ImageLoaderUtil.loadingImg(mContext, bean1.getImgUrl(), holder.mImage01, width, heigh);
                ImageLoaderUtil.loadingImg(mContext, bean2.getImgUrl(), holder.mImage02, width, heigh);
                ImageLoaderUtil.loadingImg(mContext, bean3.getImgUrl(), holder.mImage03, width, heigh);
            }
            // Listeners are rebound on every call because a recycled view serves a different row
            // with different indices. Hidden cells keep a listener, but INVISIBLE views receive no
            // touches.
            holder.mLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NewsBean bean1 = (NewsBean) items.get(index1);
                    if(bean1 == null){
                        return;
                    }
                    goDetail(bean1);
                }
            });
            holder.mLayout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NewsBean bean1 = (NewsBean) items.get(index2);
                    if(bean1 == null){
                        return;
                    }
                    goDetail(bean1);
                }
            });
            holder.mLayout03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NewsBean bean1 = (NewsBean) items.get(index3);
                    if(bean1 == null){
                        return;
                    }
                    goDetail(bean1);
                }
            });
        } catch (Exception e) {

        }


        return convertView;
    }

    /**
     * Opens the item's detail through Vod2Util with the module's uniqueid and configuration, the
     * bean's id and its outlink; the other two arguments are passed as null.
     */
    public void goDetail(NewsBean bean) {
        Vod2Util.goDtail(mContext, sign, module_data, bean.getId(), null, bean.getOutlink(), null);
    }

    /**
     * Views of one row, cached on the row view's tag so that recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        LinearLayout mLayout03;
        ImageView mImage01;
        ImageView mImage02;
        ImageView mImage03;
        TextView mName01;
        TextView mName02;
        TextView mName03;
    }


}
