package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 详情音频播放条 样式二: 浅蓝底
 */
public class NewAudioViewStyle2Layout extends NewAudioViewLayout {

    public NewAudioViewStyle2Layout(Context context, SharedPreferenceService preferenceService, String id) {
        super(context, preferenceService, id);
    }

    /**
     * Idle background: the opaque light blue of this style.
     */
    @Override
    public void resetBg() {
        setBackgroundColor(0xffeef3fb);
    }

    /**
     * Highlighted background: a deeper opaque blue than the idle one.
     */
    @Override
    public void setBg() {
        setBackgroundColor(0xffdde7f7);
    }
}
