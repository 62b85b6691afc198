package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 支付页可选的一种支付方式, 随 ORDER_PAY_TYPE_LIST 传给支付页
 */
public class OrderPayBean implements Serializable {
}
