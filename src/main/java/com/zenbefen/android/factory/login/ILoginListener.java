/*
 * Only onLoginSuccess must be implemented; onLoginCancel defaults to doing nothing, so a cancelled
 * login is silently dropped unless overridden.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * LoginUtil.goLogin 的回调: 登录成功或用户放弃登录
 */
public interface ILoginListener {

    void onLoginSuccess(Context context);

    default void onLoginCancel(Context context) {
    }
}
