package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * <p>文件描述：视频活动视图工具类</p>
 */
public class AnchorShowUtil {

    /**
     * 显示直播状态：状态标记图和状态文字
     */
    public static void setItemStatus(View statusView, View statusSign, TextView statusTv, String statusText, int signRes) {
        Util.setVisibility(statusView, View.VISIBLE);
        if (statusSign != null) {
            statusSign.setBackgroundResource(signRes);
        }
        Util.setTextView(statusTv, statusText);
    }

    /**
     * 淡入动画, 时长 duration 毫秒
     */
    public static Animation getShowAlphaAnimation(int duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 弹出软键盘
     */
    public static void showViewSoftkeyborad(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
