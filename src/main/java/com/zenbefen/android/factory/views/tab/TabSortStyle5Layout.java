/*
 * canEdit returns false, so the constructor hides the edit button and the more section and edit
 * mode can never turn on. Tapping a cell only selects it.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

/**
 * 排序样式 5: "全部栏目" 下拉 (盖在栏目条上), 只列出栏目供跳转, 不能编辑
 */
public class TabSortStyle5Layout extends TabSortBaseViewNew {

    public TabSortStyle5Layout(Context context) {
        super(context);
    }

    public static TabSortBaseViewNew getInstance(Context context) {
        return new TabSortStyle5Layout(context);
    }

    @Override
    protected boolean canEdit() {
        return false;
    }
}
