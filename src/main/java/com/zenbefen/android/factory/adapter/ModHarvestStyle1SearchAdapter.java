/*
 * Shows harvest search results that mix title rows and normal item rows, choosing the row type
 * from each bean's css_id. When the RecyclerView uses a GridLayoutManager, title rows span the
 * full width and item rows take one column. Tapping a row opens the bean's link through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

public class ModHarvestStyle1SearchAdapter extends BaseSimpleSmartRecyclerAdapter<ModHarvestDetailBean, RVBaseViewHolder> {
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_NORMAL = 1;

    /**
     * The icon size is 46dp converted to pixels once, and is used for both width and height of
     * every picture.
     */
    private int imgSize = SizeUtils.dp2px(46);

    public ModHarvestStyle1SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLightMode) {
        // Only view type 0 gets the title layout; every other value, such as 3 from a css_id of
        // "3", gets the normal item layout.
        if (viewType == ITEM_TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.harvest1_search_list_title, null);
            return new RVBaseViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.harvest1_search_list_item, null);
            return new RVBaseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isLightMode) {
        super.onBindViewHolder(holder, position, isLightMode);
        ModHarvestDetailBean dataBean = items.get(position);
        // A null bean leaves the row's text and picture unset, but the click listener is still
        // attached and then does nothing.
        if (dataBean != null) {
            holder.setTextView(R.id.harvest1_search_title, dataBean.getName());
            holder.setImageView(R.id.harvest1_search_pic, dataBean.getIndexpic(), imgSize, imgSize);
        }
        holder.setOnClickListener(R.id.harvest1_search_item_layout, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (dataBean != null) {
                    Go2Util.goTo(mContext, "", dataBean.getLinkurl(), "", null);
                }
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ModHarvestDetailBean bean = items.get(position);
        // A non-empty css_id is parsed as an int, so "0" makes a title row. A null or empty css_id
        // gives 1, a normal row. A non-numeric css_id makes Integer.parseInt throw
        // NumberFormatException.
        if (bean != null && !TextUtils.isEmpty(bean.getCss_id())) {
            return Integer.parseInt(bean.getCss_id());
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            // With a 3-column grid, for example, a title row returns getSpanCount() = 3 and fills
            // the row alone, while each item row returns 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getAdapterItemViewType(position) == ITEM_TYPE_TITLE) {
                        return gridManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
}
