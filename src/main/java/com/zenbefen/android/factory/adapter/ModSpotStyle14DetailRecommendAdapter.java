/*
 * Recycler adapter for recommended spot items, read from the base class's items list. Each row
 * shows a thumbnail, a title, a status badge picked by time_status and a formatted start time.
 * Tapping an item with style "2" opens live play, unless time_status is 0, in which case a
 * not-started toast is shown instead. Any other item opens the detail page named by the
 * attrs/spotLiveDetailStyle setting.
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

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class ModSpotStyle14DetailRecommendAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Detail page class name, taken from module_data with ModSpotStyle14LiveDetail as the default.
     */
    private final String className;
    public ModSpotStyle14DetailRecommendAdapter(Context context, String sign, Map<String,String> module_data) {
        super(context);
        this.mContext  = context;
        this.sign  = sign;
        // Example: with Variable.WIDTH 1080, imgWidth is (int)291.6 = 291 and imgHeight is
        // (int)194.97 = 194.
        imgWidth = (int) (Variable.WIDTH * 0.27);
        imgHeight= (int) (imgWidth *0.67);
        className = ConfigureUtils.getMultiValue(module_data,"attrs/spotLiveDetailStyle","ModSpotStyle14LiveDetail");

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i,boolean isItem) {
        // Inflated with the parent but not attached, so the layout's root params are kept.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail_recommend_item_layout, viewGroup,false);
        return new RVBaseViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position,boolean isItem) {
        super.onBindViewHolder(holder, position,isItem);
        // The cast requires items to hold SpotBean; a null entry returns early and leaves the
        // row's views and listener as an earlier bind set them.
        final SpotBean itemBean = (SpotBean)items.get(position);
        if(null == itemBean) {
            return;
        }

        ImageView imageView = holder.retrieveView(R.id.spot11_detail_recommend_item_img);
        TextView textView = holder.retrieveView(R.id.spot11_detail_recommend_item_title);
        ImageView statusView  = holder.retrieveView(R.id.spot11_detail_recommend_item_status);//0:预告 1：直播 2：回看
        TextView timeView = holder.retrieveView(R.id.spot11_detail_recommend_item_time);

        // The cast only holds if the thumbnail's parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)  imageView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        imageView.setLayoutParams(layoutParams);
        Util.setText(textView,itemBean.getTitle());
        // Any time_status other than 0, 1 or 2 hides the badge, so a reused row does not keep an
        // old badge.
        if(itemBean.getTime_status() == 0) {
            Util.setVisibility(statusView,View.VISIBLE);
            ThemeUtil.setImageResource(statusView, R.drawable.spot14_preview);

        }else if(itemBean.getTime_status() ==1) {
            Util.setVisibility(statusView,View.VISIBLE);
            ThemeUtil.setImageResource(statusView, R.drawable.spot14_live);

        }else if(itemBean.getTime_status() ==2) {
            Util.setVisibility(statusView,View.VISIBLE);
            ThemeUtil.setImageResource(statusView, R.drawable.spot14_review);

        }else {
            Util.setVisibility(statusView, View.GONE);
        }

        Util.setText(timeView,MXUTimeFormatUtil.getChangeChengSpotTime(itemBean.getStart_time()));

        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), imageView, imgWidth, imgHeight,ImageLoaderUtil.loading_400);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // Style "2" items go to the live-play page with openLiveType "2"; when time_status
                // is 0, the toast is shown and nothing is started.
                if (TextUtils.equals(itemBean.getStyle(), "2")) {

                    if (itemBean.getTime_status() == 0) {
                        //未开始
                        ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                        return;
                    } else {
                        bundle.putString("openLiveType", "2");
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14LivePlay", null, bundle);
                    }
                } else {
                    //详情页
                    Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                }
            }
        });
    }


}
