package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色工具：解析配置里的颜色字符串
 * 支持 "#rrggbb"、"#aarrggbb"、"#rgb"，以及不带 # 的写法和 "rgba(r,g,b,a)"。
 */
public class ColorUtil {

    /**
     * 解析颜色，解析不了时返回黑色
     */
    public static int getColor(String color) {
        return getColor(color, Color.BLACK);
    }

    /**
     * Null, empty or unparseable input gives def. Any exception from parsing is caught, including
     * an "rgb(...)" with fewer than three parts.
     */
    public static int getColor(String color, int def) {
        if (TextUtils.isEmpty(color)) {
            return def;
        }
        String value = color.trim();
        try {
            if (value.startsWith("rgb")) {
                return parseRgb(value);
            }
            // Bare hex such as "ff0000" gets a leading # so that Color.parseColor accepts it.
            if (!value.startsWith("#")) {
                value = "#" + value;
            }
            // #rgb 简写展开为 #rrggbb
            if (value.length() == 4) {
                char r = value.charAt(1), g = value.charAt(2), b = value.charAt(3);
                // For example, "#f0a" becomes "#ff00aa".
                value = "#" + r + r + g + g + b + b;
            }
            return Color.parseColor(value);
        } catch (Exception e) {
            return def;
        }
    }

    private static int parseRgb(String value) {
        String inner = value.substring(value.indexOf('(') + 1, value.lastIndexOf(')'));
        String[] parts = inner.split(",");
        int r = Integer.parseInt(parts[0].trim());
        int g = Integer.parseInt(parts[1].trim());
        int b = Integer.parseInt(parts[2].trim());
        int a = 255;
        if (parts.length > 3) {
            float f = Float.parseFloat(parts[3].trim());
            // Alpha up to 1 is read as a fraction and larger values as 0-255. So 0.5 gives 128, 1
            // gives 255, and 128 stays 128.
            a = f <= 1f ? Math.round(f * 255) : Math.round(f);
        }
        return Color.argb(a, r, g, b);
    }

    /**
     * 改变颜色透明度
     *
     * @param alpha 0-255
     */
    public static int changeAlpha(int color, int alpha) {
        // Out-of-range alpha is clamped, so 300 becomes 255 and -5 becomes 0.
        alpha = Math.max(0, Math.min(255, alpha));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
