/*
 * Builds a one-row horizontal layout in code, with a city label and a '切换' link in the app's main
 * colour. The constructor looks up the module data for sign once. On each tap, the city-change
 * link is read from that data and opened through Go2Util, and nothing happens when none is
 * configured. updateCity replaces the label text at any time.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * 本地栏目 (链接含 localColumn=1) 头部的定位行: 显示当前城市, 点"切换"打开模块配置的选城市页面
 * (attrs/changeCityLink).
 */
public class Mix12LocationView extends LinearLayout {
    private final TextView cityView;
    private final String sign;
    private final String linkUrl;

    /**
     * @param uiName 样式名 (attrs/LocationUIName), 目前只有一种样式
     */
    public Mix12LocationView(Context context, String sign, String uiName, String cityName, String linkUrl) {
        super(context);
        this.sign = sign;
        this.linkUrl = linkUrl;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = SizeUtils.dp2px(12);
        setPadding(pad, SizeUtils.dp2px(8), pad, SizeUtils.dp2px(8));
        setBackgroundColor(Color.WHITE);

        cityView = new TextView(context);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cityView.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 lets the label fill the free space and pushes the link to the
        // right edge.
        addView(cityView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView change = new TextView(context);
        change.setText("切换");
        change.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        change.setTextColor(Variable.MAIN_COLOR);
        addView(change);
        // Fetched once when the view is built, while the link key inside it is read again on every
        // click.
        final Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = ConfigureUtils.getMultiValue(module_data, "attrs/changeCityLink", "");
                if (!TextUtils.isEmpty(link)) {
                    Go2Util.goTo(getContext(), "", link, "", null);
                }
            }
        });
        updateCity(cityName);
    }

    public void updateCity(String cityName) {
        // A null or empty cityName falls back to Variable.CITY_NAME, so updateCity("") shows the
        // prefix followed by that global value.
        cityView.setText("当前城市: " + (TextUtils.isEmpty(cityName) ? Variable.CITY_NAME : cityName));
    }
}
