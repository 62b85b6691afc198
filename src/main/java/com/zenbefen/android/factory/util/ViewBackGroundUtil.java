package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的控件背景
 */
public class ViewBackGroundUtil {

    /**
     * 圆角矩形背景
     *
     * @param radius      圆角（px）
     * @param fillColor   填充色
     * @param strokeWidth 边框宽（px），0 为无边框
     * @param strokeColor 边框色
     */
    public static Drawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius, in px, applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A width of 0 or less draws no border, and strokeColor is ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
