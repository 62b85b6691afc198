/*
 * Uses every base default, four cells a row with editing allowed; getInstance only calls the
 * constructor.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

/**
 * 排序样式 1: 面板在栏目条下方展开 (栏目条右边的 + 转成 ×), 每行 4 个, 可编辑
 */
public class TabSortStyle1LayoutNew extends TabSortBaseViewNew {

    public TabSortStyle1LayoutNew(Context context) {
        super(context);
    }

    public static TabSortBaseViewNew getInstance(Context context) {
        return new TabSortStyle1LayoutNew(context);
    }
}
