package com.zenbefen.android.factory.util.statistics;

/**
 * 内容统计 (云统计) 的内容类型, 以名字上报
 */
public enum CloudContentType {
    /**
     * Constant names are sent as they are, so renaming one changes the reported value.
     */
    content, // 文稿、视频等普通内容
    live     // 直播
}
