/*
 * Callback contract for a detail-page bottom bar. Subclasses must handle share, comment, comment
 * list, favourite, danmu toggle and picture download; support, back and quick-comment default to
 * no-ops.
 */
package com.zenbefen.android.factory.util;

/**
 * 详情页底部栏（分享、评论、收藏、点赞、返回）的点击回调
 */
public abstract class MixBottomLayoutListener {
    public abstract void onShareAction();

    public abstract void onCommentAction();

    public abstract void goCommentList();

    public abstract void onFaverAction();

    public abstract void onDanmuAction(boolean isOpen);

    public abstract void onDownloadPicAction();

    public void onSupportAction() {
    }

    public void onBackAction() {
    }

    public void onLikeQuickCommentAction() {
    }
}
