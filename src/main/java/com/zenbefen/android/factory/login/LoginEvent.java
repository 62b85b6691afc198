/*
 * Immutable value holding a login outcome and a free-text message; LoginUtil calls back only on
 * LOGIN_SUCCESS and LOGIN_CANCEL, while LOGIN_FAIL leaves the waiting listener in place.
 */
package com.zenbefen.android.factory.login;

/**
 * 登录结果事件, 经 LoginUtil.post 发出
 */
public class LoginEvent {

    public enum LOGIN_STATE {
        LOGIN_SUCCESS,
        LOGIN_FAIL,
        LOGIN_CANCEL
    }

    private final String message;
    private final LOGIN_STATE state;

    public LoginEvent(String message, LOGIN_STATE state) {
        this.message = message;
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public LOGIN_STATE getState() {
        return state;
    }

    @Override
    public String toString() {
        return "LoginEvent{" + state + ", " + message + "}";
    }
}
