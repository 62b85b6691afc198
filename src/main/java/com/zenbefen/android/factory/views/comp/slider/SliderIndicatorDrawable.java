package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 轮播图指示器圆点
 * Fills its bounds with one colour: a circle when the bounds are square, a pill when the selected
 * dot is given a wider layout (the ends stay round, radius = half the shorter side).
 */
public class SliderIndicatorDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Kept only for getColor. setAlpha and setColorFilter change the paint but not this value.
     */
    private int mColor;

    public SliderIndicatorDrawable(int color) {
        mColor = color;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    /**
     * 获取指定颜色的圆点
     */
    public static Drawable getDotDrawable(int color) {
        return new SliderIndicatorDrawable(color);
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Nothing is drawn until real bounds have been set.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        mRect.set(bounds);
        // The radius is half the shorter side. 8x8 bounds give a circle of radius 4; 20x8 bounds
        // give a pill with radius-4 round ends.
        float radius = Math.min(mRect.width(), mRect.height()) / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the round shape stays transparent and
        // the alpha can be changed.
        return PixelFormat.TRANSLUCENT;
    }
}
