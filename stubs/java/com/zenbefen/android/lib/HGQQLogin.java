/*
 * Stand-in for com.zenbefen.android.lib.HGQQLogin, the app's wrapper around the QQ sign-in SDK, which
 * no registry serves. QQ sign-in is not available here, so nobody is ever signed in through it and
 * logout has no session to end; it only reports that.
 */
package com.zenbefen.android.lib;

import android.content.Context;
import android.util.Log;

public class HGQQLogin {
    private static final String TAG = "HGQQLogin";
    private static HGQQLogin instance;

    private HGQQLogin() {
    }

    public static synchronized HGQQLogin getInstance(Context context) {
        if (instance == null) {
            instance = new HGQQLogin();
        }
        return instance;
    }

    /**
     * 退出 QQ 登录（这里没有 QQ 登录服务，没有会话可结束）
     */
    public void logout(String appId) {
        Log.i(TAG, "QQ sign-in not available, no session to end for app id " + appId);
    }
}
