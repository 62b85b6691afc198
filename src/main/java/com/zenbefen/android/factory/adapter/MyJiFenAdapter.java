/*
 * Shows a points history grouped by day: each MyJiFenBean is one day holding a list of
 * MyJiFenItemBean entries. getView fills a day row with its formatted date and calls bindView once
 * per entry, which inflates a fresh card into the row's container. appendData merges an incoming
 * page into the existing last day when their datelines match, so a day split across pages shows as
 * one row. The config value attrs/jinfenCenterListStyle picks between two layouts and is read
 * again in both getView and bindView.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.MyJiFenItemBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class MyJiFenAdapter extends DataListAdapter {
    private android.content.Context mContext;

    public MyJiFenAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void appendData(ArrayList items) {

        // A null or empty page changes nothing but still triggers the refresh at the end.
        if (items != null && items.size() > 0) {
            if (MyJiFenAdapter.this.items != null && MyJiFenAdapter.this.items.size() > 0) {

                // Taken once before the loop, so every incoming day is compared with the day that
                // was last before this call. Example: the last day D1 has 2 entries and the page
                // is [D1 with 3, D2]; D1 ends with 5 entries and D2 is appended as a new row.
                MyJiFenBean bean = (MyJiFenBean) MyJiFenAdapter.this.items.get(MyJiFenAdapter.this.items.size() - 1);
                for (int i = 0; i < items.size(); i++) {
                    MyJiFenBean dataBean = (MyJiFenBean) items.get(i);
                    if (TextUtils.equals(bean.getDateline(), dataBean.getDateline())) {
                        bean.getLists().addAll(dataBean.getLists());
                    } else {
                        MyJiFenAdapter.this.items.add(dataBean);
                    }
                }
            } else {
                // When the list holds nothing yet, the page is added as is with no merging.
                MyJiFenAdapter.this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * getView reads rows straight from items, so getItem and getItemId are not used to build rows
     * here.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A value of "1" selects the layout whose date label gets a dot drawable and 6 dp padding;
        // any other value, including the default "0", selects the plain layout.
        String jinfenCenterListStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jinfenCenterListStyle", "0");
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if ("1".equals(jinfenCenterListStyle)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.myjifen_checkout_listitem_xm, null);
                viewHolder.mJiFenLayout = (LinearLayout) convertView.findViewById(R.id.myjifen_list_content);
                viewHolder.mJiFenDate = (TextView) convertView.findViewById(R.id.jifen_date);
                Drawable drawable = ThemeUtil.getDrawable(R.drawable.jifen_date_dot);
                viewHolder.mJiFenDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.mJiFenDate.setCompoundDrawablePadding(Util.dip2px(6));
                convertView.setTag(viewHolder);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.myjifen_checkout_listitem, null);
                viewHolder.mJiFenLayout = (LinearLayout) convertView.findViewById(R.id.myjifen_list_content);
                viewHolder.mJiFenDate = (TextView) convertView.findViewById(R.id.jifen_date);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyJiFenBean bean = (MyJiFenBean) items.get(position);
        if (bean != null) {
            // The day's dateline is passed to formatTime with both patterns given here, and the
            // result is shown as the row header.
            viewHolder.mJiFenDate.setText(DataConvertUtil.formatTime(bean.getDateline(), "yyyy年MM月dd日", "MM-dd"));
            // A recycled row still holds the cards of the day it showed before; clearing first
            // keeps cards from piling up across binds.
            viewHolder.mJiFenLayout.removeAllViews();
            if (bean.getLists() != null) {
                for (MyJiFenItemBean itemBean : bean.getLists()) {
                    bindView(viewHolder, itemBean);
                }
            }
        }

        return convertView;
    }


    /**
     * Kept in the row view's tag so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView mJiFenDate;
        LinearLayout mJiFenLayout;
    }

    /**
     * Inflates a new card for each entry on every bind; the CardHolder only groups this card's
     * views and is not stored on the view.
     */
    private void bindView(ViewHolder viewHolder, MyJiFenItemBean item) {
        String jinfenCenterListStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jinfenCenterListStyle", "0");
        CardHolder cardHolder = new CardHolder();
        if ("1".equals(jinfenCenterListStyle)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.myjifeng_list_carditem_xm, null);
            cardHolder.mJiFenDetailLL = (LinearLayout) view.findViewById(R.id.jifen_detail_layout);
            cardHolder.mJiFenDetail = (TextView) view.findViewById(R.id.jifen_detail_tv);
            cardHolder.mJiFenDetailDateIv = (TextView) view.findViewById(R.id.jifen_detail_date_tv);
            cardHolder.mJiFenNo = (TextView) view.findViewById(R.id.jifen_num_tv);
            viewHolder.mJiFenLayout.addView(view);
            // An empty remark hides the whole detail row instead of showing a blank line.
            if (!TextUtils.isEmpty(item.getRemark())) {
                cardHolder.mJiFenDetail.setText(item.getRemark());
                cardHolder.mJiFenDetailLL.setVisibility(View.VISIBLE);
            } else {
                cardHolder.mJiFenDetailLL.setVisibility(View.GONE);
            }
            Util.setText(cardHolder.mJiFenDetailDateIv, item.getOperationTime());
            String credit1 = item.getCredit1();
            if (!TextUtils.isEmpty(credit1)) {
                // Any credit1 containing a minus sign gets the first color, and any other value
                // the second. An empty credit1 is shown as "+0" in the second color.
                if (credit1.contains("-")) {
                    cardHolder.mJiFenNo.setTextColor(Color.parseColor("#FF7E0E"));
                } else {
                    cardHolder.mJiFenNo.setTextColor(Color.parseColor("#222222"));
                }
                cardHolder.mJiFenNo.setText(credit1);
            } else {
                cardHolder.mJiFenNo.setText("+0");
                cardHolder.mJiFenNo.setTextColor(Color.parseColor("#222222"));
            }
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.myjifeng_list_carditem, null);
            cardHolder.mJiFenName = (TextView) view.findViewById(R.id.jifen_name);
            cardHolder.mJiFenDetailLL = (LinearLayout) view.findViewById(R.id.jifen_detail_layout);
            cardHolder.mJiFenDetailIv = (ImageView) view.findViewById(R.id.jifen_detail_iv);
            cardHolder.mJiFenDetail = (TextView) view.findViewById(R.id.jifen_detail_tv);
            cardHolder.mJiFenNo = (TextView) view.findViewById(R.id.jifen_num_tv);
            viewHolder.mJiFenLayout.addView(view);
            cardHolder.mJiFenName.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getRemark())) {
                cardHolder.mJiFenDetail.setText(item.getRemark());
                // The icon loads only when the entry has a remark, since the detail row is hidden
                // otherwise. A null icon leaves whatever image the card's layout already holds.
                if (item.getIcon() != null) {
                    ImageLoaderUtil.loadingImg(mContext, item.getIcon().getUrl(), cardHolder.mJiFenDetailIv, R.drawable.jifen_icon_sure, 200, 200);
                }

                cardHolder.mJiFenDetailLL.setVisibility(View.VISIBLE);
            } else {
                cardHolder.mJiFenDetailLL.setVisibility(View.GONE);
            }
            String credit1 = item.getCredit1();
            if (!TextUtils.isEmpty(credit1)) {
                if (credit1.contains("-")) {
                    cardHolder.mJiFenNo.setTextColor(Color.parseColor("#dd5858"));
                } else {
                    cardHolder.mJiFenNo.setTextColor(Color.parseColor("#3bc697"));
                }
                cardHolder.mJiFenNo.setText(credit1);
            } else {
                cardHolder.mJiFenNo.setText("+0");
                cardHolder.mJiFenNo.setTextColor(Color.parseColor("#3bc697"));
            }
        }
    }

    /**
     * Only some fields are filled, depending on the style: mJiFenName and mJiFenDetailIv are found
     * only in the default style, and mJiFenDetailDateIv only in style "1".
     */
    static class CardHolder {
        TextView mJiFenName;
        LinearLayout mJiFenDetailLL;
        TextView mJiFenDetail;
        TextView mJiFenNo;
        ImageView mJiFenDetailIv;
        TextView mJiFenDetailDateIv;
    }

}
