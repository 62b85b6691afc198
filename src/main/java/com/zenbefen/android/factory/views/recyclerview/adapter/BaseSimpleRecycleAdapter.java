/*
 * Keeps the data rows of a header-capable adapter in one untyped list, which paging code grows
 * page by page and refresh code empties first.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerViewLayout 用的适配器基类: 数据放在 items (不限类型), 分页时 appendData 追加, 刷新时先 clearData.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseHeaderRecyclerAdapter<VH> {

    protected ArrayList items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        // Runs even when data is null or empty, so a page that returned nothing still triggers a
        // redraw.
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }
}
