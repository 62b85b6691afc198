package com.zenbefen.android.factory.util;

import android.view.View;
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
}
