/*
 * Differs from the base only in having three cells a row, so each weighted cell takes a third of
 * the row width.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

/**
 * 排序样式 4: 弹窗, 每行 3 个宽格子, 可编辑
 */
public class TabSortStyle4Layout extends TabSortBaseViewNew {

    public TabSortStyle4Layout(Context context) {
        super(context);
    }

    public static TabSortBaseViewNew getInstance(Context context) {
        return new TabSortStyle4Layout(context);
    }

    @Override
    protected int getColumnCount() {
        return 3;
    }
}
