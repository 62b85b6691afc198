/*
 * Builds, shows and returns an Android ProgressDialog from a message, an optional title, a
 * progress mode, a cancel flag and an optional cancel listener. The resource-id variant and the
 * message-only variant both end in the full String method. The dialog is already on screen when it
 * is returned, so the caller keeps the reference to dismiss it.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框
 */
public class MMProgress {

    /**
     * 显示进度对话框
     *
     * @param title          标题，可为空
     * @param message        提示文字
     * @param indeterminate  是否不确定进度
     * @param cancelable     能否取消
     * @param cancelListener 取消时的回调，可为空
     */
    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null or empty title leaves the dialog with no title instead of a blank one.
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * 提示文字用字符串资源
     */
    public static ProgressDialog showProgressDlg(Context context, String title, int messageRes, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return showProgressDlg(context, title, context.getString(messageRes), indeterminate, cancelable, cancelListener);
    }

    /**
     * 显示只带提示文字的进度对话框
     */
    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        // This variant is always indeterminate and has no cancel listener, and its return type is
        // widened to Dialog.
        return showProgressDlg(context, null, message, true, cancelable, null);
    }
}
