/*
 * List item for the text-only layout: the constructor inflates the item layout and adds a
 * one-pixel, full-width divider as the next child. No image size is overridden, so the base
 * class's picture sizing is left unchanged.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * 纯文字: 标题、摘要和来源时间, 没有图片.
 */
public class ItemView23 extends BaseItemView {

    public static ItemView23 getInstance(Context context) {
        return new ItemView23(context);
    }

    public ItemView23(Context context) {
        super(context);
        init();
    }

    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.mixlist_view_23, null));
        // 分隔线 (resetView 按配置设颜色和位置)
        addView(new View(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
    }
}
