/*
 * Shows a list of HelpAccountBean experts as rows with a name, a brief and an avatar, and opens
 * the expert's detail page on tap. appendData adds entries to list and clearData empties it;
 * getCount, getItem and getView all index that list by position. Card spacing and color are read
 * from module_data on every bind. sign is taken from the "uniqueid" entry and forms the navigation
 * target. The constructor also derives a square size from the screen width.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpExpertAdapter extends DataListAdapter {
    private Context mContext;
    private List<HelpAccountBean> list = new ArrayList<HelpAccountBean>();
    private Map<String, String> module_data;
    private String sign;
    private int width;
    private LinearLayout.LayoutParams params;

    public HelpExpertAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        sign = module_data.get("uniqueid");
        // Screen width minus 50 dip, split into three equal parts with integer division. For
        // example, a width of 1080 with dip2px(50) returning 150 gives (1080 - 150) / 3 = 310.
        width = (int) (Variable.WIDTH - Util.dip2px(50)) / 3;
        // Square layout params, width by width.
        params = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public void appendData(ArrayList links) {
        // The cast is unchecked, so elements that are not HelpAccountBean fail only when getView
        // reads them.
        list.addAll((List<HelpAccountBean>) links);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // A row is inflated and its child views cached only when no recycled row is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.help_expert_list_item, null);
            holder.header = (ImageView) v.findViewById(R.id.item_header);
            holder.name = (TextView) v.findViewById(R.id.item_name);
            holder.brief = (TextView) v.findViewById(R.id.item_brief);
            holder.item_layout = (RelativeLayout) v.findViewById(R.id.item_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        int horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        int vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
        // Both values default to "0", so spacing applies only when at least one is configured
        // above zero. The top margin takes the vertical value and the bottom margin stays zero.
        if (horizontal_space > 0 || vertical_space > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(Util.parseSize320(horizontal_space), Util.parseSize320(vertical_space), Util.parseSize320(horizontal_space), 0);
            // When the module sets no card_color, the background falls back to white.
            holder.item_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            holder.item_layout.setLayoutParams(lp);
        }
        final HelpAccountBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The literal string "null" is treated like an empty brief. In either case the text is
        // cleared.
        if (!TextUtils.isEmpty(bean.getBrief()) && !TextUtils.equals(bean.getBrief(), "null")) {
            holder.brief.setText(bean.getBrief());
        } else {
            // Clearing the text explicitly stops a recycled row from keeping the previous expert's
            // brief.
            holder.brief.setText("");
        }
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, (bean.getAvatar()), holder.header, R.drawable.help_info_user_avatar, Util.toDip(60),
                Util.toDip(60));
        // Set on every bind so that the click reads the bean for this position, not one from the
        // view's earlier use.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Passes the expert's id under "id" and navigates to HelpExpertDetail within the
                // module named by sign.
                Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
            }
        });
        return v;
    }

    class ViewHolder {
        RelativeLayout item_layout;
        ImageView header;
        TextView name;
        TextView brief;
    }

}
