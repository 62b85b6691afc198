/*
 * Fluent wrapper that sets a view's translation immediately; each setter returns the same wrapper
 * so calls can be chained.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * 移动视图的小工具: ViewAnimator.putOn(view).translationY(y). 直接设位置, 不做动画.
 */
public class ViewAnimator {
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        // A null view is accepted and each call then does nothing, so callers need not check for
        // null.
        if (view != null) {
            view.setTranslationX(x);
        }
        return this;
    }

    public ViewAnimator translationY(float y) {
        if (view != null) {
            view.setTranslationY(y);
        }
        return this;
    }
}
