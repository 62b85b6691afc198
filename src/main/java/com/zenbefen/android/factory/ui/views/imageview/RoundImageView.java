/*
 * Image view clipped either to rounded corners or to a circle before ImageView draws into it. The
 * corner radius is given in dp, stored in pixels and applied in onDraw. In circle mode onMeasure
 * also makes the view square, which is why switching type requests a new layout as well as a
 * redraw.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角或圆形 ImageView: setType(TYPE_ROUND) 时按 setBorderRadius 的圆角 (dp) 裁剪,
 * setType(TYPE_CIRCLE) 时按内切圆裁剪.
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    private static final int DEFAULT_RADIUS_DP = 10;

    private int mType = TYPE_ROUND;
    /**
     * Corner radius in pixels, converted from dp by dp2px; used only in TYPE_ROUND.
     */
    private int mBorderRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts at 10dp, e.g. 30px at density 3.
        mBorderRadius = dp2px(DEFAULT_RADIUS_DP);
    }

    private int dp2px(float dp) {
        // Rounded to the nearest pixel, e.g. 10dp at density 1.5 gives 15px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** 圆角 (dp) */
    public void setBorderRadius(int radiusDp) {
        int px = dp2px(radiusDp);
        // Redraws only when the pixel radius actually changes.
        if (px != mBorderRadius) {
            mBorderRadius = px;
            invalidate();
        }
    }

    /** TYPE_CIRCLE 或 TYPE_ROUND, 其它值按 TYPE_ROUND */
    public void setType(int type) {
        int t = type == TYPE_CIRCLE ? TYPE_CIRCLE : TYPE_ROUND;
        if (t != mType) {
            mType = t;
            // Circle mode changes the measured size, so a new layout is needed and not just a
            // redraw.
            requestLayout();
            invalidate();
        }
    }

    public int getType() {
        return mType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mType == TYPE_CIRCLE) {
            // 圆形时宽高取小的一边
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        mClipPath.reset();
        if (mType == TYPE_CIRCLE) {
            // The inscribed circle of the view; in circle mode onMeasure has already made width
            // and height equal.
            mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            // The same pixel radius is used on both axes, so corners are quarter circles.
            mClipPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
        }
        // Saving and restoring to this count removes the clip again after the image is drawn.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
