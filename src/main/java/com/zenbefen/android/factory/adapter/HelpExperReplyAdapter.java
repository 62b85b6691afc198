/*
 * Binds a list of HelpListBean replies into rows that show the author's name, avatar, title and
 * creation time, and opens a detail page when a row is tapped. appendData adds rows to replylist
 * and refreshes the list, and clearData empties it. getCount, getItem and getView all read from
 * that one list by position. Card margins and background come from module_data on every bind. sign
 * is read once from the "uniqueid" entry and is joined into the navigation target.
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

import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class HelpExperReplyAdapter extends DataListAdapter {
    private Context mContext;
    private ArrayList<HelpListBean> replylist;
    /**
     * Module configuration map, read on every getView for spacing and card color, so a change to
     * its entries shows on the next bind.
     */
    private Map<String, String> module_data;
    private String sign;

    public HelpExperReplyAdapter(Context mContext, Map<String, String> module_data) {
        this.replylist = new ArrayList<HelpListBean>();
        this.mContext = mContext;
        this.module_data = module_data;
        // Read once at construction; if the map has no "uniqueid" entry, sign stays null and that
        // null is what goes to Go2Util.join.
        sign = module_data.get("uniqueid");
    }

    @Override
    public void appendData(ArrayList links) {
        // The cast is unchecked, so a list holding anything other than HelpListBean fails only
        // later, when getView reads the element.
        replylist.addAll((ArrayList<HelpListBean>) links);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        replylist.clear();
    }

    @Override
    public int getCount() {
        return replylist.size();
    }


    @Override
    public Object getItem(int position) {
        return replylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points to a different row after an append or
        // clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // A row is inflated, and its child views cached in a ViewHolder tag, only when no recycled
        // view is offered; otherwise the tagged holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.help_expert_reply_list_item, null);
            holder.header = (ImageView) v.findViewById(R.id.item_header);
            holder.name = (TextView) v.findViewById(R.id.item_name);
            holder.title = (TextView) v.findViewById(R.id.item_title);
            holder.reply = (TextView) v.findViewById(R.id.item_reply);
            holder.item_layout = (LinearLayout) v.findViewById(R.id.item_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        int horizontal_space=ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/card_horizontal_space","0"));
        int vertical_space=ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/card_vertical_space","0"));
        // Both values default to "0", so card styling is applied only when the configuration sets
        // at least one spacing above zero. For example, horizontal 10 and vertical 0 give left and
        // right margins of parseSize320(10), a top margin of parseSize320(0) and no bottom margin.
        if(horizontal_space>0||vertical_space>0){
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(Util.parseSize320(horizontal_space),Util.parseSize320(vertical_space),Util.parseSize320(horizontal_space),0);
            holder.item_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/card_color","#ffffff"));
            holder.item_layout.setLayoutParams(lp);
        }
        final HelpListBean bean = replylist.get(position);
        holder.name.setText(bean.getAccount_name());
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, (bean.getMember_avatar()), holder.header, R.drawable.help_info_user_avatar,
                Util.toDip(25), Util.toDip(25));
        holder.title.setText(bean.getTitle());
        // The reply field is filled with the creation time, not a reply count.
        holder.reply.setText(bean.getCreate_time());
        // A new listener is set on every bind so that the closure captures this position's bean
        // rather than the bean the recycled view last showed.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModHelpStyle1Detail", null), "", "", bundle);
            }
        });
        return v;
    }

    class ViewHolder {
        LinearLayout item_layout;
        ImageView header;
        TextView name;
        TextView title;
        TextView reply;
    }

}
