/*
 * One static check for strings that carry no usable value.
 */
package com.zenbefen.android.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串、只有空白或字符串 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        // Trimming happens before the comparison, so " NULL " counts as empty too.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
