/*
 * Shows harvest detail items in a RecyclerView using one of two item view classes, chosen for the
 * whole adapter by the type passed in: 1 gives HarvestStyle1ItemView1 and any other value gives
 * HarvestStyle1ItemView2. Each bind reconfigures the recycled view with sign, this adapter and
 * isMixTitle, sizes its image, fills its data and sets its listeners, in that order.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.views.HarvestStyle1ItemView1;
import com.zenbefen.android.factory.views.HarvestStyle1ItemView2;
import com.zenbefen.android.factory.views.HarvestStyle1ItemViewBase;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModHarvestStyle1ContentAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private int type;
    private final int TYPE_FUSION = 1;
    private final int TYPE_GOV = 2;
    private String isMixTitle;

    public ModHarvestStyle1ContentAdapter(Context context, String sign, int type, String isMixTitle) {
        super(context);
        this.sign = sign;
        this.type = type;
        this.isMixTitle = isMixTitle;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLightMode) {
        HarvestStyle1ItemViewBase itemView;
        // The choice depends only on the constructor's type, not on viewType, so every row in one
        // adapter uses the same view class.
        if (type == TYPE_FUSION) {
            itemView = HarvestStyle1ItemView1.getInstance(mContext);
        } else {
            itemView = HarvestStyle1ItemView2.getInstance(mContext);
        }
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isLightMode) {
        super.onBindViewHolder(holder, position, isLightMode);

        // With a null or empty item list nothing is bound, and the row keeps its previous content.
        if (items == null || items.size() == 0) {
            return;
        }
        ModHarvestDetailBean dataBean = (ModHarvestDetailBean) items.get(position);
        HarvestStyle1ItemViewBase itemView = (HarvestStyle1ItemViewBase) holder.itemView;
        // All four steps run on every bind because a recycled view may have been set up for
        // another item.
        itemView.initConfig(sign, this, isMixTitle);
        itemView.setImageSize();
        itemView.setData(holder, dataBean, position);
        itemView.setListener(holder, dataBean);
    }
}
