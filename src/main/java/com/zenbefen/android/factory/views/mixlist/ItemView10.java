/*
 * List item for the large-image layout. The constructor inflates the item layout and adds a
 * one-pixel, full-width divider after it. setImageSize sizes the index picture to the full content
 * width at 16:9.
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
 * 大图: 标题在上, 通栏索引图 (16:9) 在下, 再下是来源时间.
 */
public class ItemView10 extends BaseItemView {

    public static ItemView10 getInstance(Context context) {
        return new ItemView10(context);
    }

    public ItemView10(Context context) {
        super(context);
        init();
    }

    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.mixlist_view_10, null));
        // 分隔线 (resetView 按配置设颜色和位置)
        addView(new View(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setImageSize() {
        // The base sizing runs first, so the ratio and sizes set below override whatever it
        // computed.
        super.setImageSize();
        defaultImgWidthRadio = 16f / 9f;
        // Content width is the screen width minus the inner and outer side distances on both
        // sides; e.g. 1080 wide with 30 and 0 gives 1020 wide and (int)(1020 / 1.777…) = 573 high.
        index_pic_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
        index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
    }
}
