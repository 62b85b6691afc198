package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.util.ScreenUtil;

/**
 * 状态栏着色
 * With a translucent status bar the window content reaches under the system bar; this manager
 * puts a plain view of the bar's size at the top of the decor view and colours it, so the bar
 * shows the page colour. On Lollipop and later the window's own bar colour is set as well.
 */
public class SystemBarTintManager {

    /** 默认着色: 半透明黑 */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Window mWindow;
    private final boolean mStatusBarAvailable;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
        // The tint view exists only when the window already has FLAG_TRANSLUCENT_STATUS. Otherwise
        // the view branches below do nothing.
        mStatusBarAvailable = (mWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
            // Stays hidden until setStatusBarTintEnabled(true) is called.
            mStatusBarTintView.setVisibility(View.GONE);
            ((ViewGroup) mWindow.getDecorView()).addView(mStatusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
        // The window's own bar colour is set only when the bar is not translucent, which is the
        // case where no tint view was made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mStatusBarAvailable) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(color);
        }
    }
}
