/*
 * Replaces the row of labels with a SeekBar whose positions map to the same indexes 0 to 3; select
 * runs only when a drag ends, not on every progress change.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;

/**
 * 详情页字号选择样式二: 拖动条分四档
 */
public class X5FontPopWindowStyle2 extends X5FontPopWindow {

    public X5FontPopWindowStyle2(Context context, INewsDetailCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected View createContent(int fontSize) {
        SeekBar seekBar = new SeekBar(mContext);
        // A max of FONT_NAMES.length - 1 = 3 gives four positions, 0 to 3; progress is set after
        // max so that fontSize is clamped to that range.
        seekBar.setMax(FONT_NAMES.length - 1);
        seekBar.setProgress(fontSize);
        seekBar.setBackgroundColor(0xffffffff);
        seekBar.setPadding(Util.dip2px(30), Util.dip2px(20), Util.dip2px(30), Util.dip2px(20));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                select(seekBar.getProgress());
            }
        });
        return seekBar;
    }
}
