package com.zenbefen.android.factory.widget;

import android.content.Context;

/**
 * 提示: 交给 com.zenbefen.android.util.CustomToast
 */
public class CustomToast {

    /**
     * @param type 提示类型 (0 普通, 100 警告, 101 失败, 102 成功)
     */
    public static void showToast(Context context, String message, int type) {
        com.zenbefen.android.util.CustomToast.showToast(context, message, type);
    }
}
