package com.zenbefen.android.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角纯色背景 (搜索框、轮播指示点等)
 */
public class ShapeUtil {

    /**
     * @param radius 圆角 (px); 比控件半边大时就是圆形/胶囊形
     */
    public static Drawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }
}
