/*
 * A SeekBar that ignores every touch while dragEnable is false. Code can still set its progress.
 */
package com.zenbefen.android.factory.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 播放进度条: 直播时不能拖动 (setDragEnable(false)).
 */
public class HgSeekBar extends SeekBar {

    private boolean dragEnable = true;

    public HgSeekBar(Context context) {
        super(context);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips super when dragging is off, so the thumb never moves. Returning
        // false leaves the touch unconsumed for parent views.
        return dragEnable && super.onTouchEvent(event);
    }
}
