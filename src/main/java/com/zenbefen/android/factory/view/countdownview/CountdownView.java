/*
 * Text view that counts down to an end moment on the elapsedRealtime clock, so wall-clock changes
 * do not affect it. start fixes that moment and posts a self-rescheduling tick; each tick redraws
 * the text as hours:minutes:seconds and calls the end listener at zero. mEndAt and mRunning are
 * shared by the tick, stop, restart and the window callbacks. Because the end moment is absolute,
 * time that passes while stopped or detached still counts when the countdown resumes.
 */
package com.zenbefen.android.factory.view.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文字：start(毫秒) 开始，每秒刷新为 时:分:秒，到 0 时回调 OnCountdownEndListener。
 * 离开窗口时暂停，restart 或重新显示时按剩余时间继续。
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    /**
     * Tick period in milliseconds.
     */
    private static final long INTERVAL = 1000;

    /** 结束时刻（elapsedRealtime），0 为没有在倒计时 */
    private long mEndAt;
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;

    /**
     * One tick: redraw, then either finish or schedule the next tick.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after stop exits without redrawing or rescheduling.
            if (!mRunning) {
                return;
            }
            // The next delay lands on the next whole second: with 2300 ms left it waits 300 ms
            // (2000 left), then a full 1000 ms at each exact multiple.
            long remain = getRemainTime();
            updateShow(remain);
            // On finishing, mEndAt returns to 0, so restart and a later reattach do nothing and
            // the end listener fires only once per start.
            if (remain <= 0) {
                mRunning = false;
                mEndAt = 0;
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            // 对齐到整秒，避免每次的误差累积
            postDelayed(this, remain % INTERVAL == 0 ? INTERVAL : remain % INTERVAL);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     *
     * @param millis 剩余毫秒数
     */
    public void start(long millis) {
        // Removing any pending tick first keeps repeated start calls from running two tick chains
        // at once.
        removeCallbacks(mTick);
        // Zero or negative input shows 00:00:00 at once and does not call the end listener.
        if (millis <= 0) {
            mEndAt = 0;
            mRunning = false;
            updateShow(0);
            return;
        }
        // Stored as an absolute moment, so the remaining time is always recomputed from the clock
        // rather than decremented.
        mEndAt = SystemClock.elapsedRealtime() + millis;
        mRunning = true;
        post(mTick);
    }

    /**
     * 停止倒计时（剩余时间保留，restart 继续）
     */
    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    /**
     * 继续倒计时；没有开始过或已经结束时什么也不做
     */
    public void restart() {
        // mEndAt of 0 means never started or already finished.
        if (mEndAt == 0) {
            return;
        }
        mRunning = true;
        removeCallbacks(mTick);
        post(mTick);
    }

    /**
     * 剩余毫秒数
     */
    public long getRemainTime() {
        if (mEndAt == 0) {
            return 0;
        }
        // Clamped so a late tick after the end moment reads 0, never negative.
        return Math.max(0, mEndAt - SystemClock.elapsedRealtime());
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.mOnCountdownEndListener = listener;
    }

    /**
     * 显示剩余时间
     */
    protected void updateShow(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:00:02 and 1 ms shows 00:00:01, so 00:00:00
        // appears only at 0. Hours are not capped; 90000 s shows 25:00:00.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown that was running or stopped before the view left the window.
        if (mEndAt != 0) {
            restart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending tick is removed; mEndAt and mRunning stay as they were so
        // onAttachedToWindow can resume.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
