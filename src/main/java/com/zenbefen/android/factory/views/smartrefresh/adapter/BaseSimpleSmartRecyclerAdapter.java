/*
 * Typed list of data rows for the smart-refresh layout. Paging code appends each page, refresh
 * code clears first, and getItem reads a row by data index.
 */
package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseHeaderRecyclerAdapter;

import java.util.ArrayList;

/**
 * SmartRecyclerViewLayout 用的适配器基类: 数据为 T 类型, 分页时 appendData 追加, 刷新时先 clearData.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseHeaderRecyclerAdapter<VH> {

    /**
     * Filled only through appendData and emptied through clearData; getItems hands out this same
     * list.
     */
    protected ArrayList<T> items = new ArrayList<>();

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        super(context);
    }

    public void appendData(ArrayList<T> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        // Runs even for null or empty data, so an empty page still redraws.
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /** 第 position 条数据 (数据下标), 越界时为 null */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }
}
