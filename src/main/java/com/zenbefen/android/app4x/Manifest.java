/*
 * Holds custom permission names as compile-time string constants in a nested permission class, so
 * code can refer to each permission by field instead of repeating its text. Every field is a
 * public static final String, and the class has no behavior.
 */
package com.zenbefen.android.app4x;

public final class Manifest {
    public static final class permission {
        public static final String longyan = "getui.permission.GetuiService.com.hoge.android.app.longyan";
        public static final String PROCESS_PUSH_MSG = "com.zenbefen.android.app.longyan.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.zenbefen.android.app.longyan.permission.PUSH_PROVIDER";
        public static final String MESSAGE = "com.zenbefen.android.app.longyan.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zenbefen.android.app.longyan.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "com.zenbefen.android.app.longyan.permission.C2D_MESSAGE";
        public static final String PUSH_WRITE_PROVIDER = "com.zenbefen.android.app.longyan.permission.PUSH_WRITE_PROVIDER";
    }
}
