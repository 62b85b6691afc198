/*
 * Left-text, right-image row with a fixed 110 x 75 dp image.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * 左文右图的条目 (cssid 1、2、4, 也是没有对应条目类时的默认), 图片 110x75dp
 */
public class Harvest6ViewHolder1 extends Harvest6BaseHolder {

    public Harvest6ViewHolder1(Context context, ViewGroup parent) {
        super(context, R.layout.harvest6_item_view1, parent);
        // A non-zero imgWidth makes setImageSize keep this fixed size instead of applying the
        // full-width 16:9 default.
        imgWidth = SizeUtils.dp2px(110);
        imgHeight = SizeUtils.dp2px(75);
    }
}
