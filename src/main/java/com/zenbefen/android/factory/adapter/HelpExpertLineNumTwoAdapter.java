/*
 * Lays out experts two per row: each list row pairs the items at indices 2p and 2p+1. A trailing
 * odd item sits alone, with the right slot hidden. getCount turns the size of the inherited items
 * list into a row count, and getView maps a row position back to those indices. Tapping either
 * slot passes that expert's id to the HelpExpertDetail page within the module named by sign. This
 * adapter keeps no list of its own and nothing from module_data beyond sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.Map;

/*
 * 一行显示两个的adapter
 */

public class HelpExpertLineNumTwoAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;

    public HelpExpertLineNumTwoAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        sign = module_data.get("uniqueid");
    }

    @Override
    public int getCount() {
        // Halves and rounds up: 0 items give 0 rows, 1 item gives (0/2)+1 = 1, 4 items give
        // (3/2)+1 = 2, and 5 items give (4/2)+1 = 3.
        return (items == null || items.size() == 0) ? 0 : (items.size() - 1) / 2 + 1;
    }

    /**
     * Returns the number of experts, whereas getCount returns the number of rows.
     */
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.help_expert_list_line2_item, null);
            holder.item_layout1 = (LinearLayout) v.findViewById(R.id.item_layout1);
            holder.item_header1 = (ImageView) v.findViewById(R.id.item_header1);
            holder.item_name1 = (TextView) v.findViewById(R.id.item_name1);
            holder.item_layout2 = (LinearLayout) v.findViewById(R.id.item_layout2);
            holder.item_header2 = (ImageView) v.findViewById(R.id.item_header2);
            holder.item_name2 = (TextView) v.findViewById(R.id.item_name2);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        // Picks out the last row of an odd-sized list. With 5 items, position 2 equals 5/2 and
        // shows item 4 alone; with a single item, 1/2 is 0, so position 0 lands here. With an even
        // size, position never reaches size/2, so every row takes the two-item branch.
        if (position == items.size() / 2 || items.size() / 2 == 0) {
            // Only an odd count leaves a lone item. The right slot is made INVISIBLE rather than
            // GONE, so it still takes up its space in the row.
            if (items.size() % 2 == 1) {
                holder.item_layout1.setVisibility(View.VISIBLE);
                holder.item_layout2.setVisibility(View.INVISIBLE);
                // In the last odd row, position * 2 is the final index; for example, 2 * 2 = 4 in
                // a five-item list.
                final HelpAccountBean bean1 = (HelpAccountBean) items.get(position * 2);
                if (bean1 != null) {
                    Util.setText(holder.item_name1, bean1.getName());
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, (bean1.getAvatar()), holder.item_header1,
                            R.drawable.help_info_user_avatar, Util.toDip(60), Util.toDip(60));
                    holder.item_layout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean1.getId());
                            Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                        }
                    });
                }
            }
        } else {
            // Both slots are made visible again because a recycled view may come from the lone
            // last row, where the right slot was hidden.
            holder.item_layout1.setVisibility(View.VISIBLE);
            holder.item_layout2.setVisibility(View.VISIBLE);
            final HelpAccountBean bean1 = (HelpAccountBean) items.get(position * 2);
            if (bean1 != null) {
                Util.setText(holder.item_name1, bean1.getName());
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, (bean1.getAvatar()), holder.item_header1,
                        R.drawable.help_info_user_avatar, Util.toDip(60), Util.toDip(60));
                holder.item_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean1.getId());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                    }
                });
            }

            // In this branch index 2p+1 always exists. With 5 items, positions 0 and 1 read
            // indices 1 and 3; with 4 items, they read 1 and 3 of 0..3.
            final HelpAccountBean bean2 = (HelpAccountBean) items.get(position * 2 + 1);
            if (bean2 != null) {
                Util.setText(holder.item_name2, bean2.getName());
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, (bean2.getAvatar()), holder.item_header2,
                        R.drawable.help_info_user_avatar, Util.toDip(60), Util.toDip(60));
                holder.item_layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean2.getId());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                    }
                });
            }
        }
        return v;
    }

    /**
     * Holds the views of both slots so that a recycled row needs no further lookups.
     */
    static class ViewHolder {
        LinearLayout item_layout1;
        ImageView item_header1;
        TextView item_name1;

        LinearLayout item_layout2;
        ImageView item_header2;
        TextView item_name2;
    }

}
