/*
 * Builds the loading and failure overlays once per page, tints both with the global background
 * colour, and adds them above a parent's existing children. The static show helpers switch among
 * three states (loading, content, failure). Each first hides the other two views without animation
 * and then shows the target, optionally with a fade-in. Views passed to them may be null, which is
 * ignored.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.ListStateViews;

/**
 * 基类共用的"加载中"和"加载失败"两个视图（由 ListStateViews 建），以及三种状态（加载中 / 内容 / 失败）的切换。
 * 两个视图都盖在内容区上面，开始时都隐藏。
 */
class LoadingViews {
    final LinearLayout requestLayout;
    final LinearLayout failureLayout;
    final TextView retryText;

    LoadingViews(Context context) {
        // 与页面背景同色（全局配置 globalBackground，默认白色）
        int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        requestLayout = ListStateViews.loading(context);
        requestLayout.setBackgroundColor(bg);
        failureLayout = ListStateViews.failure(context, null);
        failureLayout.setBackgroundColor(bg);
        // Relies on the failure view having a TextView at index 0. Any other child type there
        // makes the cast throw ClassCastException.
        retryText = (TextView) failureLayout.getChildAt(0);
    }

    /**
     * 加到给定的布局里（盖在已有子View上面）
     */
    void attachTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        // Removing both views from any earlier parent lets attachTo be called again, even with a
        // new parent, without addView rejecting a view that already has a parent.
        detach(requestLayout);
        detach(failureLayout);
        parent.addView(requestLayout, params);
        // The failure view gets its own copy so the two views never share one LayoutParams object.
        // It is added last, so it draws above the loading view.
        parent.addView(failureLayout, copy(params));
    }

    /**
     * Keeps the most specific type it knows: RelativeLayout params keep their rules, and other
     * MarginLayoutParams come back as plain MarginLayoutParams with margins. Anything else keeps
     * only width and height.
     */
    private static ViewGroup.LayoutParams copy(ViewGroup.LayoutParams params) {
        if (params instanceof android.widget.RelativeLayout.LayoutParams) {
            return new android.widget.RelativeLayout.LayoutParams((android.widget.RelativeLayout.LayoutParams) params);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        return new ViewGroup.LayoutParams(params);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static void show(View view, boolean visible, boolean anim) {
        if (view == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Returning early when the visibility already matches means repeated calls do not restart
        // the fade. Hidden means GONE, so the view takes no layout space.
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        // The fade runs from 0 to 1 over 300 ms, and only when the view is becoming visible with
        // anim true.
        if (visible && anim) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }

    static void showProgress(View request, View failure, View content, boolean anim) {
        // Example: on a page in the loading state, showContent(req, fail, content, true) hides req
        // at once and fades content in. Only the target ever animates.
        show(failure, false, false);
        show(content, false, false);
        show(request, true, anim);
    }

    static void showContent(View request, View failure, View content, boolean anim) {
        show(request, false, false);
        show(failure, false, false);
        show(content, true, anim);
    }

    static void showFailure(View request, View failure, View content, boolean anim) {
        show(request, false, false);
        show(content, false, false);
        show(failure, true, anim);
    }
}
