/*
 * Variant with three cells a row. Its initHeaderView wires the cancel view found in the given
 * header layout so that a tap discards the edit and closes the panel.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compcolumnbarbase.R;

/**
 * 排序样式 2: 整页面板, 头部 (盖住栏目条) 带"取消"按钮, 每行 3 个
 */
public class TabSortStyle2LayoutNew extends TabSortBaseViewNew {

    public TabSortStyle2LayoutNew(Context context) {
        super(context);
    }

    public static TabSortBaseViewNew getInstance(Context context) {
        return new TabSortStyle2LayoutNew(context);
    }

    @Override
    protected int getColumnCount() {
        return 3;
    }

    @Override
    public void initHeaderView(RelativeLayout topLayout) {
        if (topLayout == null) {
            return;
        }
        // A null layout or a missing view leaves nothing wired, so the header then has no cancel
        // action.
        TextView cancel = topLayout.findViewById(R.id.tab_sort_search_cancle);
        if (cancel != null) {
            // 取消: 不保存编辑, 按打开时的栏目关闭
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    discardAndClose();
                }
            });
        }
    }
}
