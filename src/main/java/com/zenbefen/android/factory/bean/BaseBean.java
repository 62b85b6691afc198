package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 可序列化的数据 bean 的基类
 */
public class BaseBean implements Serializable {
}
