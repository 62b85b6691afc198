/*
 * Keeps every base default, four cells a row and editable; getInstance only calls the constructor.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

/**
 * 排序样式 3: 放在从底部弹出的整屏弹窗 (TabSortStyle3LayoutPop) 里, 每行 4 个, 可编辑
 */
public class TabSortStyle3Layout extends TabSortBaseViewNew {

    public TabSortStyle3Layout(Context context) {
        super(context);
    }

    public static TabSortBaseViewNew getInstance(Context context) {
        return new TabSortStyle3Layout(context);
    }
}
