/*
 * ViewPager that tells one listener when a finger goes down and when the gesture ends, then
 * handles the touch as usual, so a host can pause and resume automatic paging around a user swipe.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图用的 ViewPager: 手指按下/抬起时通知宿主 (暂停/恢复自动翻页).
 */
public class SlideViewPager extends ViewPager {

    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener set, touches go straight to ViewPager.
        if (onDispatchTouchEventListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onDispatchTouchEventListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL counts as an end too, so a host paused on DOWN still resumes when a
                // parent takes over the gesture.
                case MotionEvent.ACTION_CANCEL:
                    onDispatchTouchEventListener.onTouchUp();
                    break;
                default:
                    break;
            }
        }
        // The event always reaches ViewPager and its result is returned unchanged, so swiping
        // works whether or not a listener is set.
        return super.dispatchTouchEvent(ev);
    }
}
