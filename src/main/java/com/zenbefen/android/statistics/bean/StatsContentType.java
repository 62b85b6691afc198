package com.zenbefen.android.statistics.bean;

/**
 * 统计的内容类型, 以名字 (toString) 上报
 */
public enum StatsContentType {
    /**
     * The name is the reported value, so renaming a constant changes the data.
     */
    content,  // 文章
    column,   // 栏目
    live,     // 直播
    menu,     // 菜单
    push,     // 通知
    search,   // 关键字
    webpage   // 网页
}
