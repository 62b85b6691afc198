/*
 * Builds one mixed-list row that shows a bean's child items in a non-scrolling grid, with a
 * divider line under it. The constructor inflates the grid layout and the divider. initView finds
 * the grid, and setData fills a reused list, builds a new adapter over it and sets a click
 * handler. Tapping a cell opens that item's outlink.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.adapter.MixListCss59Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ItemView59 extends BaseItemView {

    private MixListCss59Adapter mAdapter;
    /**
     * One list instance, cleared and refilled on every setData and handed to each new adapter.
     */
    private List<NewsBean> data = new ArrayList<>();

    public ItemView59(Context context) {
        super(context);
        init();
    }

    public static ItemView59 getInstance(Context context) {
        return new ItemView59(context);
    }

    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.view_59, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.grid_view);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setData(ListViewHolder holder, ItemBaseBean baseBean) {
        super.setData(holder, baseBean);

        // The raw list is assumed to hold NewsBean objects; a null list makes addAll throw
        // NullPointerException.
        List list = baseBean.getChild_list_datas();
        data.clear();
        data.addAll(list);
        // A new adapter is made on every bind, not reused.
        mAdapter = new MixListCss59Adapter(context, data);
        holder.gridView.setAdapter(mAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the bean's own child list, not the copied data field, by the tapped
                // position, and casts that entry to NewsBean.
                Go2Util.goTo(context, ((NewsBean) list.get(position)).getOutlink(), "", "", null);
            }
        });
    }

    /**
     * Left empty because cell clicks are wired in setData.
     */
    @Override
    public void setListener(ListViewHolder holder) {

    }
}
