/*
 * Builds theme-coloured tints and drawables for the player controls. getShapeDrawable is the
 * building block, a GradientDrawable filled with one colour and rounded by cornerRadius. The other
 * builders wrap such shapes, or a resource drawable, in a StateListDrawable whose checked entry
 * carries the theme colour and whose empty state set is the fallback.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

/**
 * 播放器界面的主题色: 进度条、开关和按钮的背景
 */
public class VideoPlayerUtil {

    /**
     * Tints both the played part of the track and the thumb with the same colour; the background
     * track keeps its own.
     */
    public static void setSeekBarColor(SeekBar seekBar, int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
    }

    /** 圆角底色 */
    public static Drawable getShapeDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /** 开关: 打开时主题色, 关闭时灰色 */
    public static Drawable getCornerDrawable(int cornerRadius, int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, getShapeDrawable(color, cornerRadius));
        drawable.addState(new int[]{}, getShapeDrawable(Color.parseColor("#999999"), cornerRadius));
        return drawable;
    }

    /** 竖屏的弹幕开关: 打开时主题色描边 */
    public static Drawable getLiveCornerDrawable(int cornerRadius, int color) {
        GradientDrawable checked = new GradientDrawable();
        // Both states share the same translucent black fill; only the checked one gets a 2-pixel
        // stroke in the theme colour.
        checked.setColor(Color.parseColor("#66000000"));
        checked.setStroke(2, color);
        checked.setCornerRadius(cornerRadius);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, getShapeDrawable(Color.parseColor("#66000000"), cornerRadius));
        return drawable;
    }

    /** 选中时把图染成主题色, 没选中时原样 */
    public static Drawable getDrawable(Context context, int resId, int color) {
        Drawable normal = ContextCompat.getDrawable(context, resId);
        // mutate gives this copy its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource, including normal.
        Drawable checked = ContextCompat.getDrawable(context, resId).mutate();
        checked.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
