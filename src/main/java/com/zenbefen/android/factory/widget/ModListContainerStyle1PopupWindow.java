package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 列表容器导航栏右上角的"切换语言"菜单: 在按钮下方列出各语言版本, 点一项回调它的位置并关闭
 */
public class ModListContainerStyle1PopupWindow extends PopupWindow {

    public interface OnItemClick {
        void OnClick(int position);
    }

    private final Activity mActivity;

    public ModListContainerStyle1PopupWindow(Activity context, List<ListOtherLanguageBean> list, final OnItemClick onItemClick) {
        super(context);
        mActivity = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(Util.dip2px(4));
        bg.setStroke(1, Color.parseColor("#DDDDDD"));
        content.setBackground(bg);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final int position = i;
                TextView item = new TextView(context);
                item.setText(list.get(i).getName());
                item.setTextSize(15);
                item.setTextColor(Color.parseColor("#333333"));
                item.setGravity(Gravity.CENTER);
                item.setPadding(Util.dip2px(20), 0, Util.dip2px(20), 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onItemClick != null) {
                            onItemClick.OnClick(position);
                        }
                    }
                });
                content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(44)));
            }
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * 在 anchor 下方显示, 再点一次关闭
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        if (anchor == null || mActivity.isFinishing()) {
            return;
        }
        showAsDropDown(anchor, 0, 0);
    }
}
