/*
 * Result callback for a user-info load; error defaults to a no-op, so only success has to be
 * implemented.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/**
 * 获取用户信息的回调
 */
public interface LoadUserInfoListener {

    void success(UserBean bean);

    default void error() {
    }
}
