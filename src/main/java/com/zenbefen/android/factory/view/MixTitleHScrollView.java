/*
 * A strip with a fixed 快讯 label and a MarqueeView filling the rest of the width. showRollNews
 * gives the marquee a copy of the list for display, while taps look items up in the original list
 * that was passed in, open the detail page and then save a browse-history entry.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滚动快讯条: 左边"快讯"标签, 右边逐条向上滚动的标题 (接口 cycle 数据), 点标题进详情.
 * 列表滚过头部后固定显示在列表顶上.
 */
public class MixTitleHScrollView extends LinearLayout {
    private final TextView labelView;
    private final MarqueeView marqueeView;
    private Map<String, String> module_data;

    public static MixTitleHScrollView getInstance(Context context) {
        return new MixTitleHScrollView(context);
    }

    public MixTitleHScrollView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = SizeUtils.dp2px(12);
        setPadding(pad, 0, pad, 0);
        // Minimum height matches the 36dp marquee, so the strip keeps its height even when the
        // list is empty.
        setMinimumHeight(SizeUtils.dp2px(36));

        labelView = new TextView(context);
        labelView.setText("快讯");
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setPadding(SizeUtils.dp2px(4), SizeUtils.dp2px(1), SizeUtils.dp2px(4), SizeUtils.dp2px(1));
        addView(labelView);

        marqueeView = new MarqueeView(context);
        LayoutParams params = new LayoutParams(0, SizeUtils.dp2px(36), 1);
        params.leftMargin = SizeUtils.dp2px(8);
        addView(marqueeView, params);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // Label background uses attrs/button_backgroundcolor with #C62828 as the default.
        labelView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#C62828"));
    }

    public MarqueeView getViewFlipper() {
        return marqueeView;
    }

    public void showRollNews(final List<NewsBean> rollNews) {
        // Null becomes an empty copy, so the marquee always gets a list.
        ArrayList<NewsBean> list = rollNews == null ? new ArrayList<NewsBean>() : new ArrayList<>(rollNews);
        marqueeView.setNewsList(list);
        marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object data) {
                TextView tv = new TextView(getContext());
                tv.setText(((NewsBean) data).getTitle());
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                return tv;
            }
        });
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position is resolved against the caller's list, not the copy given to the
                // marquee; itemAt returns null for a null list or an out-of-range position, and
                // the tap is then ignored.
                NewsBean bean = (NewsBean) itemAt(rollNews, position);
                if (bean == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                params.put("title", bean.getTitle());
                // Put in even when it is null or empty.
                params.put("content_fromid", bean.getContent_fromid());
                Go2Util.goTo(getContext(), Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
                // Saves the history entry after navigation starts, with an empty string as the
                // last argument.
                BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(),
                        bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
            }
        });
        marqueeView.start();
    }

    /**
     * Example: with 2 items, positions 0 and 1 return items, while 2 or -1 return null.
     */
    private static Object itemAt(List<NewsBean> list, int position) {
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }
}
