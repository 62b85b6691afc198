/*
 * Countdown text that splits whole days out of the remaining time and shows them before the
 * hours:minutes:seconds part.
 */
package com.zenbefen.android.factory.view.countdownview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 积分商城限时抢购的倒计时：超过一天时显示天数（x天 时:分:秒）
 */
public class MyCountdownView extends CountdownView {

    public MyCountdownView(Context context) {
        super(context);
    }

    public MyCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateShow(long millis) {
        // Same round-up as the base class. Example: 90061000 ms is 90061 s, which gives 1 day and
        // 01:01:01, so the text is "1天 01:01:01"; under one day only the clock part is shown.
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        setText(days > 0 ? days + "天 " + time : time);
    }
}
