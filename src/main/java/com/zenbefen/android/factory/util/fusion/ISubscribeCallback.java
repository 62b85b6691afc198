package com.zenbefen.android.factory.util.fusion;

/**
 * 订阅/取消订阅结果回调
 */
public interface ISubscribeCallback {

    /**
     * 请求完成
     *
     * @param isSucess 操作后是否为已订阅状态
     * @param message  提示信息
     */
    void subscribeSuccess(boolean isSucess, String message);

    /**
     * 请求失败
     */
    void subscribeError(boolean isError, String message);

    /**
     * 开始请求（false 表示未发起，如未登录）
     */
    void startSubscribe(boolean startSubscribe);
}
