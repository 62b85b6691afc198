/*
 * Returns a grey "无主题" placeholder for posts without a title, with the colour span covering the
 * whole string; a new SpannableString is built on each call.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 列表标题用的带样式文字
 */
public class SpannableStringUtil {

    /**
     * 没有标题的帖子显示灰色的"无主题"
     */
    public static SpannableString showNoTheme(Context context) {
        SpannableString ss = new SpannableString("无主题");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
