/*
 * Declares one callback that hands over a request's result as a string.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 通用请求回调，返回请求结果
 */
public interface ICommonRequestListenter {
    void next(String object);
}
