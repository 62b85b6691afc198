/*
 * Stores boolean flags in the private sp_utils preferences file through one eagerly created
 * instance that holds no Context. A key holding a non-boolean value reads back as the default.
 * Writes use apply, which updates memory at once and disk asynchronously.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 不需要 Context 的简单设置存储（文件名 sp_utils），用于开关类的值。
 */
public class SPUtils {

    private static final String NAME = "sp_utils";

    private static final SPUtils instance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return instance;
    }

    /** 每次从当前应用取，应用重新创建后也能用 */
    private SharedPreferences prefs() {
        return CoreUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
