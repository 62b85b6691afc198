/*
 * Shows Harvest6SubscribeSortBean entries in the harvest6_sort_item layout as a 40dp image and a
 * name, each opening the bean's outlink through Go2Util.goTo on click. The adapter keeps its own
 * list, which appendData fills and clearData empties, and each of these refreshes the whole list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Harvest6SubscribeSortBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 热门页顶部的订阅号分类格子: 图标与名称, 点击打开分类的链接
 */
public class ModHarvestStyle6SubscribeSortAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context mContext;
    /**
     * This list starts empty and is never replaced, only cleared and appended to.
     */
    private ArrayList<Harvest6SubscribeSortBean> items = new ArrayList<>();
    private int imgSize = SizeUtils.dp2px(40);

    public ModHarvestStyle6SubscribeSortAdapter(Context context) {
        this.mContext = context;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to what is already shown; to replace the entries, call clearData first.
     */
    public void appendData(ArrayList<Harvest6SubscribeSortBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.harvest6_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final Harvest6SubscribeSortBean bean = items.get(position);
        holder.setImageView(R.id.index_img, bean.getIndexpic(), imgSize, imgSize);
        holder.setTextView(R.id.title_tv, bean.getName());
        // The listener is reset on every bind so a recycled row opens the link of its current
        // bean.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
