/*
 * Moves live playback into a small box pinned to the bottom-end corner of whichever activity is on
 * top. show builds a FrameLayout holding a new SurfaceView, adds it to that activity's decor view
 * and points the player at the new surface. hide only makes the box GONE, while remove detaches it
 * and forgets it; floatView is the one box this helper tracks.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.base.BaseApplication;

/**
 * <p>文件描述：直播小窗: 离开直播间时把播放画面移到当前页面右下角的小窗里, 回来时收起</p>
 */
public class FloatingPlayViewHelper {

    private final Activity mActivity;
    private FrameLayout floatView;

    public FloatingPlayViewHelper(Activity activity) {
        mActivity = activity;
    }

    public void show(HgAliPlayer player, String title) {
        // Drops any box left from an earlier call first, so repeated show calls leave a single
        // box.
        remove();
        Activity top = BaseApplication.getInstance().getTopActivity();
        if (top == null || player == null) {
            return;
        }
        floatView = new FrameLayout(top);
        floatView.setContentDescription(title);
        SurfaceView surface = new SurfaceView(top);
        floatView.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 160 by 90 passed through Util.dip2px gives a 16:9 box, and END | BOTTOM anchors it to
        // the lower trailing corner of the decor view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Util.dip2px(160), Util.dip2px(90), Gravity.END | Gravity.BOTTOM);
        ((ViewGroup) top.getWindow().getDecorView()).addView(floatView, params);
        // The SurfaceView is already in a window by now; a SurfaceView only gets its drawing
        // surface once it is attached.
        player.changeSurface(surface);
    }

    public void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void remove() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the box had no parent, so a later show starts from nothing.
        floatView = null;
    }
}
