/*
 * Wraps a caller's view in a CustomDialog styled with CustomDialogTheme, lets the optional
 * listener bind it, then shows it.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.factory.widget.CustomDialog;

/**
 * 对话框入口：把调用方的视图放进 CustomDialog，绑定后居中显示
 */
public class HGDialog {

    public static CustomDialog showCustomDialog(Context context, View contentView, OnCustomDialogBindListener listener) {
        CustomDialog dialog = new CustomDialog(context, contentView, R.style.CustomDialogTheme);
        // Binding runs before showOfTypeTwoView, so handlers are in place once the dialog is
        // visible. A null listener shows the dialog unbound.
        if (listener != null) {
            listener.onBind(dialog, contentView);
        }
        dialog.showOfTypeTwoView();
        return dialog;
    }
}
