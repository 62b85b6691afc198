/*
 * Builds a vertical header in code: a rounded grey search box above a horizontal strip of hot
 * keywords that starts hidden. setData fetches the keywords from the module's hot_search url, and
 * showHotKeys fills the strip and shows it only when there are entries. The box and each keyword
 * both open search through openSearch; a keyword adds a keyword query parameter. While the strip
 * is touched, an optional IOnTouchListener is asked to stop parent views from intercepting, so
 * horizontal swipes reach the scroll view.
 */
package com.zenbefen.android.factory.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 栏目链接含 showSearch=1 时列表头部的搜索行: 搜索框 (点了打开搜索, attrs/searchLink, 默认 "search")
 * 和下面一行横滑的热搜词 (模块接口 hot_search). 热搜词横滑时请外层不要拦截手势.
 */
public class Mix12SearchView extends LinearLayout {
    private final Map<String, String> module_data;
    private final LinearLayout hotKeysLayout;
    private final HorizontalScrollView hotKeysScroll;
    /**
     * Optional and read on every touch, so it may be set after the keywords are shown.
     */
    private IOnTouchListener touchListener;

    public Mix12SearchView(Context context, String linkUrl, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        setOrientation(VERTICAL);
        int pad = SizeUtils.dp2px(12);
        setPadding(pad, SizeUtils.dp2px(8), pad, SizeUtils.dp2px(4));
        setBackgroundColor(Color.WHITE);

        TextView box = new TextView(context);
        box.setText("搜索");
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.setTextColor(Color.parseColor("#999999"));
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(SizeUtils.dp2px(16));
        box.setBackground(bg);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(32)));
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch(null);
            }
        });

        hotKeysScroll = new HorizontalScrollView(context);
        hotKeysScroll.setHorizontalScrollBarEnabled(false);
        hotKeysLayout = new LinearLayout(context);
        hotKeysLayout.setOrientation(HORIZONTAL);
        hotKeysScroll.addView(hotKeysLayout);
        hotKeysScroll.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = SizeUtils.dp2px(6);
        addView(hotKeysScroll, lp);
    }

    public void setTouchListener(IOnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * 取热搜词 (模块接口 hot_search), 没配置时不显示
     */
    public void setData(Map<String, String> api_data) {
        String url = ConfigureUtils.getUrl(api_data, "hot_search");
        // The request is made only when a raw hot_search entry exists; with none, the strip keeps
        // its current visibility.
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(api_data, "hot_search", ""))) {
            return;
        }
        // A response that fails ValidateHelper is dropped and request errors are ignored, so in
        // both cases the strip stays as it was.
        DataRequestUtil.getInstance(getContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(getContext(), response, false)) {
                    showHotKeys(JsonUtil.getSearchTextList(response));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showHotKeys(ArrayList<NewsBean> keys) {
        // Old keywords are removed first so a repeated response replaces the list instead of
        // appending to it; a null or empty list hides the strip.
        hotKeysLayout.removeAllViews();
        if (keys == null || keys.isEmpty()) {
            hotKeysScroll.setVisibility(GONE);
            return;
        }
        // The bean is final so each click listener captures the keyword of its own row.
        for (final NewsBean key : keys) {
            TextView tv = new TextView(getContext());
            tv.setText(key.getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setPadding(0, 0, SizeUtils.dp2px(14), 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearch(key.getTitle());
                }
            });
            hotKeysLayout.addView(tv);
        }
        hotKeysScroll.setVisibility(VISIBLE);
        // The listener is set again on every fill, replacing the previous one. DOWN and MOVE ask
        // parents not to intercept, and any other action such as UP or CANCEL releases that
        // request. Returning false lets the scroll view still handle the event.
        hotKeysScroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    int action = event.getActionMasked();
                    touchListener.setDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                }
                return false;
            }
        });
    }

    public void hideHotKeys() {
        hotKeysScroll.setVisibility(GONE);
    }

    private void openSearch(String keyword) {
        // Defaults to "search" when no link is configured. The keyword is joined with '?' or '&'
        // depending on whether the link already has a query, e.g. keyword "news" gives
        // "search?keyword=news", and "a?b=1" becomes "a?b=1&keyword=news".
        String link = ConfigureUtils.getMultiValue(module_data, "attrs/searchLink", "search");
        if (!TextUtils.isEmpty(keyword)) {
            link = link + (link.contains("?") ? "&" : "?") + "keyword=" + keyword;
        }
        Go2Util.goTo(getContext(), "", link, "", null);
    }
}
