/*
 * Shows a bottom popup of four font-size choices indexed 0 to 3 in FONT_NAMES order and highlights
 * the current one. On a pick, the index is saved as a string through Util.save with DBDetailBean
 * and "myFontUrl", the callback is told, and the popup closes. show builds its content through the
 * overridable createContent, so a subclass replaces only the picker while select keeps the
 * save-and-dismiss logic. show must run before select, because select dismisses the window that
 * show created.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;

/**
 * 详情页字号选择 (小、中、大、特大), 选中后应用并保存
 */
public class X5FontPopWindow {
    protected static final String[] FONT_NAMES = {"小", "中", "大", "特大"};
    protected Context mContext;
    protected INewsDetailCallBack mCallBack;
    protected PopupWindow mPopupWindow;

    public X5FontPopWindow(Context context, INewsDetailCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    /**
     * Equal weights split the width into four equal cells; the cell whose index equals fontSize is
     * red and the rest dark grey. i is copied to a final local so each listener keeps its own
     * index.
     */
    protected View createContent(int fontSize) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xffffffff);
        for (int i = 0; i < FONT_NAMES.length; i++) {
            final int size = i;
            TextView item = new TextView(mContext);
            item.setText(FONT_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, Util.dip2px(15), 0, Util.dip2px(15));
            item.setTextColor(i == fontSize ? 0xffc62828 : 0xff333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(size);
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    protected void select(int size) {
        Util.save(Util.getFinalDb(), DBDetailBean.class, String.valueOf(size), "myFontUrl");
        mCallBack.setFontSize(size);
        mPopupWindow.dismiss();
    }

    public void show(int fontSize) {
        // The focusable popup with a transparent background lets an outside touch close it;
        // mContext must be an Activity for the decor-view cast.
        mPopupWindow = new PopupWindow(createContent(fontSize), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
