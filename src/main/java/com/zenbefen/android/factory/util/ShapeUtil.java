/*
 * Builds a state-list background for segmented radio buttons from two colours and per-corner radii
 * in dp. The checked and pressed states share the filled drawable. The default state uses the
 * normal fill with a checkedColor border, so every state keeps the same outline.
 */
package com.zenbefen.android.factory.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 分段按钮 (RadioButton 组) 的背景: 未选中时 normalColor 填充、checkedColor 描边,
 * 选中时 checkedColor 填充.
 */
public class ShapeUtil {
    private static final int STROKE_DP = 1;

    /** 直角的分段按钮背景 */
    public static Drawable getDrawable(int normalColor, int checkedColor) {
        return getDrawable(normalColor, checkedColor, 0, 0, 0, 0);
    }

    /**
     * 分段按钮背景, 圆角 (dp) 依次为左上、左下、右上、右下: 第一个按钮 (5,5,0,0) 圆左边,
     * 最后一个 (0,0,5,5) 圆右边
     */
    public static Drawable getDrawable(int normalColor, int checkedColor, int topLeft, int bottomLeft, int topRight,
                                       int bottomRight) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // GradientDrawable takes eight values as x/y pairs, clockwise from top-left, so the
        // parameter order (top-left, bottom-left, top-right, bottom-right) is rearranged here.
        float[] radii = new float[]{
                topLeft * density, topLeft * density,
                topRight * density, topRight * density,
                bottomRight * density, bottomRight * density,
                bottomLeft * density, bottomLeft * density};
        // At least 1 px: density 0.75 rounds to 1, and density 3 gives 3.
        int stroke = Math.max(1, Math.round(STROKE_DP * density));

        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadii(radii);
        checked.setColor(checkedColor);
        checked.setStroke(stroke, checkedColor);

        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadii(radii);
        normal.setColor(normalColor);
        normal.setStroke(stroke, checkedColor);

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the empty catch-all state has to be
        // added last.
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{android.R.attr.state_pressed}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
