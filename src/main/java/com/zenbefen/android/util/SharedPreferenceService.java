/*
 * Typed get and put access to the private hgl_preference file through a process-wide singleton.
 * getInstance turns the given Context into its application context and rebuilds the cached
 * instance when that context differs from the one it was built with. Each typed get returns the
 * default when the key is absent or holds a value of another type; every put and clear is written
 * with apply.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的通用 SharedPreferences（文件名 hgl_preference），按值的类型存取。
 */
public class SharedPreferenceService {

    private static final String NAME = "hgl_preference";

    private static SharedPreferenceService instance;

    /**
     * Kept only so getInstance can tell whether the cached instance belongs to the current
     * application context.
     */
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SharedPreferenceService(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同一个应用共用一个实例（应用重新创建时换成新的）
     */
    public static SharedPreferenceService getInstance(Context context) {
        // Falls back to the raw context when getApplicationContext returns null, and to CoreUtils'
        // context only when the argument itself is null.
        Context ctx = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (ctx == null) {
            ctx = CoreUtils.getContext();
        }
        synchronized (SharedPreferenceService.class) {
            // Identity comparison: a different context object, such as after the application is
            // recreated, rebuilds the instance, while a null ctx reuses whatever instance exists.
            if (instance == null || (ctx != null && instance.mContext != ctx)) {
                instance = new SharedPreferenceService(ctx);
            }
            return instance;
        }
    }

    public String get(String key, String defValue) {
        try {
            return mPreferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean get(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int get(String key, int defValue) {
        try {
            return mPreferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long get(String key, long defValue) {
        try {
            return mPreferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
