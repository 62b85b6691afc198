/*
 * Binds VodBean entries into rows of a playlist and draws one row as the item now playing.
 * setSelectedItem records that row's index and asks the list to redraw. getView then gives that
 * row white text on a blue background with a "playing" label, and gives every other row grey text
 * with its duration.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class VodAudioAdapter extends DataListAdapter {
    private Context context;
    /**
     * Index of the highlighted row. The value -1 matches no index, so nothing is highlighted until
     * setSelectedItem is called.
     */
    private int selectId = -1;

    public VodAudioAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedItem(int index) {
        selectId = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so colours and texts
        // set for one row never carry over to another.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.vod_bc_detail_list_item, null);
        holder.mDate = (TextView) convertView.findViewById(R.id.item_date);
        holder.mName = (TextView) convertView.findViewById(R.id.item_name);
        holder.mTime = (TextView) convertView.findViewById(R.id.item_time);
        holder.mMark = (ImageView) convertView.findViewById(R.id.item_mark);
        holder.mLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
        VodBean bean = (VodBean) items.get(index);
        // Drops the first five characters of the publish time, so a value shaped like yyyy-MM-dd
        // HH:mm becomes MM-dd HH:mm. The string must hold at least five characters.
        holder.mDate.setText(bean.getPublish_time().substring(5));
        holder.mName.setText(bean.getTitle());
        if (index == selectId) {
            // Clears the background drawable before the solid colour is applied.
            holder.mLayout.setBackgroundResource(0);
            holder.mLayout.setBackgroundColor(0xff4da2ca);
            holder.mMark.setBackgroundColor(0xff3b9ac6);
            ThemeUtil.setImageResource(context, holder.mMark, R.drawable.vod_icon_play_s_white_2x);
            holder.mDate.setTextColor(Color.WHITE);
            holder.mName.setTextColor(Color.WHITE);
            holder.mTime.setTextColor(Color.WHITE);
            holder.mTime.setText(context.getString(R.string.vod_playing));
        } else {
            ThemeUtil.setBackground(context, holder.mLayout, R.drawable.vod_list_item_selected_bg);
            holder.mMark.setBackgroundColor(0xfffafafa);
            ThemeUtil.setImageResource(holder.mMark, R.drawable.vod_icon_play_s_2x);
            holder.mDate.setTextColor(0xff999999);
            holder.mName.setTextColor(0xff999999);
            holder.mTime.setTextColor(0xffdddddd);
            // The duration is parsed as a whole number and must be numeric. When it is empty, the
            // time field keeps the layout's own text.
            if (!TextUtils.isEmpty(bean.getDuration())) {
                holder.mTime.setText(Util.generateTime(Integer.parseInt(bean.getDuration())));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView mDate;
        TextView mName;
        TextView mTime;
        ImageView mMark;
        LinearLayout mLayout;
    }


}
