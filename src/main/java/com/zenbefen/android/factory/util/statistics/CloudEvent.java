package com.zenbefen.android.factory.util.statistics;

/**
 * 内容统计 (云统计) 的操作类型, 以名字上报
 */
public enum CloudEvent {
    /**
     * Names go out verbatim; renaming a constant changes what the server receives.
     */
    click,    // 点击
    like,     // 点赞
    duration  // 停留时长
}
