/*
 * Stand-in for EasyFloat's permission helper (the library isn't served by a registry): the floating-window
 * permission is the system's "draw over other apps" setting; a request can't grant it here, so it reports
 * the current state.
 */
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        result.permissionResult(checkPermission(activity));
    }
}
