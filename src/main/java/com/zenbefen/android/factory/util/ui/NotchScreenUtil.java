/*
 * Reports whether the screen has a cutout. From Android P the window's display cutout decides,
 * which needs an Activity whose window is attached. Older versions fall back to three
 * vendor-specific checks joined with OR, each returning false when its class, feature or method is
 * absent.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 刘海屏判断
 */
public class NotchScreenUtil {

    /**
     * 是否刘海屏：Android P 及以上看窗口的 DisplayCutout，以下按厂商接口判断
     */
    public static boolean hasNotch(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Activity activity = findActivity(context);
            if (activity == null || activity.getWindow() == null) {
                return false;
            }
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            // getRootWindowInsets is null until the decor view is attached to a window, so a call
            // made that early returns false.
            if (insets == null) {
                return false;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout != null && !cutout.getBoundingRects().isEmpty();
        }
        // One check answering true is enough, and the later checks are then skipped.
        return hasNotchHuawei(context) || hasNotchOppo(context) || hasNotchVivo(context);
    }

    private static boolean hasNotchHuawei(Context context) {
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method m = cls.getMethod("hasNotchInScreen");
            return (Boolean) m.invoke(cls);
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchOppo(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchVivo(Context context) {
        try {
            Class<?> cls = context.getClassLoader().loadClass("android.util.FtFeature");
            Method m = cls.getMethod("isFeatureSupport", int.class);
            return (Boolean) m.invoke(cls, 0x00000020);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Walks the chain of base contexts until it finds an Activity. An application context or a
     * context that is not a wrapper ends the loop with null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
