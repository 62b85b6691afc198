/*
 * Recycler adapter for hot channels, backed by its own list. appendData fills the list and
 * clearData empties it, and each is followed by a full refresh. Each card is sized from the screen
 * width and shows the channel image and name. Tapping a card opens the page named by
 * attrs/Spot_TV_Hot_Channel_Link (default ModLiveStyle8) with the channel id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 *  热门频道适配器
 */
public class ModSpotStyle14LiveAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<SpotTelevisionBean> hotChannelsList;
    private Context mContext;
    private String sign;
    private final int imgWidth;
    private final int imgHeight;
    private final String className;
    /**
     * Declared for subclasses but never assigned in this class; the constructor reads its own
     * module_data parameter instead.
     */
    protected Map<String, String> module_data;

    public ModSpotStyle14LiveAdapter(Context context, String sign, Map<String, String> module_data) {
        mContext = context;
        this.sign = sign;
        hotChannelsList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // Multiplying before dividing keeps integer precision: with a width of 1080, 1080*139/375
        // = 400, and then 400*81/139 = 233.
        imgWidth = Variable.WIDTH * 139 / 375; //卡片宽度
        imgHeight = imgWidth * 81 / 139;
        className = ConfigureUtils.getMultiValue(module_data,"attrs/Spot_TV_Hot_Channel_Link","ModLiveStyle8");
    }

    public void clearData() {
        hotChannelsList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<SpotTelevisionBean> tvList) {
        // Null or empty input is ignored and triggers no refresh.
        if (tvList == null || tvList.size() == 0) {
            return;
        }
        hotChannelsList.addAll(tvList);
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View mView = mInflater.inflate(R.layout.spot14_live_item_layout, null);
        return new RVBaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int i) {

        final SpotTelevisionBean itemBean = hotChannelsList.get(i);
        if (null == itemBean) {
            return;
        }
        // The cast requires the card image to sit directly inside a ConstraintLayout; the params
        // object is changed in place, with no setLayoutParams call.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.retrieveView(R.id.spot11_live_item_iv).getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        holder.setImageView(R.id.spot11_live_item_iv,itemBean.getIndexpic(),imgWidth,imgHeight);
        holder.setTextView(R.id.spot11_live_item_title_tv,itemBean.getName());

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                Go2Util.goTo(mContext, className, null, null, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return hotChannelsList == null ? 0 : hotChannelsList.size();
    }
}
