/*
 * Every change method ends in notifyDataSetChanged so the list redraws. getCount and getSize both
 * report items.size(), getItem returns null outside the range, and row ids equal positions.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ListViewLayout 用的列表适配器基类: 数据放在 items 里, 分页时 appendData 追加, 刷新时先 clearData.
 * 子类只需实现 getView.
 */
public abstract class DataListAdapter extends BaseAdapter {

    /**
     * Raw type: any object can be added, so subclasses cast each item in getView.
     */
    protected ArrayList items = new ArrayList();

    /** 所在的列表 (子类需要时用, 例如在列表头上放控件) */
    protected ListViewLayout listView;

    /** 搜索等统计用的 bundle id */
    protected String bundleId;

    /** 选中的一项 (如正在播放的剧集), -1 为没有 */
    protected int selected = -1;

    public DataListAdapter() {
    }

    /**
     * 追加一页数据并刷新列表
     */
    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        // Null or empty pages add nothing but still trigger a refresh.
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新列表
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public List getItems() {
        // Returns the live list, not a copy. Changes made through it show only after a
        // notifyDataSetChanged.
        return items;
    }

    /** 已加载的数据条数 (分页偏移量) */
    public int getSize() {
        return items.size();
    }

    public void setListView(ListViewLayout listView) {
        this.listView = listView;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows shift.
        return position;
    }

    /**
     * 选中第 position 项并刷新列表
     */
    public void setSelected(int position) {
        // -1 means no selection. No range check is made here.
        this.selected = position;
        notifyDataSetChanged();
    }
}
