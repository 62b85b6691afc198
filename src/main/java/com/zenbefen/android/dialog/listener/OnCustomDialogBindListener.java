/*
 * Callback that HGDialog invokes once, before showing, with the dialog and the view it wraps.
 */
package com.zenbefen.android.dialog.listener;

import android.view.View;

import com.zenbefen.android.factory.widget.CustomDialog;

/**
 * 自定义视图对话框显示前回调：调用方在这里给视图里的按钮绑定事件
 */
public interface OnCustomDialogBindListener {
    void onBind(CustomDialog dialog, View rootView);
}
