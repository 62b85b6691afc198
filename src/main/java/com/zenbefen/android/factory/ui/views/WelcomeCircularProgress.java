/*
 * Draws a round countdown badge: a filled circle, an arc whose sweep is progress over max, and
 * optional centred text. Each setter stores its value, updates the matching Paint and calls
 * refresh. refresh invalidates directly on the main thread and posts the invalidation from any
 * other thread, so a timer thread can push progress. onMeasure asks for 40dp a side unless the
 * parent decides the size, and onDraw fits everything into the padded content box.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenbefen.android.app4x.R;

/**
 * 启动页广告跳过按钮的倒计时圆环
 * A filled round background with a ring that fills clockwise from the top as the progress goes
 * from 0 to the max (the ad time in ms). The "skip" label is normally a TextView laid over the
 * ring (ad_jump1 on the welcome page); a text given with app:wcp_text or setText is drawn in the
 * middle instead.
 */
public class WelcomeCircularProgress extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    /**
     * volatile because setProgress may run on a timer thread while onDraw reads the value on the
     * main thread; kept within 0..maxProgress.
     */
    private volatile int progress = 0;
    private volatile int maxProgress = 100;
    private int progressColor = Color.RED;
    private int backgroundColor = 0x90000000;
    private float ringWidth;
    private String text;

    public WelcomeCircularProgress(Context context) {
        this(context, null);
    }

    public WelcomeCircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are a 2dp ring and 12sp white text; each XML attribute below replaces its
        // default only when it is set.
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        int textColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WelcomeCircularProgress);
            progressColor = a.getColor(R.styleable.WelcomeCircularProgress_wcp_progressColor, progressColor);
            backgroundColor = a.getColor(R.styleable.WelcomeCircularProgress_wcp_backgroundColor, backgroundColor);
            ringWidth = a.getDimension(R.styleable.WelcomeCircularProgress_wcp_ringWidth, ringWidth);
            text = a.getString(R.styleable.WelcomeCircularProgress_wcp_text);
            textSize = a.getDimension(R.styleable.WelcomeCircularProgress_wcp_textSize, textSize);
            textColor = a.getColor(R.styleable.WelcomeCircularProgress_wcp_textColor, textColor);
            a.recycle();
        }
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(backgroundColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStrokeWidth(ringWidth);
        mRingPaint.setColor(progressColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped so the arc never passes a full turn or goes backwards, e.g. with max 5000 a
        // value of 6000 becomes 5000 and -1 becomes 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        refresh();
    }

    /**
     * @param maxProgress 总进度 (<= 0 is taken as 1)
     */
    public void setMaxProgress(int maxProgress) {
        // A max of 0 or below becomes 1, so the division in onDraw never divides by zero; progress
        // is pulled down when the new max is smaller than it.
        this.maxProgress = maxProgress > 0 ? maxProgress : 1;
        if (progress > this.maxProgress) {
            progress = this.maxProgress;
        }
        refresh();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        mRingPaint.setColor(progressColor);
        refresh();
    }

    /**
     * 设置圆形背景色 (the name is the one the welcome page calls)
     */
    public void setBacgroundColor(int color) {
        this.backgroundColor = color;
        mBgPaint.setColor(color);
        refresh();
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        refresh();
    }

    private void refresh() {
        // invalidate may only be called on the UI thread; postInvalidate queues the same redraw
        // from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 40dp under UNSPECIFIED, takes the smaller of 40dp and the limit under
        // AT_MOST, and uses the given size under EXACTLY.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int w = resolveSize(defaultSize, widthMeasureSpec);
        int h = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding as large as the view leaves no box to draw in.
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(cx, cy, radius, mBgPaint);

        // A stroke is centred on its path, so the radius is pulled in by half the ring width to
        // keep the ring inside the circle, e.g. radius 60px and ring 6px put the arc at 57px with
        // its outer edge at 60px.
        float ringRadius = radius - ringWidth / 2f;
        mArcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        // e.g. progress 1500 of max 6000 gives 90 degrees; the start angle -90 is the top of the
        // circle and a positive sweep runs clockwise.
        float sweep = 360f * progress / maxProgress;
        if (sweep > 0) {
            canvas.drawArc(mArcRect, -90, sweep, false, mRingPaint);
        }

        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean from cy puts the
            // middle of the glyphs on the circle centre.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, cx, baseline, mTextPaint);
        }
    }
}
