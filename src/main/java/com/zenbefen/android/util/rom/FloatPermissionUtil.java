/*
 * Checks whether the app may draw overlay windows, and opens the system settings page where the
 * user grants this. Below Android 6.0 no runtime grant exists, so the check returns true and the
 * request does nothing.
 */
package com.zenbefen.android.util.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限 (朗读新闻的浮窗要用): 查询和去系统设置里打开.
 */
public class FloatPermissionUtil {

    public static boolean checkPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start
            // the settings screen; startActivity throws without it from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The user's choice is not delivered back here, so checkPermission has to be called
            // again afterwards to see it.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
