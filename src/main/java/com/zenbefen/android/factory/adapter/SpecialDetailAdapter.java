/*
 * Feeds a list view of special-topic content, where each SpecialContent row is either a column
 * header or a news item drawn by one of five shared item views chosen by its cssid.
 * getItemViewType and getViewByCssid apply the same cssid rules, so the type a row reports matches
 * the item view built for it, and getViewTypeCount covers all six types. getView creates or
 * recycles a row, then binds it. A header row may show a more link that opens a column list screen
 * and sends a click statistic through onMoreClickStatistic.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView23;
import com.zenbefen.android.factory.views.mixlist.ItemView39;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailAdapter extends DataListAdapter {
    /**
     * Type ids run from 0 to 5 with no gaps, because list view recycling needs every value
     * getItemViewType returns to be below getViewTypeCount.
     */
    private static final int TYPE_SPECIAL_HEADER = 0; //专题的栏目标题
    private static final int TYPE_SPECIAL_ITEM_5 = 1; //图集
    private static final int TYPE_SPECIAL_ITEM_9 = 2;
    private static final int TYPE_SPECIAL_ITEM_10 = 3;
    private static final int TYPE_SPECIAL_ITEM_23 = 4;
    private static final int TYPE_SPECIAL_ITEM_39 = 5;

    /**
     * Only the values 1 and 2 let a header show its more link; any other value hides it.
     */
    private int limitColumnNum;
    private Context mContext;
    private String sign;
    /**
     * Module configuration is read once in the constructor from sign; it colors the header
     * background and is handed to every item view.
     */
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    private FinalDb fdb;
    /**
     * Stays null when the five-argument constructor is used, and is then passed on as null to item
     * views and to the more link's bundle.
     */
    private String platformType;

    public SpecialDetailAdapter(Context mContext, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb, String platformType) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        this.platformType = platformType;

        // module_data comes from the same sign that later builds the more link's route, so both
        // refer to one module.
        module_data = ConfigureUtils.getModuleData(sign);
    }

    public SpecialDetailAdapter(Context mContext, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;

        module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public int getItemViewType(int position) {
        if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("special_header", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_HEADER;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("5", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_5;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("9", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_9;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("10", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_10;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("23", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_23;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("39", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_39;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("tuji", ((SpecialContent) items.get(position)).getModule_id())) {
            return TYPE_SPECIAL_ITEM_5;
        } else {
            return TYPE_SPECIAL_ITEM_9;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of TYPE_ constants; returning fewer would let a type fall
        // outside the range the ListView recycler accepts.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialContent bean = (SpecialContent) items.get(position);
        int type = getItemViewType(position);
        ViewHolder holder = null;
        ListViewHolder listHolder = null;
        BaseItemView mBaseItemView = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_SPECIAL_HEADER:
                    holder = new ViewHolder();
                    // Header views keep a ViewHolder in their tag so later binds skip the
                    // findViewById lookups.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_header, null);
                    holder.header_layout = (RelativeLayout) convertView.findViewById(R.id.special_column_layout);
                    holder.header_item_left = convertView.findViewById(R.id.special_column_item_left);
                    holder.header_item_title = (TextView) convertView.findViewById(R.id.special_column_item_title);
                    holder.header_item_more = (TextView) convertView.findViewById(R.id.special_column_item_more_2);

                    ThemeUtil.setSolideBg(holder.header_item_left, Variable.MAIN_COLOR, 5);
                    // The background comes from the module's list background, then the global
                    // background, then white when neither is configured.
                    holder.header_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
                            ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
                    convertView.setTag(holder);

                    break;
                case TYPE_SPECIAL_ITEM_5:
                case TYPE_SPECIAL_ITEM_9:
                case TYPE_SPECIAL_ITEM_10:
                case TYPE_SPECIAL_ITEM_23:
                case TYPE_SPECIAL_ITEM_39:
                    String cssid = bean.getCssid();
                    mBaseItemView = (BaseItemView) convertView;
                    // getViewByCssid also falls back to 9, except when the module id is "tuji",
                    // where it picks the 5 view. getItemViewType gives such rows type 5 to
                    // match.
                    mBaseItemView = getViewByCssid(cssid, bean.getModule_id());
                    convertView = mBaseItemView;
                    listHolder = new ListViewHolder(convertView);
                    // Item views are prepared in this order: module data, then initView with the
                    // holder and database, then the shared list and image size, then resetView.
                    // Binding with setData happens only later, in the second pass.
                    mBaseItemView.setModuleData(module_data, list_data);
                    mBaseItemView.initView(listHolder, convertView, fdb);
                    // The item view gets the adapter's whole list, not just this row's entry.
                    mBaseItemView.setList((ArrayList) this.items);
                    mBaseItemView.setImageSize();
                    mBaseItemView.resetView(listHolder, mBaseItemView);
                    convertView.setTag(listHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_SPECIAL_ITEM_5:
                case TYPE_SPECIAL_ITEM_9:
                case TYPE_SPECIAL_ITEM_10:
                case TYPE_SPECIAL_ITEM_23:
                case TYPE_SPECIAL_ITEM_39:
                    // A recycled view holds whatever tag its creation stored, so only the tag is
                    // read here and the binding below refreshes the content.
                    listHolder = (ListViewHolder) convertView.getTag();
                    break;
                case TYPE_SPECIAL_HEADER:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    String cssid = bean.getCssid();
                    mBaseItemView = getViewByCssid(cssid, bean.getModule_id());
                    convertView = mBaseItemView;
                    listHolder = new ListViewHolder(convertView);
                    mBaseItemView.setModuleData(module_data, list_data);
                    mBaseItemView.initView(listHolder, convertView, fdb);
                    mBaseItemView.setList((ArrayList) this.items);
                    mBaseItemView.setImageSize();
                    mBaseItemView.resetView(listHolder, mBaseItemView);
                    convertView.setTag(listHolder);
                    break;
            }
        }
        switch (type) {
            case TYPE_SPECIAL_ITEM_5:
            case TYPE_SPECIAL_ITEM_9:
            case TYPE_SPECIAL_ITEM_10:
            case TYPE_SPECIAL_ITEM_23:
            case TYPE_SPECIAL_ITEM_39:
                // For item types the row view itself is the BaseItemView, so binding goes through
                // the view with the holder taken from its tag.
                mBaseItemView = (BaseItemView) convertView;
                mBaseItemView.setData(listHolder, bean);
                mBaseItemView.setPlatformType(platformType);
                break;
            case TYPE_SPECIAL_HEADER:
                // Both branches set the title, so a recycled header never keeps the previous row's
                // column name.
                if (Util.isEmpty(bean.getColumn_name())) {
                    holder.header_item_title.setText("");
                } else {
                    holder.header_item_title.setText(bean.getColumn_name());
                }
                holder.header_item_title.setTextColor(Color.parseColor("#878787"));
                // The more link shows only when limitColumnNum is 1 or 2 and the column reports at
                // least 4 entries and more than the list holds. For example, column_num "6" with
                // list_num 3 shows it, while "3" with list_num 2 hides it. Every other path sets
                // it to GONE explicitly, because a recycled header may still have it visible.
                if (limitColumnNum == 1 || limitColumnNum == 2) {
                    if (ConvertUtils.toInt(bean.getColumn_num()) > bean.getList_num() && ConvertUtils.toInt(bean.getColumn_num()) >= 4) {
                        Util.setVisibility(holder.header_item_more, View.VISIBLE);
                        // The listener is set again on each bind, so it captures the bean of the
                        // row being drawn rather than the row the view was first created for.
                        holder.header_item_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle pBundle = new Bundle();
                                pBundle.putString("id", bean.getColumnId()); //根据栏目id获取该栏目下的资讯
                                pBundle.putString("platformType", platformType);
                                pBundle.putString("title", bean.getColumn_name());
                                // The route is built from this adapter's sign, while the column
                                // id, platform type and title travel in the bundle; the statistic
                                // is sent after navigation starts.
                                Go2Util.goTo(mContext, Go2Util.join(sign, "SpecialDetailListType2", null), null, null, pBundle);

                                onMoreClickStatistic(bean);
                            }
                        });
                    } else {
                        Util.setVisibility(holder.header_item_more, View.GONE);
                    }
                } else {
                    Util.setVisibility(holder.header_item_more, View.GONE);
                }
                break;
        }

        return convertView;
    }

    /**
     * Maps cssid to an item view with the same rules as getItemViewType. When a fallback is taken,
     * it rewrites cssid to "5" or "9" so the view is told the style it actually uses. Every
     * returned view has browse history saving turned off and its item type set to "item_special".
     */
    public BaseItemView getViewByCssid(String cssid, String moduleId) {
        BaseItemView mBaseItemView = null;
        if (!TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("23", cssid)) {
                mBaseItemView = ItemView23.getInstance(mContext);
            } else if (TextUtils.equals("5", cssid)) {
                mBaseItemView = ItemView5.getInstance(mContext);
            } else if (TextUtils.equals("9", cssid)) {
                mBaseItemView = ItemView9.getInstance(mContext);
            } else if (TextUtils.equals("10", cssid)) {
                mBaseItemView = ItemView10.getInstance(mContext);
            } else if (TextUtils.equals("39", cssid)) {
                mBaseItemView = ItemView39.getInstance(mContext);
            } else if (TextUtils.equals("tuji", moduleId)) {
                cssid = "5";
                mBaseItemView = ItemView5.getInstance(mContext);
            } else {
                cssid = "9";
                mBaseItemView = ItemView9.getInstance(mContext);
            }
        } else {
            cssid = "9";
            mBaseItemView = ItemView9.getInstance(mContext);
        }
        if (mBaseItemView != null && !TextUtils.isEmpty(cssid)) {
            mBaseItemView.setCssid(cssid);
        }
        mBaseItemView.isSaveBrowseHistory(false);
        mBaseItemView.setItemType("item_special");
        return mBaseItemView;
    }

    /**
     * Holds the header row's views; item rows use ListViewHolder instead.
     */
    class ViewHolder {
        RelativeLayout header_layout;
        View header_item_left;
        TextView header_item_title;
        TextView header_item_more;
    }

    //打点统计
    private void onMoreClickStatistic(SpecialContent content) {
        // Extra report parameters are set before the data map is built and sent.
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击更多标识", "", ""));
        // The content is wrapped as a share bean using its content URL, and the event is reported
        // as a click.
        HashMap<String, Object> datas = NewsReportDataUtil.getContentDataByCode(
                mContext, "300004", SpecialDataUtil.getCloudShareBean(content, content.getContent_url()), String.valueOf(StatsEventType.click));
        // Share URL, content id, column id, column name and title are stripped before sending, so
        // the click is reported without them. An empty map skips the stripping and is sent as it
        // is.
        if (!MapUtils.isEmpty(datas)) {
            if (datas.containsKey("share_url")) {
                datas.remove("share_url");
            }
            if (datas.containsKey("data_content_id")) {
                datas.remove("data_content_id");
            }
            if (datas.containsKey("data_column_id")) {
                datas.remove("data_column_id");
            }
            if (datas.containsKey("data_column_name")) {
                datas.remove("data_column_name");
            }
            if (datas.containsKey("data_title")) {
                datas.remove("data_title");
            }
        }
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", datas);
    }
}
