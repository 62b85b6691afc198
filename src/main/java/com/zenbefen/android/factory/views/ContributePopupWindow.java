/*
 * PopupWindow that, when shown as a drop-down, resizes itself to fill the screen from the anchor's
 * visible bottom edge downward.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 投稿分类浮层：铺满屏幕的 PopupWindow，在某个视图下面弹出时只占它下面的部分
 */
public class ContributePopupWindow extends PopupWindow {

    public ContributePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Example: screen height 1920 and anchor bottom 300 give a height of 1620. If the anchor
        // reaches the screen bottom the result is not positive, and the height given to the
        // constructor is kept.
        int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        if (height > 0) {
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
