/*
 * Builds the load-more footer in code as a centred row with a small progress bar and a hint text,
 * padded 12 dp above and below. setState picks the text and the bar's visibility for each state.
 * hide and show toggle only that inner row and leave the footer view itself attached. Both list
 * views drive it from their load-more flags.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * 加载更多的尾: "查看更多" / "正在加载…" / "没有更多了". 不允许加载更多时收起 (高度 0).
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private final LinearLayout mContent;
    private final ProgressBar mProgressBar;
    private final TextView mHintText;
    /**
     * -1 until the constructor's setState(STATE_NORMAL); unlike the header, setState does not skip
     * a repeated state.
     */
    private int mState = -1;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mContent = new LinearLayout(context);
        mContent.setOrientation(HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        // dp sizes are scaled by screen density, so 12 dp at density 2 gives 24 px.
        int pad = (int) (12 * density);
        mContent.setPadding(0, pad, 0, pad);
        mProgressBar = new ProgressBar(context);
        int size = (int) (18 * density);
        LayoutParams pbParams = new LayoutParams(size, size);
        pbParams.rightMargin = (int) (8 * density);
        mContent.addView(mProgressBar, pbParams);
        mHintText = new TextView(context);
        mHintText.setTextSize(13);
        mHintText.setTextColor(context.getResources().getColor(R.color.infra_hint_text));
        mContent.addView(mHintText);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mHintText.setText(R.string.infra_loading_more);
                break;
            case STATE_NO_MORE:
                mProgressBar.setVisibility(GONE);
                mHintText.setText(R.string.infra_no_more);
                break;
            // Any value other than loading or no-more, including STATE_NORMAL, shows the load-more
            // text without the bar.
            default:
                mProgressBar.setVisibility(GONE);
                mHintText.setText(R.string.infra_load_more);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /** 收起 */
    public void hide() {
        mContent.setVisibility(GONE);
    }

    public void show() {
        mContent.setVisibility(VISIBLE);
    }

    /**
     * Reads the inner row only, so hiding the whole footer with setVisibility, as
     * XRefreshRecycleView does, is not reflected here.
     */
    public boolean isShowing() {
        return mContent.getVisibility() == VISIBLE;
    }

    public View getView() {
        return this;
    }
}
