/*
 * Builds all of its content in code during construction, so the reason list passed in is fixed for
 * the life of the window. The chosen reasons live in one list shared by every reason's click
 * handler; the confirm button dismisses the window first and then hands the listener a copy of
 * that list. mainColor, taken from module_data, colors the confirm button and the border and text
 * of selected reasons.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * "不感兴趣"弹窗: 列出可选的理由 (可多选), 点"不感兴趣"后把选中的理由交给 listener 并关闭.
 * 没选理由也可以直接确认 (回传空列表).
 */
public class MixListDeleteLikePopupWindow extends PopupWindow {
    private final Context mContext;
    private final ArrayList<ReasonBean> reasons;
    private final ArrayList<ReasonBean> selected = new ArrayList<>();
    private final OnDeleteLikeListener listener;
    private final int mainColor;
    private TextView confirmView;

    public static MixListDeleteLikePopupWindow getInstance(Context context, Map<String, String> module_data,
                                                           ArrayList<ReasonBean> reasons, OnDeleteLikeListener listener) {
        return new MixListDeleteLikePopupWindow(context, module_data, reasons, listener);
    }

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data,
                                        ArrayList<ReasonBean> reasons, OnDeleteLikeListener listener) {
        super(context);
        this.mContext = context;
        // A null list becomes empty, which leaves only the header row.
        this.reasons = reasons == null ? new ArrayList<ReasonBean>() : reasons;
        this.listener = listener;
        // Same key and default as the label color in MixTitleHScrollView.
        this.mainColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#C62828");
        setContentView(buildContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new GradientDrawable());
    }

    private View buildContent() {
        int pad = SizeUtils.dp2px(12);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(SizeUtils.dp2px(6));
        root.setBackground(bg);

        LinearLayout head = new LinearLayout(mContext);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView tip = new TextView(mContext);
        tip.setText("可选理由, 精准屏蔽");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 lets the tip fill the row and pushes the confirm button to the
        // right edge.
        head.addView(tip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirmView = new TextView(mContext);
        confirmView.setText("不感兴趣");
        confirmView.setTextColor(Color.WHITE);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        confirmView.setPadding(pad, SizeUtils.dp2px(4), pad, SizeUtils.dp2px(4));
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(mainColor);
        confirmBg.setCornerRadius(SizeUtils.dp2px(12));
        confirmView.setBackground(confirmBg);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the listener runs.
                dismiss();
                if (listener != null) {
                    // Passing a copy gives the listener a list that later toggles cannot change;
                    // with nothing selected it receives an empty list.
                    listener.setOnDeleteLikeListener(new ArrayList<>(selected));
                }
            }
        });
        head.addView(confirmView);
        root.addView(head);

        // 理由两个一行
        LinearLayout row = null;
        for (int i = 0; i < reasons.size(); i++) {
            final ReasonBean reason = reasons.get(i);
            // Every even index starts a new row. Example with 5 reasons: the rows hold indices 0
            // and 1, 2 and 3, and 4.
            if (i % 2 == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = SizeUtils.dp2px(8);
                root.addView(row, rowParams);
            }
            final TextView item = new TextView(mContext);
            item.setText(reason.getReason());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(6), SizeUtils.dp2px(6), SizeUtils.dp2px(6));
            paintItem(item, false);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the selected list rather than from the view, using
                    // ReasonBean equality in contains and remove.
                    boolean nowSelected = !selected.contains(reason);
                    if (nowSelected) {
                        selected.add(reason);
                    } else {
                        selected.remove(reason);
                    }
                    paintItem(item, nowSelected);
                    // Both labels confirm in the same way; only the text changes.
                    confirmView.setText(selected.isEmpty() ? "不感兴趣" : "确定");
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Only the left item of each pair gets the 8dp gap between the two.
            lp.rightMargin = i % 2 == 0 ? SizeUtils.dp2px(8) : 0;
            row.addView(item, lp);
        }
        // With 5 reasons the last row holds only index 4; a spacer of equal weight is added so
        // that item takes half the width, as in the full rows.
        if (reasons.size() % 2 == 1 && row != null) {
            // 单数时补一个空位, 让最后一个理由只占半行
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
        }
        return root;
    }

    /**
     * Builds a new background on each call: selected items get a mainColor border and text,
     * unselected ones a light gray border and dark text.
     */
    private void paintItem(TextView item, boolean isSelected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(SizeUtils.dp2px(4));
        bg.setStroke(SizeUtils.dp2px(1), isSelected ? mainColor : Color.parseColor("#dddddd"));
        bg.setColor(Color.WHITE);
        item.setBackground(bg);
        item.setTextColor(isSelected ? mainColor : Color.parseColor("#333333"));
    }

    /**
     * 显示在 anchor 下方
     */
    public void showPopupWindow(View anchor) {
        // Skips the call when the anchor is not attached to a window, since the popup cannot be
        // shown without a window token.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        showAsDropDown(anchor);
    }
}
