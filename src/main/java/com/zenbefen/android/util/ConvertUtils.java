/*
 * Turns loosely typed values into numbers and booleans, falling back to a default when the text is
 * empty or cannot be parsed. Each converter first runs the value through clean, so any object is
 * read by its toString text with surrounding whitespace removed, and null behaves like an empty
 * string. A few helpers for strings, rounding and bitmap decoding sit alongside.
 */
package com.zenbefen.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类型转换：配置和接口里的值都是字符串，这里转成数字/布尔值，转不了时返回默认值。
 */
public class ConvertUtils {

    /** 去掉空白，null 当作空串 */
    private static String clean(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int defaultValue) {
        String str = clean(value);
        if (str.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // "12.0" 之类的小数取整数部分
            try {
                // Text that is not a plain integer is read as a double and truncated toward zero.
                // "12.9" gives 12, "-3.9" gives -3 and "1e3" gives 1000, while a value beyond the
                // int range saturates, so "3000000000" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static long toLong(Object value) {
        long defaultValue = 0L;
        String str = clean(value);
        if (str.length() == 0) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            try {
                // Same truncating fallback as toInt, with 0 as the fixed default.
                return (long) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float defaultValue) {
        String str = clean(value);
        if (str.length() == 0) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(Object value) {
        double defaultValue = 0d;
        String str = clean(value);
        if (str.length() == 0) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "1"、"true"、"yes"（不分大小写）以及非0的数字为 true，其余为 false
     */
    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    /**
     * 空值返回默认值
     */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String str = clean(value);
        if (str.length() == 0) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(str) || "yes".equalsIgnoreCase(str)) {
            return true;
        }
        // "false" and "no" are matched explicitly so they give false even when the default is
        // true.
        if ("false".equalsIgnoreCase(str) || "no".equalsIgnoreCase(str)) {
            return false;
        }
        try {
            // Remaining text is read as a number, so "0.0" gives false and "2" gives true. Text
            // that is not a number, such as "on", gives the default.
            return Double.parseDouble(str) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * null 转为空串
     */
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static float round(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        // Going through Float.toString keeps the short decimal form of the float, so 2.675f rounds
        // to 2.68 instead of being rounded from its longer binary expansion. A negative scale is
        // treated as 0, e.g. 3.6 gives 4.0. NaN and infinities return early because BigDecimal
        // cannot hold them.
        return new BigDecimal(Float.toString(value)).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 返回第一个不为空的字符串，都为空时返回空串
     */
    public static String outFirstNotEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                // TextUtils.isEmpty treats only null and "" as empty, so whitespace-only text
                // still counts as a value.
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
