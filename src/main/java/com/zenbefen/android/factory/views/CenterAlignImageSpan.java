/*
 * Image span whose drawable is drawn vertically centred on the text line's ascent-to-descent band
 * instead of on the baseline.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 span (列表信息行里的"直播/预告/回看"标签).
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字行的中线上下对齐图片的中线
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // The bounds' bottom serves as the image height. Example: baseline 40, ascent -30, descent
        // 8 gives a midpoint of 29; a 20 px image is shifted to 19, so it spans 19 to 39. save and
        // restore keep the translation from affecting later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
