/*
 * Shows a short message by passing it to CustomToast with the normal toast type.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

/**
 * 短提示 (交给 CustomToast, 可在任意线程调用)
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        CustomToast.showToast(context, message, CustomToast.TYPE_NORMAL);
    }
}
