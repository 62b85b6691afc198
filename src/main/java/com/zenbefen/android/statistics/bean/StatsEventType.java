package com.zenbefen.android.statistics.bean;

/**
 * 统计的操作类型, 以名字 (toString) 上报
 */
public enum StatsEventType {
    /**
     * Reported by name, so renaming or reordering names alters the reported values.
     */
    click,          // 点击
    show,           // 曝光
    share,          // 分享
    comment,        // 评论
    like,           // 点赞
    like_cancel,    // 取消点赞
    collect,        // 收藏
    collect_cancel, // 取消收藏
    duration        // 停留 / 播放时长
}
