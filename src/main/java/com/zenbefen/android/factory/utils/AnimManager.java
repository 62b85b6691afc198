/*
 * Supplies translate animations for the share screen through one shared instance. The instance
 * holds no state, and each call returns a new animation.
 */
package com.zenbefen.android.factory.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 分享界面用的动画
 */
public class AnimManager {
    private static final AnimManager INSTANCE = new AnimManager();

    public static AnimManager get() {
        return INSTANCE;
    }

    /**
     * 按自身宽高比例平移 (如 fromX 为 8 表示从 8 倍自身宽度处移来)
     */
    public Animation getRelativeSelfTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // The duration is in milliseconds, as TranslateAnimation expects.
        animation.setDuration(duration);
        return animation;
    }
}
