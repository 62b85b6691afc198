/*
 * Wraps android.util.Log so every call passes through tag() and msg(). A null or empty tag falls
 * back to the shared default TAG, and a null message is printed as the text null.
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * 日志输出，空消息也能打印；只带一个参数时使用默认 TAG。
 */
public class LogUtil {

    private static final String TAG = "HGL";

    private static String msg(Object msg) {
        return msg == null ? "null" : String.valueOf(msg);
    }

    private static String tag(String tag) {
        // A tag of length zero counts as missing, so d("", m) logs under TAG.
        return tag == null || tag.length() == 0 ? TAG : tag;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg(msg));
    }

    /** 与 d 相同 */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
