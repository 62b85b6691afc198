/*
 * A horizontal strip built entirely in code: a single-line text on the left and a MarqueeView
 * filling the rest of the width. initData gives the marquee a copy of the list, a factory for item
 * views and a click handler, then starts it. Taps on the left text and on marquee items both open
 * details through open.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表头部的滚动条: 左边是 roll 数据 (如天气) 的一句话, 右边逐条滚动 turn 列表的标题.
 */
public class MarqueeFlipperView extends LinearLayout {
    private final TextView rollView;
    private final MarqueeView marqueeView;
    private Map<String, String> module_data;

    public static MarqueeFlipperView getInstance(Context context) {
        return new MarqueeFlipperView(context);
    }

    public MarqueeFlipperView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Horizontal padding only, so the strip's height comes from the 36dp marquee.
        int pad = SizeUtils.dp2px(12);
        setPadding(pad, 0, pad, 0);

        rollView = new TextView(context);
        rollView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rollView.setTextColor(Color.parseColor("#666666"));
        rollView.setSingleLine(true);
        // Stays hidden until initData receives a roll item with a title.
        rollView.setVisibility(GONE);
        LayoutParams rollParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rollParams.rightMargin = SizeUtils.dp2px(8);
        addView(rollView, rollParams);

        marqueeView = new MarqueeView(context);
        // Width 0 with weight 1 lets the marquee take all the width left after the left text and
        // its 8dp margin.
        addView(marqueeView, new LayoutParams(0, SizeUtils.dp2px(36), 1));
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // Passes #666666, the constructor's color, as the default for attrs/marqueeTitleColor.
        rollView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/marqueeTitleColor", "#666666"));
    }

    public MarqueeView getMarqueeView() {
        return marqueeView;
    }

    /**
     * @param turns 滚动的标题, 可为空
     * @param roll  左侧的一句话, 可为 null
     */
    public void initData(List<NewsBean> turns, final NewsBean roll) {
        // A null roll, or one with an empty or null title, hides the left text.
        if (roll != null && !TextUtils.isEmpty(roll.getTitle())) {
            rollView.setText(roll.getTitle());
            rollView.setVisibility(VISIBLE);
            rollView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(roll);
                }
            });
        } else {
            rollView.setVisibility(GONE);
        }
        // Copying keeps later changes to the caller's list from reaching the marquee or the click
        // handler, and a null list becomes an empty one.
        final ArrayList<NewsBean> list = turns == null ? new ArrayList<NewsBean>() : new ArrayList<>(turns);
        marqueeView.setNewsList(list);
        marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object data) {
                // A new single-line view per item; long titles end in an ellipsis.
                TextView tv = new TextView(getContext());
                tv.setText(((NewsBean) data).getTitle());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                return tv;
            }
        });
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores positions outside the copied list; with 3 items only 0 to 2 open
                // anything.
                if (position >= 0 && position < list.size()) {
                    open(list.get(position));
                }
            }
        });
        // start runs on every initData call, after the new list and callbacks are in place.
        marqueeView.start();
    }

    /**
     * The link carries only id and title; the outlink is passed separately to Go2Util.goTo.
     */
    private void open(NewsBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("title", bean.getTitle());
        Go2Util.goTo(getContext(), Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
    }
}
