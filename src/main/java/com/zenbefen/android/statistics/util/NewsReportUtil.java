/*
 * Static helpers shared by the statistics adapters: lenient value conversion, random strings from
 * a SecureRandom, the app's version name and a SHA-1 based request signature.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 统计上报公用方法：取值转换、随机串、版本号、请求签名
 */
public class NewsReportUtil {

    /**
     * 62 letters and digits; each random character is picked uniformly from them.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 任意值转字符串，null 为 ""
     */
    public static String toString(Object value) {
        // Also trims, so " 5 " becomes "5".
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * 任意值转 int，不能转换时为 0（"12.0" 这类按数值取整）
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        // Numbers are truncated by intValue, e.g. 12.9 becomes 12.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String str = String.valueOf(value).trim();
        if (str.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal text: "12.7" gives 12 and "-3.9" gives -3; values beyond
                // the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * 由字母和数字组成的随机串
     *
     * @param length 长度
     */
    public static String getRandomData(int length) {
        // A zero or negative length gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 当前应用版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 请求签名：sha1(appId&appKey&versionName&random) 的十六进制小写串再做 Base64（与 Util.getXXRequestHeaders 同一做法）
     */
    public static String signature(String appId, String appKey, String randomStr, String versionName) {
        // versionName comes before randomStr, unlike the parameter order; ids a, b, version 1.0
        // and random r give "a&b&1.0&r".
        String source = toString(appId) + "&" + toString(appKey) + "&" + toString(versionName) + "&" + toString(randomStr);
        String digest = sha1Hex(source);
        // The 40-character hex text is encoded rather than the 20 raw digest bytes, so the result
        // is 56 characters with no line break.
        return Base64.encodeToString(digest.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * sha1 十六进制小写
     */
    public static String sha1Hex(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = md.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff prints negative bytes as two hex digits, e.g. -1 as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
