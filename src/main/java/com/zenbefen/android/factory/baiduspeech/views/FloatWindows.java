/*
 * Shows a floating view above other apps through the WindowManager. The constructor makes a tap on
 * the ball view reopen the menu view. show adds the whole float view as a non-focusable overlay,
 * dismiss removes it, and closeSpreadView hides the menu so only the ball remains. mShowing
 * records whether the view is attached, so show and dismiss can each be called repeatedly without
 * adding or removing the view twice.
 */
package com.zenbefen.android.factory.baiduspeech.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 朗读悬浮窗: 悬浮球和它旁边展开的菜单, 以悬浮窗 (需悬浮窗权限) 显示在其它页面之上.
 * 收起菜单后只留悬浮球, 点球再展开.
 */
public class FloatWindows {
    private WindowManager mWindowManager;
    private View mFloatView;
    private View mSpreadView;
    private boolean mShowing;

    public FloatWindows(Context context, View floatView, View ballView, View spreadView) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mFloatView = floatView;
        mSpreadView = spreadView;
        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpreadView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void show() {
        if (mShowing) {
            return;
        }
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        // The menu is made visible again every time the window is shown, even if it was closed
        // before the last dismiss.
        mSpreadView.setVisibility(View.VISIBLE);
        mWindowManager.addView(mFloatView, params);
        mShowing = true;
    }

    public void dismiss() {
        if (mShowing) {
            mWindowManager.removeView(mFloatView);
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** 收起菜单, 只留悬浮球 */
    public void closeSpreadView() {
        mSpreadView.setVisibility(View.GONE);
    }
}
