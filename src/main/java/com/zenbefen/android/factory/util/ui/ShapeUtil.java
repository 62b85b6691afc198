/*
 * Builds GradientDrawable backgrounds in code: rounded rectangles with a solid fill, an optional
 * stroke, per-corner radii or a gradient in one of two directions. It also builds a ColorStateList
 * for tab text. The stroke overload builds on the solid-fill one, and both per-corner methods
 * share radii to expand four corner values into the eight-entry array GradientDrawable expects.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的形状背景 (圆角、描边、渐变) 和选中/未选中的文字颜色.
 */
public class ShapeUtil {

    /**
     * 圆角矩形, 纯色填充
     *
     * @param radius 圆角 (px)
     */
    public static Drawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    /**
     * 圆角矩形, 填充加描边
     *
     * @param radius      圆角 (px)
     * @param fillColor   填充色 (0 为透明)
     * @param strokeWidth 描边宽 (px), 0 为无描边
     */
    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        // The cast holds because the solid-fill overload always returns a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getDrawable(radius, fillColor);
        // A width of 0 or less leaves the drawable without a stroke.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * 四个角各自的圆角 (px, 依次左上、右上、右下、左下), 纯色填充
     */
    public static Drawable getRoundDrawable(int fillColor, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        return drawable;
    }

    /**
     * 四个角各自圆角的渐变
     *
     * @param orientation 1 从左到右, 2 从上到下, 其它值从上到下
     * @param colors      渐变色, 至少两个
     */
    public static Drawable getRoundDrawable(int orientation, int[] colors, int topLeft, int topRight, int bottomRight,
                                            int bottomLeft) {
        // Only 1 gives LEFT_RIGHT; any other value, including 0 or 2, gives TOP_BOTTOM.
        GradientDrawable.Orientation o = orientation == 1 ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable drawable = new GradientDrawable(o, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        return drawable;
    }

    /**
     * Each corner takes an x and a y radius, so radii(4, 4, 0, 0) yields {4,4,4,4,0,0,0,0}:
     * rounded top corners and square bottom ones.
     */
    private static float[] radii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    /**
     * 选中 (checked / selected) 时 checkedColor, 否则 normalColor
     */
    public static ColorStateList getTabTextColor(int normalColor, int checkedColor) {
        // States are matched in order and the first match wins. The empty set matches every state,
        // so it must stay last or it would hide the checked and selected colours.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        return new ColorStateList(states, new int[]{checkedColor, checkedColor, normalColor});
    }
}
