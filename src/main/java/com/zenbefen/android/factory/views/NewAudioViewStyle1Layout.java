package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 详情音频播放条 样式一: 浅灰底
 */
public class NewAudioViewStyle1Layout extends NewAudioViewLayout {

    public NewAudioViewStyle1Layout(Context context, SharedPreferenceService preferenceService, String id) {
        super(context, preferenceService, id);
    }

    /**
     * Idle background: the opaque light grey named in the class note.
     */
    @Override
    public void resetBg() {
        setBackgroundColor(0xfff5f5f5);
    }

    /**
     * Highlighted background: opaque white, set apart from the grey idle state.
     */
    @Override
    public void setBg() {
        setBackgroundColor(0xffffffff);
    }
}
