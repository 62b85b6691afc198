package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 详情页/播放器的广告数据 (由 ADJsonUtil 从接口的 ad 字段解析)
 */
public class AdBaseBean implements Serializable {
}
