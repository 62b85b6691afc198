package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * 谷歌广告组件基类
 * A style subclass (named by the style passed to CompUtil.getCompGoogleAd) loads an ad for its
 * unit id and reports through IAdListener. This app carries no ad service, so the base itself is
 * what CompUtil hands out: it stays empty and gone, and reports that no ad could be loaded.
 */
public class CompGoogleAdBase extends FrameLayout {

    /** 无广告填充 */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected Context mContext;
    protected String mAdUnitId;
    protected IAdListener mAdListener;
    protected boolean isAdLoaded = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CompGoogleAdBase(Context context, String adUnitId) {
        super(context);
        this.mContext = context;
        this.mAdUnitId = adUnitId;
        // Hidden from the start, so the slot takes no space before an ad loads.
        setVisibility(GONE);
    }

    /**
     * 设置广告回调并开始加载广告
     */
    public void initAdListener(IAdListener listener) {
        this.mAdListener = listener;
        loadAd();
    }

    /**
     * 加载广告; the base has no ad service and reports "no fill" on the main thread.
     */
    protected void loadAd() {
        isAdLoaded = false;
        // Posted rather than called directly, so the failure arrives on the main thread after
        // initAdListener returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty unit id reports code 1 instead of ERROR_CODE_NO_FILL.
                notifyAdFailed(TextUtils.isEmpty(mAdUnitId) ? 1 : ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * 显示广告 (a full screen ad shows itself here); only a loaded ad is shown, so the base shows
     * nothing.
     */
    public void showAdView() {
        // Nothing in this class sets isAdLoaded to true.
        setVisibility(isAdLoaded ? VISIBLE : GONE);
    }

    public void destroy() {
        // Drops a pending failure post, so a destroyed view never calls back.
        mHandler.removeCallbacksAndMessages(null);
        mAdListener = null;
        removeAllViews();
    }

    protected void notifyAdFailed(int code) {
        isAdLoaded = false;
        // State is reset before the listener runs, so the listener already sees the view hidden.
        setVisibility(GONE);
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(code);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching before the post runs also cancels the failure callback.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface IAdListener {
        void onAdLoaded();

        void onAdClosed();

        void onAdFailedToLoad(int code);
    }
}
