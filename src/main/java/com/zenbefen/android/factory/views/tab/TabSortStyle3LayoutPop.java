/*
 * Wraps a sort panel in a PopupWindow whose content is a white vertical column. A title bar with a
 * close button sits on top unless type is "5"; the panel sits below it. The panel is removed from
 * any current parent before being added, since a view can have only one parent. Every dismissal,
 * whatever causes it, runs the dismiss listener, which clears Variable.InterceptSystemBackAction
 * and calls closeSort, so saving and the callback happen there.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 弹窗式栏目排序 (样式 3、4 整屏从底部弹出, 带标题和关闭; 样式 5 是盖在栏目条上的下拉).
 * 弹窗无论怎样消失 (关闭按钮、返回键、点外面), 面板都按当前编辑结果关闭.
 * 包着一个 PopupWindow, 只开放显示/关闭 (锚点只能是 View).
 */
public class TabSortStyle3LayoutPop {
    private final TabSortBaseViewNew sortView;
    private final PopupWindow popupWindow;

    public TabSortStyle3LayoutPop(Context context, TabSortBaseViewNew sortView, String type) {
        this.sortView = sortView;
        popupWindow = new PopupWindow(context);
        // Only the exact string "5" selects the dropdown layout; null or any other value gives the
        // full-screen layout.
        boolean dropDown = TextUtils.equals("5", type);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (!dropDown) {
            content.addView(newTitleBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(48)));
        }
        if (sortView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sortView.getParent()).removeView(sortView);
        }
        // Full screen gives the panel height 0 with weight 1, so it fills what the 48dp title bar
        // leaves; the dropdown wraps the panel's content.
        content.addView(sortView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dropDown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, dropDown ? 0 : 1));
        popupWindow.setContentView(content);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(dropDown ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the window take the back key. Being outside-touchable with a
        // background drawable set lets a tap outside dismiss it. Both routes end in the dismiss
        // listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Variable.InterceptSystemBackAction = false;
                // closeSort does nothing if the panel is already closed, so a dismiss after an
                // earlier close does not save twice.
                TabSortStyle3LayoutPop.this.sortView.closeSort();
            }
        });
    }

    private View newTitleBar(Context context) {
        RelativeLayout bar = new RelativeLayout(context);
        TextView title = new TextView(context);
        title.setText("栏目管理");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(22);
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.parseColor("#666666"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the dismiss listener does the closing and saving.
                dismiss();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(Util.dip2px(48), ViewGroup.LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(close, closeParams);
        return bar;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

}
