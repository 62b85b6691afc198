/*
 * Shows mixed search results in one list. Each item's view type comes from
 * AnchorShowItemType.getItemType: type 0 builds a title holder, 2 an anchor holder, and anything
 * else an activity holder. Binding hands the item to the holder's own setData and setListener.
 * When the list uses a GridLayoutManager, types 0 and 2 occupy two spans and all other types one.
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

public class AnchorShowSearchResultAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, AnchorShowBaseViewHolder> {
    private String sign;

    public AnchorShowSearchResultAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public AnchorShowBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // 0: title, 2: anchor, otherwise: activity
        switch (viewType) {
            case 0:
                return new AnchorShowTitleHolder(mContext, sign, parent);
            case 2:
                return new AnchorShowAnchorHolder(mContext, sign, parent);
            default:
                return new AnchorShow1ActivityHolder(mContext, sign, parent);
        }
    }

    @Override
    public void onBindViewHolder(AnchorShowBaseViewHolder holder, int position, boolean isItem) {
        // Each holder subclass decides how to fill itself and wire clicks for the same item.
        holder.setData(items.get(position));
        holder.setListener(items.get(position));
    }

    @Override
    public AnchorShowBaseViewHolder getViewHolder(View itemView) {
        return new AnchorShowBaseViewHolder(mContext, sign, itemView);
    }

    /**
     * A null or empty list returns 0 without calling the counting helper. Otherwise
     * AnchorShowJsonUtil counts the activity items.
     */
    public int getActivityItemCount() {
        if (items != null && items.size() > 0) {
            return AnchorShowJsonUtil.getActivityItemCount(items);
        } else {
            return 0;
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type is recomputed from the current item each time, so it follows data changes.
        return AnchorShowItemType.getItemType(items.get(position));
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; other layout managers keep their own
        // sizing.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, a title at position 0 returns 2 spans, and an activity item at
                    // position 1 returns 1.
                    int type = getAdapterItemViewType(position);
                    switch (type) {
                        case 0:
                        case 2:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            return 1;
                    }
                }
            });
        }
    }
}
