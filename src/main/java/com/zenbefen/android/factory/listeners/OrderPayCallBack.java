/*
 * Reports the outcome of an order payment as success, cancel or failure.
 */
package com.zenbefen.android.factory.listeners;

/**
 * 订单支付结果回调
 */
public interface OrderPayCallBack {
    void paySuccessListener();

    void payCancleListener();

    void payFailListener();
}
