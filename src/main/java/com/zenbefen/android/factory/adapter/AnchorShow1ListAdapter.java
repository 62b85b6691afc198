/*
 * Drives a mixed list of AnchorShowBean entries. AnchorShowItemType computes each entry's view
 * type from the bean, and that type picks one of four holder classes; binding is handed entirely
 * to the holder's setData. Every holder receives the adapter's context and sign. When the adapter
 * is attached to a RecyclerView with a GridLayoutManager, it installs a span lookup so that type 1
 * items take one span and all others take two.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.util.AnchorShowItemType;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1ListAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, AnchorShowBaseViewHolder> {

    /**
     * Given to every holder constructor.
     */
    private String sign;

    public AnchorShow1ListAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public AnchorShowBaseViewHolder getViewHolder(View view) {
        // Builds the plain base holder, whereas onCreateViewHolder builds a specific subclass from
        // the view type.
        return new AnchorShowBaseViewHolder(mContext, sign, view);
    }

    @Override
    public AnchorShowBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        AnchorShowBaseViewHolder baseViewHolder = null;
        // Types 0, 1, 3 and 4 each map to a holder. Any other value falls back to the activity
        // holder, the same as type 1, so an unlisted type still renders.
        switch (viewType) {
            case 1:
                baseViewHolder = new AnchorShow1ActivityHolder(mContext, sign, parent);
                break;
            case 0:
                baseViewHolder = new AnchorShowTitleHolder(mContext, sign, parent);
                break;
            case 3:
                baseViewHolder = new AnchorShow1AnchorListHolder(mContext, sign, parent);
                break;
            case 4:
                baseViewHolder = new AnchorShow1PopularAnchorListHolder(mContext, sign, parent);
                break;
            default:
                baseViewHolder = new AnchorShow1ActivityHolder(mContext, sign, parent);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type comes from the bean's content rather than its position, and it must be one of
        // the values handled in the switch above to get a dedicated holder.
        return AnchorShowItemType.getItemType(getItem(position));
    }

    /**
     * 直播数量size
     */
    public int getActivityItemCount() {
        // A null or empty list returns 0 without calling the helper.
        if (items != null && items.size() > 0) {
            return AnchorShowJsonUtil.getActivityItemCount(items);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(AnchorShowBaseViewHolder holder, int position, boolean isItem) {
        // There is no super call here, because the holder does all of the binding from the bean.
        holder.setData(getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get the lookup; other layout managers keep their own sizing.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The default of 2 also covers any type not listed. For example, in a two-span
                    // grid two consecutive type 1 items share a row, while a type 0 title fills a
                    // whole row.
                    int spanSize = 2;
                    switch (getItemViewType(position)) {
                        case 0:
                            spanSize = 2;
                            break;
                        case 1:
                            spanSize = 1;
                            break;
                        case 3:
                            spanSize = 2;
                            break;
                        case 4:
                            spanSize = 2;
                            break;
                    }
                    return spanSize;
                }
            });
        }
    }
}
