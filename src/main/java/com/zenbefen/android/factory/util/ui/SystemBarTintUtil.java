/*
 * Colours the status bar and switches its icons between dark and light. initBarFragmentForLollipop
 * takes the colour from its argument or from configuration through getConfigStatusBarColor. From
 * Lollipop on it applies that colour to the window, and on every version it returns a
 * SystemBarTintManager tinted the same, which setSystemBarTintManagerColor can recolour later. The
 * icon methods change one system UI flag on the decor view, from Android M on.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 状态栏颜色与图标深浅
 */
public class SystemBarTintUtil {

    /**
     * 设置状态栏颜色
     *
     * @param color       状态栏颜色，0 时按配置：attrs/statusbar_color，没有时用导航栏背景色 attrs/navBarBackground（模块配置优先）
     * @param rootLayout  内容根布局
     * @param module_data 模块配置
     * @param actionBar   导航栏
     */
    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, View rootLayout,
                                                                  Map<String, String> module_data, View actionBar) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        int barColor = color != 0 ? color : getConfigStatusBarColor(module_data);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status has to be cleared and system bar backgrounds enabled, or
            // setStatusBarColor shows no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(barColor);
        }
        // The tint manager is created and tinted on every version, not only below Lollipop.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(barColor);
        if (rootLayout != null) {
            rootLayout.setFitsSystemWindows(false);
        }
        return tintManager;
    }

    /**
     * 配置中的状态栏颜色
     */
    public static int getConfigStatusBarColor(Map<String, String> module_data) {
        // Lookup order: the status bar colour in the module config, then in the global config.
        // Next comes the nav bar background in the module config, falling back to the global one.
        // After that comes Variable.MAIN_COLOR, and black when that is 0.
        String color = ConfigureUtils.getMultiValue(module_data, "attrs/statusbar_color", "");
        if (TextUtils.isEmpty(color)) {
            color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/statusbar_color", "");
        }
        if (TextUtils.isEmpty(color)) {
            color = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", ""));
        }
        if (TextUtils.isEmpty(color)) {
            // A MAIN_COLOR of 0 counts as unset, so a fully transparent main colour also falls
            // back to black.
            return Variable.MAIN_COLOR != 0 ? Variable.MAIN_COLOR : Color.BLACK;
        }
        return ColorUtil.getColor(color);
    }

    public static void setSystemBarTintManagerColor(SystemBarTintManager tintManager, int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * 深色模式：状态栏文字、图标为深色（浅色背景时用）
     */
    public static void StatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 浅色模式：状态栏文字、图标为白色（深色背景时用）
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean darkIcons) {
        // Below Android M the call does nothing.
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is set or cleared, so any
        // other system UI flags already on the decor view are kept.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
