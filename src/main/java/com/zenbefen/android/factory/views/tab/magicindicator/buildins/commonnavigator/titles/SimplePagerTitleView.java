/*
 * A single-line, centered text title with 10dp side padding. It switches color, alpha and,
 * optionally, background between the selected and normal states. A flag records the selection
 * state so the color and alpha setters can apply at once to the matching state. It also reports
 * where its text sits within itself, so other views can line up with the text.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字标题: 选中时用选中色, 否则用普通色. 设置了选中/普通背景色时 (栏目条不画下划线时) 背景也随之切换.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * Alpha for unselected titles; a selected title is always fully opaque.
     */
    protected float mNormalAlpha = 1.0f;
    private int mCheckedBackground, mNormalBackground;
    /**
     * These flags record whether each background was given, so an unset one leaves the view's
     * background alone instead of painting color 0.
     */
    private boolean mHasCheckedBackground, mHasNormalBackground;
    private boolean mSelected;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mSelected = true;
        setTextColor(mSelectedColor);
        setAlpha(1.0f);
        if (mHasCheckedBackground) {
            setBackgroundColor(mCheckedBackground);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mSelected = false;
        setTextColor(mNormalColor);
        setAlpha(mNormalAlpha);
        if (mHasNormalBackground) {
            setBackgroundColor(mNormalBackground);
        }
    }

    /**
     * No progress effect here; subclasses add the fades and scaling.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public boolean isTitleSelected() {
        return mSelected;
    }

    @Override
    public int getContentLeft() {
        return getLeftOfText();
    }

    @Override
    public int getContentTop() {
        // Text height is the font's top-to-bottom span, centered vertically in the view. For
        // example, a height of 40 and a span of 20 give a top of 10 and a bottom of 30.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        // Adds the full, unclamped text width to the left edge.
        return getLeftOfText() + (int) textWidth();
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    private int getLeftOfText() {
        // 文字居中: 左边 = 可用区域中点 - 文字宽度一半
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        // Clamping the width to the inner area keeps the left edge at the padding when text is too
        // wide. For example, width 120 with padding 10 on each side and text 60 gives 10 + (100 -
        // 60) / 2 = 30.
        return getPaddingLeft() + (int) ((inner - Math.min(textWidth(), inner)) / 2);
    }

    private float textWidth() {
        CharSequence text = getText();
        if (text == null) {
            // Null text counts as zero width.
            return 0;
        }
        Rect bound = new Rect();
        getPaint().getTextBounds(text.toString(), 0, text.length(), bound);
        // getTextBounds covers the drawn glyphs and measureText the advance width, and the larger
        // of the two is used.
        return Math.max(bound.width(), getPaint().measureText(text.toString()));
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        // Repaints the text only when the title is selected; otherwise the new color waits for the
        // next onDeselected.
        mSelectedColor = selectedColor;
        if (mSelected) {
            setTextColor(selectedColor);
        }
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        if (!mSelected) {
            setTextColor(normalColor);
        }
    }

    /**
     * 未选中时的透明度
     */
    public void setNormalAlpha(float normalAlpha) {
        mNormalAlpha = normalAlpha;
        if (!mSelected) {
            setAlpha(normalAlpha);
        }
    }

    /**
     * Stores and enables the color; it shows on the next onSelected, not immediately.
     */
    public void setmCheckedBackground(int checkedBackground) {
        mCheckedBackground = checkedBackground;
        mHasCheckedBackground = true;
    }

    /**
     * Stores and enables the color; it shows on the next onDeselected, not immediately.
     */
    public void setmNormalBackground(int normalBackground) {
        mNormalBackground = normalBackground;
        mHasNormalBackground = true;
    }
}
