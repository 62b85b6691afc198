/*
 * Shows one row per GoldMallNodeBean category: a title, a "more" link and a GridView of the
 * category's goods. Each inflated row owns one ModGoldMallStyle1HomeGridAdapter, kept in the
 * ViewHolder. Every bind clears it, appends the node's goods and sets a count listener that caps
 * the grid at 4 unless showAllContent is set. The "more" link appears only when the node's
 * reported total exceeds what is shown. Its click goes through showNode, which first asks the host
 * fragment found under the sign tag to switch to the category, and otherwise opens a separate
 * category list module.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.ModGoldMallStyle1Fragment;
import com.zenbefen.android.factory.bean.GoldMallNodeBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;

/**
 * 积分商城首页的分类列表：每行是一个分类的标题和它的商品宫格（两列）。
 * showAllContent 为 false 时每个分类只显示前 4 件，点"更多"看这个分类的全部商品。
 */
public class ModGoldMallStyle1HomeAdapter extends DataListAdapter {

    /** 不显示全部时每个分类显示的商品数 */
    private static final int SHORT_COUNT = 4;

    private Context mContext;
    private String sign;
    private boolean showAllContent;

    public ModGoldMallStyle1HomeAdapter(Context context, String sign, boolean showAllContent) {
        this.mContext = context;
        this.sign = sign;
        this.showAllContent = showAllContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goldmall_home_list_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.goldmall_home_item_title);
            holder.more = (TextView) convertView.findViewById(R.id.goldmall_home_item_more);
            holder.grid = (GridView) convertView.findViewById(R.id.goldmall_home_item_grid);
            // The grid adapter is created only when the row is inflated, so a recycled row reuses
            // it for whatever node it is bound to next.
            holder.gridAdapter = new ModGoldMallStyle1HomeGridAdapter(mContext, sign);
            holder.grid.setAdapter(holder.gridAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoldMallNodeBean node = (GoldMallNodeBean) items.get(position);
        holder.title.setText(node.getTitle());

        final int size = node.getGoods() == null ? 0 : node.getGoods().size();
        // Clearing first is required because a recycled row's grid still holds the previous node's
        // goods.
        holder.gridAdapter.clearData();
        if (size > 0) {
            holder.gridAdapter.appendData(node.getGoods());
        }
        // 宫格显示几件由这里决定：全部或前 4 件
        holder.gridAdapter.SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
            @Override
            public int setCount() {
                // The grid reads this when counting its items. For example, 6 goods give 6 when
                // showAllContent is true and 4 otherwise; 2 goods give 2 either way.
                return showAllContent ? size : Math.min(size, SHORT_COUNT);
            }
        });
        // The notify comes after the count listener is set, so the grid recounts with the new
        // node's cap.
        holder.gridAdapter.notifyDataSetChanged();

        // total starts as the number of goods delivered. It is replaced by the node's total field
        // when that parses as an integer; empty or non-numeric text leaves it at size.
        int total = size;
        try {
            if (!TextUtils.isEmpty(node.getTotal())) {
                total = Integer.parseInt(node.getTotal());
            }
        } catch (NumberFormatException e) {
            total = size;
        }
        // 分类里还有没显示的商品时才有"更多"
        boolean hasMore = total > (showAllContent ? size : Math.min(size, SHORT_COUNT));
        // Example: total "12" with 6 goods in short mode shows 4, so "more" is visible; total "4"
        // with 4 goods hides it.
        holder.more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so it captures the node of the current position,
        // not the one the recycled row showed before.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNode(node);
            }
        });
        return convertView;
    }

    /**
     * 看一个分类的全部商品：在积分商城主界面里时切到这个分类的标签，否则单独打开分类列表
     */
    private void showNode(GoldMallNodeBean node) {
        // The in-place switch happens only when the context is a FragmentActivity holding a
        // ModGoldMallStyle1Fragment under the tag sign, and that fragment's showNode returns true.
        // Every other case falls through to starting a module.
        if (mContext instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag(sign);
            if (fragment instanceof ModGoldMallStyle1Fragment && ((ModGoldMallStyle1Fragment) fragment).showNode(node.getId())) {
                return;
            }
        }
        // The started module receives sign as both sign and module_id, the ModGoldMallStyle1List
        // native UI, and the node id to open.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("module_id", sign);
        bundle.putString("native_ui", "ModGoldMallStyle1List");
        bundle.putString("goldmall_nodeId", node.getId());
        Go2Util.startExtraModule(mContext, bundle);
    }

    static class ViewHolder {
        TextView title;
        TextView more;
        GridView grid;
        ModGoldMallStyle1HomeGridAdapter gridAdapter;
    }
}
