/*
 * A RecyclerView that measures its height against an AT_MOST bound of Integer.MAX_VALUE >> 2, so
 * it takes the full height of its content; the width spec is passed on unchanged.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不滚动的 RecyclerView：按全部内容的高度测量，放在可滚动的页面里
 */
public class NoScrollerRecyclerView extends RecyclerView {

    public NoScrollerRecyclerView(Context context) {
        super(context);
    }

    public NoScrollerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting by 2 keeps the size inside the 30 bits that MeasureSpec leaves after its two
        // mode bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
