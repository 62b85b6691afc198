/*
 * Moves a video player view out of its layout into a floating frame at the bottom-right of the
 * activity's decor view, and later puts it back. show records the player's old parent, layout
 * params and child index, and hide uses them to reinsert the player before clearing the state.
 * Whether the frame exists is the only shown/hidden flag, so calls are meant to alternate show
 * then hide.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.player.VideoPlayerBase;

/**
 * 详情页视频小窗: 把播放器移到页面右下角的浮动框里, 关闭时放回原处
 */
public class NewsVideoFloatingHelper {
    /**
     * Non-null exactly while the player is floating; isShown reads this.
     */
    private FrameLayout mFloatLayout;
    private ViewGroup mOldParent;
    private ViewGroup.LayoutParams mOldParams;
    /**
     * Position in the old parent; hide clamps it in case that parent has fewer children by then.
     */
    private int mOldIndex;
    private VideoPlayerBase mPlayer;

    public void show(ViewGroup container, Activity activity, VideoPlayerBase player) {
        if (isShown() || player == null) {
            return;
        }
        mPlayer = player;
        mOldParent = (ViewGroup) player.getParent();
        mOldParams = player.getLayoutParams();
        if (mOldParent != null) {
            mOldIndex = mOldParent.indexOfChild(player);
            mOldParent.removeView(player);
        }
        mFloatLayout = new FrameLayout(activity);
        mFloatLayout.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Half the screen width at 16:9, e.g. 1080 px wide gives a 540 x 303 window (540*9/16 =
        // 303 in integer math).
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mFloatLayout, lp);
    }

    public boolean isShown() {
        return mFloatLayout != null;
    }

    public void hide() {
        if (!isShown()) {
            return;
        }
        // The player must leave the float frame before it is added back, since a view can have
        // only one parent.
        mFloatLayout.removeView(mPlayer);
        ((ViewGroup) mFloatLayout.getParent()).removeView(mFloatLayout);
        if (mOldParent != null) {
            mOldParent.addView(mPlayer, Math.min(mOldIndex, mOldParent.getChildCount()), mOldParams);
        }
        mFloatLayout = null;
        mPlayer = null;
    }
}
