/*
 * List item for the text-left, image-right layout: the constructor inflates the item layout and
 * adds a one-pixel, full-width divider, and setImageSize sizes the right-hand picture to a third
 * of the content width at 4:3.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * 左文右图: 标题、摘要、来源时间在左, 索引图在右 (宽为内容宽的 1/3, 4:3).
 */
public class ItemView9 extends BaseItemView {

    public static ItemView9 getInstance(Context context) {
        return new ItemView9(context);
    }

    public ItemView9(Context context) {
        super(context);
        init();
    }

    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.mixlist_view_9, null));
        // 分隔线 (resetView 按配置设颜色和位置)
        addView(new View(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setImageSize() {
        // The base sizing runs first, so the values set below override it.
        super.setImageSize();
        defaultImgWidthRadio = 4f / 3f;
        // e.g. 1080 wide with margins 30 and 0: 1020 / 3 = 340 wide and (int)(340 / 1.333…) = 255
        // high.
        index_pic_width = (Variable.WIDTH - sideDistance * 2 - outSideDistance * 2) / 3;
        index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
    }
}
