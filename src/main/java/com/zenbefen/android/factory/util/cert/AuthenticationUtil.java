/*
 * Passes the server response text to ValidateHelper.showFailureError, which is the whole of what
 * this helper does.
 */
package com.zenbefen.android.factory.util.cert;

import android.content.Context;

import com.zenbefen.android.factory.util.ValidateHelper;

/**
 * 接口要求实名认证等失败的处理
 */
public class AuthenticationUtil {

    /**
     * 显示接口返回的失败原因
     */
    public static void goAuthentication(Context context, String result) {
        ValidateHelper.showFailureError(context, result);
    }
}
