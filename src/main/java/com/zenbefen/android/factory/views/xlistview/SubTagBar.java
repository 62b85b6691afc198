/*
 * A horizontally scrolling row of rounded text buttons built from a tab list, with colors read
 * from module configuration. setTabs rebuilds the buttons and clears the selection. select
 * restyles every button and calls the listener only when the choice changes and notify is true.
 * Clicks go through select with notify on, and getSelectedTag returns the chosen tab's tag when it
 * is a TagBean.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表顶部的二级栏目条: 一排按钮, 选中一个就回调 OnTagSelectListener.
 * 颜色取模块的 CompColumnBar/subColumn* 配置.
 */
public class SubTagBar extends HorizontalScrollView {

    public interface OnTagSelectListener {
        void onTagSelect(int index, TabData tab);
    }

    /**
     * The scroll view's single child; it holds the buttons in tab order, in step with mButtons and
     * mTabs.
     */
    private final LinearLayout mContainer;
    private final List<TabData> mTabs = new ArrayList<>();
    private final List<TextView> mButtons = new ArrayList<>();
    /**
     * -1 means nothing is selected; it holds that value after setTabs until select is called.
     */
    private int mSelected = -1;
    private OnTagSelectListener mListener;
    private int selectedBg, unSelectedBg, selectedText, unSelectedText;

    public SubTagBar(Context context, Map<String, String> module_data) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        mContainer.setPadding(pad, pad, pad, pad);
        // Wrap-content width lets the row grow wider than the screen and scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, ModuleData.SubColumnBackgroundColor, "#ffffff"));
        selectedBg = ConfigureUtils.getMultiColor(module_data, ModuleData.SubButtonCheckedBgColor, "#e94b4b");
        unSelectedBg = ConfigureUtils.getMultiColor(module_data, ModuleData.SubButtonUnCheckedBgColor, "#f2f2f2");
        selectedText = ConfigureUtils.getMultiColor(module_data, ModuleData.SubButtonCheckedTextColor, "#ffffff");
        unSelectedText = ConfigureUtils.getMultiColor(module_data, ModuleData.SubButtonUnCheckedTextColor, "#333333");
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mListener = listener;
    }

    public void setTabs(List<TabData> tabs) {
        mTabs.clear();
        mButtons.clear();
        mContainer.removeAllViews();
        // Resetting to -1 means the first select call always counts as a change.
        mSelected = -1;
        // Null tabs leave the bar empty.
        if (tabs == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            // Copying i into a final variable lets each button's click listener select its own
            // index.
            final int index = i;
            TabData tab = tabs.get(i);
            mTabs.add(tab);
            TextView button = new TextView(getContext());
            button.setText(tab.getTitle());
            // Size in sp, the TextView default unit.
            button.setTextSize(13);
            button.setGravity(Gravity.CENTER);
            // Buttons get 12dp side padding and 4dp vertical padding, and sit 8dp apart through
            // the right margin.
            int h = (int) (12 * density), v = (int) (4 * density);
            button.setPadding(h, v, h, v);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (8 * density);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
            // Buttons have no background until the first select call styles them.
            mContainer.addView(button, lp);
            mButtons.add(button);
        }
    }

    /**
     * 选中第 index 个; notify 为 true 且选中变化时回调
     */
    public void select(int index, boolean notify) {
        // Out-of-range indices are ignored, including any call made before setTabs.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        // Styling runs even when the choice is unchanged, so reselecting refreshes the colors;
        // only the callback depends on changed.
        boolean changed = index != mSelected;
        mSelected = index;
        // Corners are 14dp, and a new drawable is made for each button on every call.
        float radius = 14 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < mButtons.size(); i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(radius);
            bg.setColor(i == index ? selectedBg : unSelectedBg);
            mButtons.get(i).setBackground(bg);
            mButtons.get(i).setTextColor(i == index ? selectedText : unSelectedText);
        }
        // For example, clicking the already selected button restyles but does not notify, and
        // select(2, false) from code changes the state silently.
        if (changed && notify && mListener != null) {
            mListener.onTagSelect(index, mTabs.get(index));
        }
    }

    /** 选中栏目的 TagBean, 没有时为 null */
    public TagBean getSelectedTag() {
        if (mSelected < 0 || mSelected >= mTabs.size()) {
            return null;
        }
        Object tag = mTabs.get(mSelected).getTag();
        // A tag of any other type also returns null.
        return tag instanceof TagBean ? (TagBean) tag : null;
    }
}
