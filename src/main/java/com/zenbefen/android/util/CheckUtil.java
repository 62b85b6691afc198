package com.zenbefen.android.util;

import java.util.regex.Pattern;

/**
 * 输入检查
 */
public class CheckUtil {

    // 大陆手机号: 1 开头, 第二位 3-9, 共 11 位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号 (前后空白不算), null 不是
     */
    public static boolean checkPHONE(String phone) {
        // The input is trimmed first, so " 13812345678 " passes even though the pattern allows no
        // spaces.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
