/*
 * Declares one callback, called with no arguments once logout has finished.
 */
package com.zenbefen.android.factory.callback;

/**
 * 退出登录完成的回调（LoginBaseUtil.loginOut 清除用户信息之后）
 */
public interface LoginOutListener {

    void loginOutSuccess();
}
