package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 详情页音频播放状态的存储 (播放状态、进度、各文稿里音频的位置)
 */
public class AudioSharedPreference {
    private static AudioSharedPreference instance;
    private SharedPreferences mPreferences;

    private AudioSharedPreference(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("news_detail_audio", Context.MODE_PRIVATE);
    }

    public static synchronized AudioSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSharedPreference(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }
}
