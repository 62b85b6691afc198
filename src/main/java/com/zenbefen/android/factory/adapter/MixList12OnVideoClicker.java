package com.zenbefen.android.factory.adapter;

import android.os.SystemClock;
import android.view.View;

/**
 * 列表视频封面的点击: 点击的视图(封面图, tag 里是 ListVideoBean)和承载它的布局一起交给宿主,
 * 宿主按布局的位置和大小把播放器盖上去. 1 秒内的重复点击被忽略.
 */
public abstract class MixList12OnVideoClicker implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * -1 means no click yet, so the first click always passes.
     */
    private long lastClickTime = -1;

    /**
     * @param view 承载封面的布局(封面的父视图), 播放器按它的位置和大小显示
     * @param v    被点击的封面, getTag() 为 ListVideoBean
     */
    public abstract void onClickEffective(View view, View v);

    @Override
    public void onClick(View v) {
        // Uses elapsedRealtime, so changing the wall clock cannot block clicks.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        // Falls back to the clicked view when its parent is not a View.
        View container = v.getParent() instanceof View ? (View) v.getParent() : v;
        onClickEffective(container, v);
    }
}
