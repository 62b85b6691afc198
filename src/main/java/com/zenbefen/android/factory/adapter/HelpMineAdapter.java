/*
 * Shows the user's own help entries as cards with a title, member name, comment count and joint
 * count, and opens the entry's detail page on tap. appendData adds entries to responses, which
 * getCount, getItem and getView read back; clearData empties the list. currentPosition is fixed at
 * construction and picks which counters and separator a row shows. For the value 3, it also turns
 * the name field into a colored status label. Card spacing and colors come from module_data, and
 * sign comes from its "uniqueid" entry.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class HelpMineAdapter extends DataListAdapter {
    private Context mContext;
    private ArrayList<HelpListBean> responses;
    private Map<String, String> module_data;
    private String sign;
    /**
     * Selects the row variant. Only 1, 2 and 3 change visibility; any other value leaves the
     * inflated layout as it is.
     */
    private int currentPosition;

    public HelpMineAdapter(Context mContext, Map<String, String> module_data, int currentPosition) {
        this.responses = new ArrayList<HelpListBean>();
        this.mContext = mContext;
        this.module_data = module_data;
        this.currentPosition = currentPosition;
        sign = module_data.get("uniqueid");
    }

    @Override
    public void appendData(ArrayList links) {
        // The cast is unchecked, so elements that are not HelpListBean fail only when getView
        // reads them.
        responses.addAll((ArrayList<HelpListBean>) links);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        responses.clear();
    }

    @Override
    public int getCount() {
        return responses.size();
    }


    @Override
    public Object getItem(int position) {
        return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.help_mine_attention_list_item, null);
            holder.title = (TextView) v.findViewById(R.id.item_title);
            holder.name = (TextView) v.findViewById(R.id.item_name);
            holder.attention = (TextView) v.findViewById(R.id.item_attention);
            holder.message = (TextView) v.findViewById(R.id.item_message);
            holder.line = v.findViewById(R.id.item_line);
            holder.attention_icon = (ImageView) v.findViewById(R.id.item_attention_icon);
            // Class.cast throws ClassCastException if the view is of another type, just as the
            // plain casts above would.
            holder.message_icon = ImageView.class.cast(v.findViewById(R.id.item_message_icon));
            holder.item_layout = (LinearLayout) v.findViewById(R.id.item_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        int horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        int vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
        // Card styling is skipped unless at least one spacing is configured above zero; the bottom
        // margin stays zero.
        if (horizontal_space > 0 || vertical_space > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(Util.parseSize320(horizontal_space), Util.parseSize320(vertical_space), Util.parseSize320(horizontal_space), 0);
            holder.item_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            holder.item_layout.setLayoutParams(lp);
        }
        final HelpListBean bean = responses.get(position);
        holder.title.setText(bean.getTitle());
        holder.name.setText(bean.getMember_name());
        // Both counts are set for every variant; the visibility blocks below decide which of them
        // the user sees.
        holder.message.setText(bean.getComment_num());
        holder.attention.setText(bean.getJoint_num());
        // Variant 1 keeps only the joint count. The separator, message icon and message count are
        // removed from the layout.
        if (currentPosition == 1) {
            holder.line.setVisibility(View.GONE);
            holder.message_icon.setVisibility(View.GONE);
            holder.message.setVisibility(View.GONE);
        }
        // Variant 2 is the mirror case and keeps only the comment count.
        if (currentPosition == 2) {
            holder.line.setVisibility(View.GONE);
            holder.attention_icon.setVisibility(View.GONE);
            holder.attention.setVisibility(View.GONE);
        }
        // Variant 3 shows the comment count and hides the separator while keeping its space. The
        // name view is reused as a status badge.
        if (currentPosition == 3) {
            holder.line.setVisibility(View.INVISIBLE);
            holder.message_icon.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.VISIBLE);
            // An empty status name hides the badge altogether. Otherwise its background follows
            // the state, and the color for "1" comes from button_backgroundcolor, with a fallback.
            if (!TextUtils.isEmpty(bean.getStatus_name())) {
                holder.name.setVisibility(View.VISIBLE);
                // A state other than "2", "1" or "0" sets no background, so the view keeps
                // whatever background it already had.
                if (bean.getState().equals("2")) {
                    holder.name.setBackgroundColor(0xFFDD5858);
                } else if (bean.getState().equals("1")) {
                    holder.name.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#38c697"));
                } else if (bean.getState().equals("0")) {
                    holder.name.setBackgroundColor(0xFFB8B8B8);
                }
                // The status text replaces the member name set above.
                holder.name.setText(bean.getStatus_name());
            } else {
                holder.name.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every bind so that the click uses this position's bean.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Opens ModHelpStyle1Detail with the entry's id, the same page the reply list
                // opens.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModHelpStyle1Detail", null), "", "", bundle);
            }
        });
        return v;
    }

    /**
     * Caches the child views found at inflation so that rebinding avoids further findViewById
     * calls.
     */
    class ViewHolder {
        LinearLayout item_layout;
        ImageView header;
        TextView name;
        TextView time;
        TextView title;
        TextView reply;
        TextView message;
        TextView attention;
        View line;
        ImageView attention_icon;
        ImageView message_icon;
    }

}
