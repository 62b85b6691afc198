package com.zenbefen.android.factory.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框, 提示文字用字符串资源
 */
public class MMProgress {

    public static ProgressDialog showProgressDlg(Context context, String title, int messageRes, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return com.zenbefen.android.core.dialog.MMProgress.showProgressDlg(context, title,
                context.getString(messageRes), indeterminate, cancelable, cancelListener);
    }
}
