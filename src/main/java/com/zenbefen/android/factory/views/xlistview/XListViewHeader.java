/*
 * Builds the pull-to-refresh header in code. Its outer view's height follows the drag, and a
 * container fixed at 60 dp sits against the bottom with a progress bar, a hint and an optional
 * refresh-time line. setVisibleHeight writes the height into whatever layout params the header
 * holds, so it works both as a list row and inside a LinearLayout. setState swaps the hint and bar
 * between normal, ready and refreshing. Callers choose between these states by comparing
 * getVisibleHeight with getContentHeight.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * 下拉刷新的头: 高度随手指拉动变化, 内容区固定高度, 超过内容高度松手即刷新.
 * XListView 和 XRefreshRecycleView 共用.
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mHintText;
    private final TextView mTimeText;
    /**
     * Container height in px, e.g. 60 dp at density 3 gives 180 px; callers use it as both the
     * release threshold and the refreshing height.
     */
    private final int mContentHeight;
    private int mState = -1;
    private int mVisibleHeight;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Bottom gravity keeps the container against the bottom edge as the outer height grows
        // from 0.
        setGravity(Gravity.BOTTOM);
        float density = context.getResources().getDisplayMetrics().density;
        mContentHeight = (int) (60 * density);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams pbParams = new LayoutParams(size, size);
        pbParams.rightMargin = (int) (10 * density);
        mContainer.addView(mProgressBar, pbParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        int color = context.getResources().getColor(R.color.infra_hint_text);
        mHintText = new TextView(context);
        mHintText.setTextSize(14);
        mHintText.setTextColor(color);
        mTimeText = new TextView(context);
        mTimeText.setTextSize(11);
        mTimeText.setTextColor(color);
        mTimeText.setVisibility(GONE);
        texts.addView(mHintText);
        texts.addView(mTimeText);
        mContainer.addView(texts);

        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));
        // Height-0 params are set first so setVisibleHeight below finds params to change.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    public void setState(int state) {
        // Repeated calls with the same state, as happen on every drag move, leave the views
        // untouched.
        if (state == mState) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_READY:
                mProgressBar.setVisibility(INVISIBLE);
                mHintText.setText(R.string.infra_refresh_release);
                break;
            case STATE_REFRESHING:
                mProgressBar.setVisibility(VISIBLE);
                mHintText.setText(R.string.infra_refreshing);
                break;
            default:
                mProgressBar.setVisibility(INVISIBLE);
                mHintText.setText(R.string.infra_refresh_pull);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /** 毫秒数 (或秒数) 按刷新时间显示, 其它文字原样显示 */
    public void setRefreshTime(String time) {
        String text = null;
        if (!TextUtils.isEmpty(time)) {
            // A digits-only string goes to DataConvertUtil.getRefrshTime; one too long for a long,
            // e.g. 20 digits, throws and is shown as typed.
            if (TextUtils.isDigitsOnly(time)) {
                try {
                    text = DataConvertUtil.getRefrshTime(Long.parseLong(time));
                } catch (NumberFormatException e) {
                    text = time;
                }
            } else {
                text = time;
            }
        }
        // Null or empty input, or an empty formatted result, hides the time line.
        if (TextUtils.isEmpty(text)) {
            mTimeText.setVisibility(GONE);
        } else {
            mTimeText.setText(getContext().getString(R.string.infra_refresh_time, text));
            mTimeText.setVisibility(VISIBLE);
        }
    }

    public void setVisibleHeight(int height) {
        // Negative heights from an upward drag become 0.
        if (height < 0) {
            height = 0;
        }
        mVisibleHeight = height;
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        // Params can be null before the header is attached; mVisibleHeight is still stored.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
        // 高度为 0 时整个头不占位
        mContainer.setVisibility(height == 0 ? INVISIBLE : VISIBLE);
    }

    public int getVisibleHeight() {
        return mVisibleHeight;
    }

    /** 松手即刷新的高度, 也是刷新中停留的高度 */
    public int getContentHeight() {
        return mContentHeight;
    }
}
