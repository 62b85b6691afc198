/*
 * Binds a list of help posts into list rows and reuses row views through a ViewHolder kept in each
 * view's tag. Each row shows an avatar, a name line, a badge, the post time, a strip of up to
 * three square thumbnails (or a video or audio cover followed by pictures), and join and comment
 * counts. appendData adds items and refreshes the view. clearData empties the list without
 * notifying the view. Taps open expert or post detail pages through Go2Util, with targets joined
 * to the module's uniqueid.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpTrendAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    private List<HelpListBean> list = new ArrayList<>();
    /**
     * The module's uniqueid from module_data. Go2Util.join uses it as the prefix of every
     * navigation target built here.
     */
    private String sign;
    /**
     * Side length, in pixels, of each square thumbnail. getView also passes it as the load size to
     * the image loader.
     */
    private int width;
    /**
     * One shared width-by-width params object. getView sets it on all three icon holders of every
     * row.
     */
    private LinearLayout.LayoutParams params;

    public HelpTrendAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.module_data = module_data;
        this.sign = module_data.get("uniqueid");
        // The screen width minus 50dp of margins, split three ways. For example, with
        // Variable.WIDTH at 1080 and dip2px(50) at 150, this gives (1080 - 150) / 3 = 310 pixels
        // per thumbnail.
        width = (Variable.WIDTH - Util.dip2px(50.0f)) / 3;
        params = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public void appendData(ArrayList datalist) {
        list.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // No notifyDataSetChanged here, so the view redraws only when something else notifies it,
        // such as appendData.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. Recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.help_hot_list_item, null);
            holder.header = (ImageView) convertView.findViewById(R.id.item_header);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.icon_layout = (LinearLayout) convertView.findViewById(R.id.item_icon_layout);
            holder.icon_layout1 = (RelativeLayout) convertView.findViewById(R.id.item_icon_layout_1);
            holder.icon_layout2 = (RelativeLayout) convertView.findViewById(R.id.item_icon_layout_2);
            holder.icon_layout3 = (RelativeLayout) convertView.findViewById(R.id.item_icon_layout_3);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.item_icon_1);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.item_icon_2);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.item_icon_3);
            holder.attention = (TextView) convertView.findViewById(R.id.item_attention);
            holder.message = (TextView) convertView.findViewById(R.id.item_message);
            holder.play_icon = (ImageView) convertView.findViewById(R.id.item_play_icon);
            holder.mark = (ImageView) convertView.findViewById(R.id.item_mark);
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The card spacing is read from module_data on every bind, with "0" as the default when
        // the key is absent.
        int horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        int vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
        // Margins and the card color are applied only when a spacing is positive. The margins are
        // set on the left, top and right, each scaled through parseSize320, and the bottom margin
        // stays 0.
        if (horizontal_space > 0 || vertical_space > 0) {
            // This local params shadows the field only inside this block.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Util.parseSize320((float) horizontal_space), Util.parseSize320(vertical_space), Util.parseSize320((float) horizontal_space), 0);
            holder.item_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            holder.item_layout.setLayoutParams(params);
        }
        // Outside the block, params is the field again, so each icon holder gets the square
        // thumbnail size.
        holder.icon_layout1.setLayoutParams(params);
        holder.icon_layout2.setLayoutParams(params);
        holder.icon_layout3.setLayoutParams(params);
        final HelpListBean bean = list.get(position);
        // With an account name, the name line becomes HTML: the member name and the help_towards
        // string in black, the account name in #3b9ac6, then the help_ask string in black. A tap
        // on it opens the expert detail page for account_id.
        if (!Util.isEmpty(bean.getAccount_name())) {
            StringBuilder title = new StringBuilder();
            title.append("<font color='#000000'>");
            title.append(Util.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name());
            title.append(Util.getString(R.string.help_towards));
            title.append("</font>");
            title.append("<font color='#3b9ac6'>");
            title.append(bean.getAccount_name());
            title.append("</font>");
            title.append("<font color='#000000'> ");
            title.append(Util.getString(R.string.help_ask));
            title.append("</font>");
            holder.name.setText(Html.fromHtml(title.toString()));
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getAccount_id());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                }
            });
        } else {
            // The listener is cleared and clicks are turned off. Without this, a recycled row
            // would keep the expert link from an earlier item.
            holder.name.setText(bean.getMember_name());
            holder.name.setOnClickListener(null);
            holder.name.setClickable(false);
        }
        // is_reply "1" takes priority over is_recommend "1". A null field throws here, and the
        // catch turns that into no badge.
        try {
            if (bean.getIs_reply().equals("1")) {
                ThemeUtil.setImageResource(mContext, holder.mark, R.drawable.help_help_list_pro_icon);
            } else if (bean.getIs_recommend().equals("1")) {
                ThemeUtil.setImageResource(mContext, holder.mark, R.drawable.help_hepl_list_user_icon);
            } else {
                holder.mark.setImageResource(0);
            }
        } catch (Exception e) {
            holder.mark.setImageResource(0);
        }
        // The avatar loads at 33dp square, with the default user drawable as placeholder.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getMember_avatar(), holder.header, R.drawable.help_info_user_avatar,
                Util.toDip(33.0f), Util.toDip(33.0f));
        if (!Util.isEmpty(bean.getTitle())) {
            holder.title.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getCreate_time())) {
            // create_time is taken as seconds; appending "000" turns it into milliseconds as text,
            // so "1600000000" becomes 1600000000000. Text that is not a number leaves the time
            // empty.
            try {
                holder.time.setText(HelpUtil.getRefrshTime(Long.parseLong(bean.getCreate_time() + "000")));
            } catch (NumberFormatException e) {
                holder.time.setText("");
            }
        }
        // The thumbnail strip shows when there is at least one picture or an m3u8 stream.
        // Otherwise the whole strip is gone.
        if ((bean.getPic() != null && bean.getPic().size() > 0) || !TextUtils.isEmpty(bean.getM3u8())) {
            holder.icon_layout.setVisibility(View.VISIBLE);
            int num = 0;
            // getPic may be null when only a stream is present. The catch leaves num at 0 in that
            // case.
            try {
                num = bean.getPic().size();
            } catch (Exception e) {
            }
            holder.play_icon.setVisibility(View.GONE);
            // Without a stream, pictures fill the slots from the left: 1 picture uses icon1 only,
            // 2 use icon1 and icon2, and any larger count shows the first three. Unused slots are
            // INVISIBLE rather than GONE, so the used ones keep their width.
            if (TextUtils.isEmpty(bean.getM3u8())) {
                if (num == 1) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(0), holder.icon1, width, width);
                    holder.icon2.setVisibility(View.INVISIBLE);
                    holder.icon3.setVisibility(View.INVISIBLE);
                } else if (num == 2) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(0), holder.icon1, width, width);
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(1), holder.icon2, width, width);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.INVISIBLE);

                } else {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(0), holder.icon1, width, width);
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(1), holder.icon2, width, width);
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(2), holder.icon3, width, width);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.VISIBLE);
                }
            } else {
                // With a stream, slot 1 holds the cover. An is_audio of "0" loads video_pic with a
                // play icon on top, and any other value shows the audio drawable. The pictures
                // then shift one slot right.
                if (TextUtils.equals(bean.getIs_audio(), "0")) {
                    holder.play_icon.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getVideo_pic(), holder.icon1, width, width);
                } else {
                    ThemeUtil.setImageResource(mContext, holder.icon1, R.drawable.help_help_audio_icon);
                }
                // When num is 0 here, icon2 and icon3 are hidden.
                if (num == 1) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(0), holder.icon2, width, width);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.INVISIBLE);
                } else if (num > 1) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(0), holder.icon2, width, width);
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getPic().get(1), holder.icon3, width, width);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.VISIBLE);
                } else {
                    holder.icon2.setVisibility(View.INVISIBLE);
                    holder.icon3.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            holder.icon_layout.setVisibility(View.GONE);
        }
        // The counts are shown exactly as the bean's strings.
        holder.attention.setText(bean.getJoint_num());
        holder.message.setText(bean.getComment_num());
        // A tap anywhere on the row opens the post detail page with the bean's id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModHelpStyle1Detail", null), "", "", bundle);
            }
        });
        return convertView;
    }

    /**
     * Holds the views found at inflation, so later binds skip findViewById.
     */
    class ViewHolder {
        ImageView header;//头像
        TextView name;//人名
        TextView time;//时间
        TextView title;//标题
        LinearLayout icon_layout;//图片
        RelativeLayout icon_layout1, icon_layout2, icon_layout3;
        ImageView icon1, icon2, icon3;
        TextView attention;//关注
        TextView message;//回复
        ImageView mark;
        ImageView play_icon;
        LinearLayout item_layout;
    }


}
