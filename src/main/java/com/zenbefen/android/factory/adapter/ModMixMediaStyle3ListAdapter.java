/*
 * Fills each row of a live channel list with the logo, name and current program of a MixMediaBean
 * from the inherited items list. A row is built in code the first time and then reused. getView
 * finds the row's parts only by child position, so the order of views built here is what the
 * binding code depends on.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.Map;

/**
 * 融媒体的直播频道列表: 台标、频道名和正在播的节目
 */
public class ModMixMediaStyle3ListAdapter extends DataListAdapter {

    private final Context mContext;

    public ModMixMediaStyle3ListAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // A recycled row already holds the image and text views, so a row is built only when none
        // is passed in. convertView is cast to LinearLayout, so only rows made here can be reused.
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(10), Util.toDip(8));
            // No orientation is set, so the row keeps the default horizontal layout and the 60x40
            // dp logo at child 0 sits left of the text column at child 1.
            row.addView(new ImageView(mContext), new LinearLayout.LayoutParams(Util.toDip(60), Util.toDip(40)));
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(Util.toDip(10), 0, 0, 0);
            texts.addView(new TextView(mContext));
            TextView program = new TextView(mContext);
            program.setTextColor(Color.GRAY);
            texts.addView(program);
            row.addView(texts);
        }
        MixMediaBean bean = (MixMediaBean) items.get(position);
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), (ImageView) row.getChildAt(0));
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(bean.getName());
        ((TextView) texts.getChildAt(1)).setText(bean.getProgram());
        return row;
    }
}
