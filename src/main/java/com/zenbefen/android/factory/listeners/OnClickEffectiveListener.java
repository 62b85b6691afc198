/*
 * Click listener that uses the monotonic elapsedRealtime clock to drop rapid repeat clicks and
 * forwards the rest to onClickEffective. Its state belongs to each listener instance.
 */
package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击: 距上一次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略,
 * 有效的点击交给 onClickEffective.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    // 上一次有效点击的时间, 负数表示还没有点过
    private long lastClickTime = -1;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 5000, 5600 and 6000 ms are passed, ignored and passed; the ignored
        // click does not move the window.
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }
}
