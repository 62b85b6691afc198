/*
 * Draws a rounded bar along the bottom of the view that follows the pager. onPositionDataProvide
 * stores the title positions. Each onPageScrolled call picks the current and next titles, works
 * out their left and right edges by mode, interpolates both ends by the scroll offset, blends the
 * color and invalidates, so onDraw paints the rectangle. The rectangle starts empty, so nothing is
 * drawn before the first scroll event.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题下的线. 宽度三种方式: MODE_MATCH_EDGE 与标题同宽, MODE_WRAP_CONTENT 与文字同宽,
 * MODE_EXACTLY 固定宽度 (setLineWidth) 居中. 滑动时左右两端分别按 start/end 插值器移动.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * One shared evaluator blends the color for each page during scrolls.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private int mMode = MODE_MATCH_EDGE;
    /**
     * Using different curves for the left and right ends makes the two ends move at different
     * speeds during a scroll.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    /**
     * Distance in pixels from the view's bottom to the bar's bottom.
     */
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Stays null until setColors is called; after that, every scroll overrides the paint color.
     */
    private List<Integer> mColors;
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are 3dp high and 10dp wide, so at density 2 that is 6 and 20 pixels. The width
        // is used only in MODE_EXACTLY.
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing before the first scroll, while the rectangle still has zero width, and
        // whenever the height is zero or less.
        if (mLineRect.width() <= 0 || mLineHeight <= 0) {
            return;
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Clamps both indices into the list, so a position at the last title reuses that title as
        // next. For example, with 3 titles and position 2, next is also 2 and the bar stays put.
        int current = Math.min(mPositionDataList.size() - 1, Math.max(0, position));
        int next = Math.min(mPositionDataList.size() - 1, Math.max(0, position + 1));
        PositionData currentData = mPositionDataList.get(current);
        PositionData nextData = mPositionDataList.get(next);

        if (mColors != null && !mColors.isEmpty()) {
            // Colors cycle by page. With 2 colors, page 3 uses index 1 and page 4 uses index 0,
            // and the paint fades between them by positionOffset.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset, currentColor, nextColor));
        }

        float leftX, nextLeftX, rightX, nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = currentData.mLeft;
            nextLeftX = nextData.mLeft;
            rightX = currentData.mRight;
            nextRightX = nextData.mRight;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = currentData.mContentLeft;
            nextLeftX = nextData.mContentLeft;
            rightX = currentData.mContentRight;
            nextRightX = nextData.mContentRight;
        } else {
            leftX = currentData.mLeft + (currentData.width() - mLineWidth) / 2;
            nextLeftX = nextData.mLeft + (nextData.width() - mLineWidth) / 2;
            rightX = currentData.mLeft + (currentData.width() + mLineWidth) / 2;
            nextRightX = nextData.mLeft + (nextData.width() + mLineWidth) / 2;
        }
        // Each end moves from its current x toward its next x by its own interpolated fraction. At
        // offset 0.5 with linear curves, a left edge going from 140 to 240 lands at 190.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // Vertical placement reads the current view height, so the bar's bottom sits mYOffset
        // pixels above the view's bottom.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    /**
     * The bar follows scroll events only, so selection and state changes need no work.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show on
        // the next scroll.
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        // Rejects anything but the three mode constants. No redraw is requested, so the new mode
        // takes effect on the next scroll.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    /**
     * Like the other setters here, this only stores the value; the next onPageScrolled applies it.
     */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * 每页一种颜色, 循环使用; 一个颜色时线始终是这个颜色
     */
    public void setColors(Integer... colors) {
        // Sets the first color at once so the bar has a color before any scroll. An empty call
        // leaves the paint unchanged, and onPageScrolled then skips blending.
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator falls back to linear, so getInterpolation always has an object to
        // call.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
