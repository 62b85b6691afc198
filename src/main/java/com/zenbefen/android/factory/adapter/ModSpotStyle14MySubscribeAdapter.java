/*
 * Recycler adapter for the user's subscribed spots, read from the base class's items list. Each
 * row shows the start date, which turns darker when it matches the "today" label. It also shows
 * the start time as HH:mm, a title and a wide image. Tapping the status badge sends the user to
 * login when no token is set; otherwise it posts a "cancelRemind" event with the id, position and
 * start time. cancelRemind(position) removes a row. Tapping a row routes it the same way as the
 * recommend list: live play for style "2", and the detail page otherwise.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Spot14Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class ModSpotStyle14MySubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Rounded pill in the main colour, set as the badge background on every row.
     */
    private final Drawable subscribeOn;//已订阅
    private final Drawable subscribeOff;//立即订阅
    private final String className;
    private int mainColor;
    private Map<String, String> module_data;

    public ModSpotStyle14MySubscribeAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        // The colour comes from the global colorScheme setting; a result of -1 or 0 is replaced by
        // the fixed fallback below.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
        if (mainColor == -1 || mainColor == 0) {
            mainColor = 0xFFF23232;
        }
        // Example: if dip2px(80) gives 240 on a 1080-wide screen, imgWidth is 840 and imgHeight is
        // (int)(840*0.45) = 378.
        imgWidth = Variable.WIDTH - Util.dip2px(80);
        imgHeight= (int) (imgWidth *0.45);

        subscribeOn = ShapeUtil.getDrawable(Util.dip2px(11), mainColor);
        subscribeOff = ShapeUtil.getDrawable(Util.dip2px(11), 0xFFB7B7B7);
        // Detail page class name from this sign's module data, with ModSpotStyle14LiveDetail as
        // the default.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");
    }

    //日历订阅删除
    public void cancelRemind(int position) {
        // A position at or past the end is ignored, so a stale or repeated request removes
        // nothing.
        if(position >= items.size()) {
            return;
        }
        items.remove(position);
        // A full refresh rebinds every row, which updates the positions that each badge listener
        // captured at bind time.
        notifyDataSetChanged();

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_my_subscribe_item_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The cast requires items to hold SpotBean; a null entry returns before any view is bound.
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (null == itemBean) {
            return;
        }

        TextView dataView = holder.retrieveView(R.id.spot11_my_subscribe_item_data);
        TextView timeView = holder.retrieveView(R.id.spot11_my_subscribe_item_time);
        ImageView imageView = holder.retrieveView(R.id.spot11_my_subscribe_item_img);
        TextView titleView = holder.retrieveView(R.id.spot11_my_subscribe_item_title);
        TextView statusView = holder.retrieveView(R.id.spot11_my_subscribe_item_status);

        // The cast only holds if the image's parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        imageView.setLayoutParams(layoutParams);
        statusView.setBackground(subscribeOn);
        String time = Spot14Util.getTimeDate(itemBean.getStart_time(), "MM/dd");
        Util.setText(dataView, time);

        // The date turns darker only when the formatted text equals the "today" label string; any
        // other date stays gray.
        if (TextUtils.equals(time, ResourceUtils.getString(R.string.spot14_date_today_tv))) {
            dataView.setTextColor(ResourceUtils.getColor(R.color.color_333333));
        } else {
            dataView.setTextColor(ResourceUtils.getColor(R.color.gray));
        }
        Util.setText(timeView, DataConvertUtil.setFormatData(itemBean.getStart_time(), "HH:mm"));
        Util.setText(titleView, itemBean.getTitle());

        // Loaded with placeholder 0, where the other lists here pass loading_400.
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), imageView, imgWidth, imgHeight,0);

        //取消订阅
        statusView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // An empty user token counts as logged out, so a toast is shown and the login flow
                // starts instead of posting the event.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login, 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemBean.getId());
                    // This position is the one captured at this bind; it stays correct because
                    // cancelRemind refreshes every row after a removal.
                    bundle.putInt("position", position);
                    bundle.putString("extra", itemBean.getStart_time());
                    EventUtil.getInstance().post(sign,"cancelRemind",bundle);
                }
            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // Style "2" with time_status 0 only shows a not-started toast; other style "2"
                // items open live play with openLiveType "2".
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
                    //详情
                    Go2Util.startDetailActivity(mContext, sign, className, null, bundle);

                }
            }
        });
    }
}
