/*
 * Reads display sizes and system bar heights. initScreenProperties fills the shared Variable
 * fields (width, height, virtual bar height, density, status bar height) in portrait terms. The
 * getScreen* methods read live metrics and fall back to those cached fields only for a null
 * context. Bar heights come from system dimen resources, with a 25dp default for the status bar.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 屏幕参数
 */
public class ScreenUtil {

    /**
     * 屏幕宽高、密度、状态栏高度写入 Variable
     */
    public static void initScreenProperties(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int realHeight = height;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                Point real = new Point();
                display.getRealSize(real);
                // getSize gives the usable area; it replaces the DisplayMetrics values only when
                // both sides are positive.
                if (size.x > 0 && size.y > 0) {
                    width = size.x;
                    height = size.y;
                }
                // Real size includes the system bars; taking the max with height keeps the later
                // difference from going negative.
                realHeight = Math.max(real.y, height);
            }
        } catch (Exception e) {
            // 用 DisplayMetrics 的值
        }
        // 竖屏为准：宽取小的一边
        Variable.WIDTH = Math.min(width, height);
        Variable.HEIGHT = Math.max(width, height);
        // Height taken by bars outside the usable area, e.g. real 2400 minus usable 2256 gives
        // 144; a negative result is clamped to 0.
        Variable.VIRTUAL_HEIGHT = Math.max(realHeight - Variable.HEIGHT, 0);
        Variable.DESITY = dm.density;
        Variable.BARHEIGHT = getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            // A null context returns the cached portrait value; otherwise the value follows the
            // current orientation.
            return Variable.WIDTH;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return Variable.HEIGHT;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（系统 dimen status_bar_height，取不到时按 25dp 算）
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return Variable.BARHEIGHT;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (id > 0) {
            try {
                height = res.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException e) {
                height = 0;
            }
        }
        // Fallback of 25dp, rounded: density 2.75 gives 68.75 + 0.5, truncated to 69 px.
        if (height <= 0) {
            height = (int) (25 * res.getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getStatusBarHeight((Context) activity);
    }

    /**
     * 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // This is the configured bar height and is returned even when the bar is hidden; 0 when
        // the resource is missing.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            try {
                return res.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 导航栏是否显示：内容区底部比屏幕底部高出导航栏高度
     */
    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return false;
        }
        Rect rect = new Rect();
        // The visible frame's bottom edge stops above a bottom bar that is shown.
        decor.getWindowVisibleDisplayFrame(rect);
        int navHeight = getNavigationBarHeight(activity);
        if (navHeight <= 0 || rect.bottom <= 0) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        try {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } catch (Exception e) {
            return false;
        }
        // E.g. real height 2400, visible bottom 2274 and bar 126: the gap of 126 is at least 126,
        // so the bar counts as shown.
        return dm.heightPixels - rect.bottom >= navHeight;
    }
}
