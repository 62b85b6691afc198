/*
 * Base for screens with a navigation bar. onCreate fills the helper fields and lets the parent
 * build rootLayout and the action bar. It then registers a receiver that finishes the screen on
 * the clear-all broadcast and creates a fling detector fed from dispatchTouchEvent. Loading and
 * failure views are created on the first show call and placed under the action bar. onDestroy
 * unregisters the receiver and then releases the request-helper entry.
 */
package com.zenbefen.android.factory.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带导航栏的二级页面基类（详情、编辑、列表等）：
 * 数据库、SharedPreferences、网络请求工具；加载中/失败视图；返回（带动画）；
 * 右滑返回手势（left2Right）；收到"清除所有二级页"广播时关闭。
 */
public class BaseSimpleActivity extends HogeActionBarActivity {
    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService;
    protected DataRequestUtil mDataRequestUtil;

    /** 根布局：导航栏和内容都在里面 */
    protected RelativeLayout layout_4;

    /** 加载中 */
    protected LinearLayout mRequestLayout;
    /** 加载失败（点击重试由页面自己设置） */
    protected LinearLayout mLoadingFailureLayout;
    protected TextView mFailureRetryText;

    private GestureDetector mSlideDetector;

    private final BroadcastReceiver mClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private boolean clearReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 父类 onCreate 里就会调 initActionBar，子类在那里可能已经用到这些
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        super.onCreate(savedInstanceState);
        // rootLayout is built by the parent onCreate, so it can only be copied after super
        // returns.
        layout_4 = rootLayout;

        IntentFilter filter = new IntentFilter(Constants.ClearAllSecondActivity);
        // From API 33 the receiver can be registered with an export flag. RECEIVER_NOT_EXPORTED
        // means only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mClearReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mClearReceiver, filter);
        }
        clearReceiverRegistered = true;

        mSlideDetector = new GestureDetector(this, new SlideListener());
    }

    @Override
    protected void initActionBar() {
        // Also copied here because the parent onCreate calls initActionBar before the assignment
        // above runs, and subclass overrides may already use layout_4 there.
        layout_4 = rootLayout;
        super.initActionBar();
    }

    /**
     * EventUtil 的事件（子类 register 后收到）；子类覆盖时先调 super
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    @Override
    public void onMenuClick(int id, View view) {
        // Id -2 is handled as back: it closes with the slide animation instead of the parent's
        // handling.
        if (id == -2) {
            goBack();
            return;
        }
        super.onMenuClick(id, view);
    }

    // ------------------------------------------------------------ 返回

    /**
     * 关闭当前页，从右边滑出
     */
    public void goBack() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 关闭当前页，向下滑出（从底部弹出的页面用）
     */
    public void goBackT2B() {
        finish();
        // 0 means the screen underneath gets no entering animation while this one slides down.
        overridePendingTransition(0, R.anim.base_slide_out_bottom);
    }

    /**
     * 关闭当前页：下面的页面淡入，当前页从右边滑出
     */
    public void goBackFI_SR() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * 从左往右滑：默认返回。有横向滑动内容的页面覆盖它
     */
    protected void left2Right() {
        goBack();
    }

    /**
     * 从右往左滑：默认不处理
     */
    protected void right2Left() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch, but its result is ignored. Views
        // therefore still receive all touches, and a qualifying fling also triggers left2Right or
        // right2Left.
        if (mSlideDetector != null) {
            try {
                mSlideDetector.onTouchEvent(ev);
            } catch (Exception e) {
                // 手势识别出错不影响页面自己的触摸处理
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 明显的横向快速滑动（超过屏宽1/3，横向距离是竖向的2倍以上）才算
     */
    private class SlideListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without both events no distance can be measured.
            if (e1 == null || e2 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            int width = getResources().getDisplayMetrics().widthPixels;
            // Example on a screen 1080 pixels wide: dx must exceed 360, be more than twice |dy|,
            // and |velocityX| must exceed 500 pixels per second. dx = 400 with dy = 150 passes
            // (400 > 360, 400 > 300). dx = 400 with dy = 250 fails the direction test.
            if (Math.abs(dx) > width / 3f && Math.abs(dx) > Math.abs(dy) * 2 && Math.abs(velocityX) > 500) {
                if (dx > 0) {
                    left2Right();
                } else {
                    right2Left();
                }
                // true marks the fling as handled for the detector; dispatchTouchEvent does not
                // use the value.
                return true;
            }
            return false;
        }
    }

    // ------------------------------------------------------------ 加载中/失败

    /**
     * 在内容区上面加"加载中"和"加载失败"视图（导航栏下面），开始时都隐藏
     */
    protected void initBaseViews() {
        // The views are created once; later calls return here.
        if (mRequestLayout != null) {
            return;
        }
        LoadingViews views = new LoadingViews(this);
        mRequestLayout = views.requestLayout;
        mLoadingFailureLayout = views.failureLayout;
        mFailureRetryText = views.retryText;
        // layout_4 normally equals rootLayout, which serves as the fallback. With no parent the
        // views exist but are not attached.
        ViewGroup parent = layout_4 != null ? layout_4 : rootLayout;
        if (parent != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Placed below the action bar so the bar stays visible while loading or failure is
            // shown.
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            views.attachTo(parent, params);
        }
    }

    protected void showProgressView(boolean anim, View contentView) {
        // Each show method creates the views on first use, so subclasses need not call
        // initBaseViews beforehand.
        initBaseViews();
        LoadingViews.showProgress(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    protected void showContentView(boolean anim, View contentView) {
        initBaseViews();
        LoadingViews.showContent(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    protected void showLoadingFailureContainer(boolean anim, View contentView) {
        initBaseViews();
        LoadingViews.showFailure(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    // ------------------------------------------------------------ 提示

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    protected void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }

    @Override
    protected void onDestroy() {
        if (clearReceiverRegistered) {
            // unregisterReceiver throws if the receiver is not registered. That exception is
            // ignored so destruction continues, and the flag keeps it from being attempted twice.
            try {
                unregisterReceiver(mClearReceiver);
            } catch (Exception e) {
            }
            clearReceiverRegistered = false;
        }
        super.onDestroy();
        // Done after super.onDestroy, dropping this screen's request helper from the per-Context
        // map.
        DataRequestUtil.mDataRequestUtilMap.remove(this);
    }
}
