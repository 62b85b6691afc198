/*
 * Generates strings of random decimal digits from one shared SecureRandom.
 */
package com.zenbefen.android.util.security;

import java.security.SecureRandom;

/**
 * 安全相关的小工具。
 */
public class SecurityUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length 位随机数字组成的字符串（用作请求头里的随机串）
     */
    public static String getRandomData(int length) {
        // A zero or negative length gives an empty string. Math.max keeps the capacity
        // non-negative, because StringBuilder rejects a negative one.
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
