/*
 * Declares a single no-argument callback that is fired when a like happens.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 网页中点赞快捷评论的回调
 */
public interface ILikeQuickCommentListener {
    void onLike();
}
