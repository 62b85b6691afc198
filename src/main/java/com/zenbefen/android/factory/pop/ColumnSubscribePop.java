/*
 * Drops a popup below an anchor view that lists the columns of one module and lets the user toggle
 * a subscription for each column. init must run before showPop so that sign and module_data are
 * set. showPop fetches the column list from the module's api/column_url setting, and showColumns
 * stores it in netList and derives subscribed from the saved order held by ColumnSortUtil. Each
 * tap in toggle edits subscribed, saves it back with netList, and rebuilds the rows from these two
 * lists. onResume refetches while the popup is showing, and onPause dismisses it.
 */
package com.zenbefen.android.factory.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 栏目订阅弹窗 (导航栏左按钮配置为 "模块标识/ModColumnSubscribeStyleX" 时): 在导航栏下方列出该模块的栏目,
 * 点一项订阅/取消订阅. 订阅的栏目就是该模块栏目条显示的栏目 (存为它的栏目排序, ColumnSortUtil).
 */
public class ColumnSubscribePop extends PopupWindow {
    private final Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private final LinearLayout listLayout;
    private final TextView emptyView;
    /**
     * The last fetched columns in server order; rows are drawn in this order.
     */
    private List<TagBean> netList = new ArrayList<>();
    /**
     * The subset of netList, matched by id, that is currently saved as subscribed; it is final and
     * refilled in place.
     */
    private final List<TagBean> subscribed = new ArrayList<>();

    /**
     * Builds the view in code: a white ScrollView holding the row list above an empty-state label
     * 60 dip high. Focusable and outside-touchable with a transparent background drawable, so a
     * tap outside closes the popup.
     */
    private ColumnSubscribePop(Context context) {
        super(context);
        mContext = context;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor("#999999"));
        content.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(60)));
        scrollView.addView(content);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static ColumnSubscribePop getColumnSubscribePop(Context context) {
        // Returns null for a null context, so callers must check the result before calling init.
        return context == null ? null : new ColumnSubscribePop(context);
    }

    /**
     * @param css 要订阅栏目的模块标识
     */
    public void init(String css) {
        sign = css;
        // module_data is looked up once here and read on every refresh by updateContent, so init
        // must come before showPop.
        module_data = ConfigureUtils.getModuleData(css);
    }

    public void showPop(View anchor, boolean anim) {
        if (anchor == null) {
            return;
        }
        // Style 0 means no animation. It is set before showAsDropDown because a new style takes
        // effect on the next show.
        setAnimationStyle(anim ? android.R.style.Animation_Dialog : 0);
        showAsDropDown(anchor, 0, 0);
        // Content is requested after the popup appears, so it opens with whatever rows were built
        // last while the request runs.
        updateContent();
    }

    /**
     * 重新取栏目并显示订阅状态
     */
    public void updateContent() {
        String api = ConfigureUtils.getMultiValue(module_data, "api/column_url", "");
        // With no column api configured, nothing is requested and the label says the module has no
        // columns to subscribe to.
        if (TextUtils.isEmpty(api)) {
            showColumns(new ArrayList<TagBean>(), "该模块没有可订阅的栏目");
            return;
        }
        // Only the label text changes here. Its visibility stays as showColumns last set it, so
        // old rows remain visible while loading.
        emptyView.setText("加载中…");
        DataRequestUtil.getInstance(mContext).request(ConfigureUtils.getUrl(api), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Invalid data is shown as an empty list with the no-columns text, not as a load
                // failure.
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    showColumns(new ArrayList<TagBean>(), "暂无栏目");
                    return;
                }
                showColumns(JsonUtil.getTagBeanList(result), "暂无栏目");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showColumns(new ArrayList<TagBean>(), "栏目加载失败");
            }
        });
    }

    private void showColumns(List<TagBean> list, String emptyText) {
        // A null list is replaced by an empty one, so the isEmpty check and loops below need no
        // null check.
        netList = list == null ? new ArrayList<TagBean>() : list;
        subscribed.clear();
        // Rebuilt through getComparedList2 from the fresh list and the saved order on every fetch,
        // so subscribed always starts from what ColumnSortUtil returns.
        subscribed.addAll(sortUtil().getComparedList2(netList, 1, null, null));
        emptyView.setText(emptyText);
        // The label shows only when there are no rows, e.g. after a failed request.
        Util.setVisibility(emptyView, netList.isEmpty() ? View.VISIBLE : View.GONE);
        refreshList();
    }

    /**
     * Rebuilds every row from scratch. A row's label and colour depend on whether its id is in
     * subscribed, so this runs after each change to that list.
     */
    private void refreshList() {
        listLayout.removeAllViews();
        for (final TagBean bean : netList) {
            final boolean isSubscribed = indexOf(subscribed, bean) >= 0;
            TextView item = new TextView(mContext);
            item.setText(bean.getName() + (isSubscribed ? "    已订阅" : "    + 订阅"));
            item.setTextSize(15);
            item.setTextColor(isSubscribed ? Variable.MAIN_COLOR : Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(Util.dip2px(15), 0, Util.dip2px(15), 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(bean);
                }
            });
            listLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(44)));
        }
    }

    /** 订阅/取消订阅一个栏目; 至少留一个订阅的栏目 */
    private void toggle(TagBean bean) {
        // Membership is checked by id through indexOf, not by equals, so a column object from a
        // new fetch still matches a saved one with the same id.
        int index = indexOf(subscribed, bean);
        if (index >= 0) {
            // Removing the last subscribed column is ignored without feedback. With two
            // subscribed, one tap removes the first, and a tap on the remaining one then does
            // nothing.
            if (subscribed.size() <= 1) {
                return;
            }
            subscribed.remove(index);
        } else {
            // New subscriptions go to the end, so they follow the existing order when saved.
            subscribed.add(bean);
        }
        // Saved on every tap, before the rows are redrawn.
        sortUtil().saveColumnSort(subscribed, netList);
        refreshList();
    }

    private ColumnSortUtil sortUtil() {
        // A new ColumnSortUtil is made per call, keyed by sign, so the module id from init decides
        // which saved order is read and written.
        return new ColumnSortUtil(Util.getFinalDb(), sign);
    }

    /**
     * Linear scan comparing ids with TextUtils.equals, which treats two null ids as equal; returns
     * -1 when no id matches.
     */
    private static int indexOf(List<TagBean> list, TagBean bean) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), bean.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Refetches only while the popup is on screen; a hidden popup loads again on its next showPop.
     */
    public void onResume() {
        if (isShowing()) {
            updateContent();
        }
    }

    /**
     * 页面离开时收起弹窗
     */
    public void onPause() {
        if (isShowing()) {
            dismiss();
        }
    }
}
