/*
 * Reads items from DataListAdapter. Two row types share one ViewHolder class, and getView binds
 * whichever branch applies, then sets a click that builds a Go2Util link. module_data and
 * list_data are used only for the title color of news rows, so setModuleData should be called
 * before rows are drawn; setShouldShowSlideTitle triggers a redraw on its own.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 混合列表样式3 (MixType3Fragment) 的适配器: 头部的轮播/模块入口画成大图行 (标题按
 * shouldShowSlideTitle 显示), 其余条目画成"标题、摘要、来源时间 + 右侧图"的行.
 * 点击按条目的链接打开; isVodTypeTwo 为 1 时视频条目打开新版视频详情 (ModVodStyle1Detail1).
 * 构造时的 fdb 不用 (条目缓存由列表页自己存).
 */
public class MXUDataAdapterType3 extends DataListAdapter {
    /**
     * Row types must stay within 0 to getViewTypeCount() - 1, because ListView uses them as
     * indices into its pools of recycled views.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_SLIDE = 1;

    private final Context mContext;
    /**
     * Compared with 1 in goDetail to choose the detail page for vod items.
     */
    private final int isVodTypeTwo;
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    /**
     * Slide titles are shown until setShouldShowSlideTitle says otherwise.
     */
    private boolean showSlideTitle = true;

    public MXUDataAdapterType3(Context context, ArrayList<NewsBean> items, FinalDb fdb, int isVodTypeTwo) {
        this.mContext = context;
        this.isVodTypeTwo = isVodTypeTwo;
        // A null list leaves the adapter empty.
        if (items != null) {
            appendData(items);
        }
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /**
     * "1" 显示轮播图上的标题, 其他值不显示
     */
    public void setShouldShowSlideTitle(String show) {
        // Example: "1" shows the titles; "0", "true" and null hide them.
        showSlideTitle = TextUtils.equals("1", show);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean bean = (NewsBean) items.get(position);
        // An item flagged as slide or as module, or both, gets a slide row; everything else gets a
        // news row.
        return bean.isSlide() || bean.isModule() ? TYPE_SLIDE : TYPE_NEWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsBean bean = (NewsBean) items.get(position);
        int type = getItemViewType(position);
        ViewHolder holder;
        // ListView only hands back a recycled view of the same type, so the holder stored in its
        // tag matches this type's layout.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    type == TYPE_SLIDE ? R.layout.mxu_type3_slide_item : R.layout.mxu_type3_news_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.mxu_type3_title);
            holder.brief = (TextView) convertView.findViewById(R.id.mxu_type3_brief);
            holder.info = (TextView) convertView.findViewById(R.id.mxu_type3_info);
            holder.image = (ImageView) convertView.findViewById(R.id.mxu_type3_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title text is set for both row types; only slide rows may hide it.
        holder.title.setText(bean.getTitle());
        if (type == TYPE_SLIDE) {
            Util.setVisibility(holder.title, showSlideTitle && !TextUtils.isEmpty(bean.getTitle()) ? View.VISIBLE : View.GONE);
        } else {
            // The module_data value at attrs/listTitleColor, or #222222, is passed as the default
            // for list_data's titleColor.
            holder.title.setTextColor(ConfigureUtils.getMultiColor(list_data, "titleColor",
                    ConfigureUtils.getMultiValue(module_data, "attrs/listTitleColor", "#222222")));
            Util.setText(holder.brief, bean.getBrief());
            Util.setVisibility(holder.brief, TextUtils.isEmpty(bean.getBrief()) ? View.GONE : View.VISIBLE);
            // Example: source "News" and time "10:00" give "News  10:00"; a source alone gives
            // "News  ", which trim cuts to "News"; neither gives an empty string.
            StringBuilder info = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getSource())) {
                info.append(bean.getSource()).append("  ");
            }
            if (!TextUtils.isEmpty(bean.getPublish_time())) {
                info.append(bean.getPublish_time());
            }
            Util.setText(holder.info, info.toString().trim());
        }
        // With no image URL, slide rows keep the image view visible while news rows remove it from
        // the layout.
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            Util.setVisibility(holder.image, type == TYPE_SLIDE ? View.VISIBLE : View.GONE);
        } else {
            Util.setVisibility(holder.image, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), holder.image);
        }
        // A new listener is set on every bind, so a recycled row opens the item it now shows, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetail(bean);
            }
        });
        return convertView;
    }

    private void goDetail(NewsBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("title", bean.getTitle());
        // content_fromid is added only when it is present.
        if (!TextUtils.isEmpty(bean.getContent_fromid())) {
            params.put("content_fromid", bean.getContent_fromid());
        }
        String link;
        // Only vod items with isVodTypeTwo equal to 1 go to ModVodStyle1Detail1, and those pass an
        // empty outlink; all other items pass their own outlink.
        if (isVodTypeTwo == 1 && TextUtils.equals("vod", bean.getModule_id())) {
            link = Go2Util.join(bean.getModule_id(), "ModVodStyle1Detail1", params);
            Go2Util.goTo(mContext, link, "", "", null);
        } else {
            link = Go2Util.join(bean.getModule_id(), "", params);
            Go2Util.goTo(mContext, link, bean.getOutlink(), "", null);
        }
    }

    /**
     * Holds the four views looked up once per inflated row so that rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView brief;
        TextView info;
        ImageView image;
    }
}
