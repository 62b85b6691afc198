package com.zenbefen.android.factory.views.floatwindow.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Method;

/**
 * 悬浮窗工具类
 * The audio quick entry: after the user leaves an audio detail page with "quick entry" on, the
 * page saves what it plays in the "audios" preferences and sets Variable.OPENSHOWQUICKENTRY; every
 * screen then brings up the float window service on resume. The services are reached by name, so
 * an app built without them simply shows no float window.
 */
public class FloatViewUtil {

    /**
     * Both services are referred to by name and looked up with Class.forName before use.
     */
    public static final String FLOAT_WINDOW_SERVICE = "com.zenbefen.android.factory.views.floatwindow.FloatWindowService";
    public static final String FLOAT_WINDOW_SERVICE2 = "com.zenbefen.android.factory.views.floatwindow.FloatWindowService2";

    /** 悬浮窗播放数据 (written by VodAudioDetailsActivity) */
    public static final String AUDIO_PREFERENCE = "audios";

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * 显示悬浮窗: starts the float window service when the quick entry is on, there is saved audio
     * to show and the app may draw over other apps.
     *
     * @param extras extra data handed to the service, may be null
     */
    public static void showFloatView(Context context, Bundle extras) {
        // The quick entry is on only when the flag is exactly "1".
        if (context == null || !TextUtils.equals("1", Variable.OPENSHOWQUICKENTRY)) {
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(AUDIO_PREFERENCE, Context.MODE_PRIVATE);
        // With no saved bean there is nothing to show, and the service would stop itself anyway.
        if (TextUtils.isEmpty(sp.getString("vod_bean", ""))) {
            return;
        }
        if (!isMiuiFloatWindowOpAllowed(context) || !isServiceInApp(FLOAT_WINDOW_SERVICE)) {
            return;
        }
        // If the service is already running it is not started again, so these extras are not
        // delivered.
        if (Util.isServiceRunning(context, FLOAT_WINDOW_SERVICE)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), FLOAT_WINDOW_SERVICE);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e("FloatViewUtil showFloatView: " + e);
        }
    }

    /**
     * 关闭悬浮窗及其服务
     */
    public static void closeFloatViewAndSerivce(Context context) {
        if (context == null) {
            return;
        }
        stopServiceByName(context, FLOAT_WINDOW_SERVICE);
        // Both services are tried; any that is not in the app or not running is skipped.
        stopServiceByName(context, FLOAT_WINDOW_SERVICE2);
    }

    /**
     * 是否允许显示悬浮窗 (MIUI and other roms keep it as the SYSTEM_ALERT_WINDOW app op)
     */
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        if (context == null) {
            return false;
        }
        // From API 23 the public canDrawOverlays check answers. Below that, the hidden checkOp is
        // called through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid returns this app's own uid.
            Object mode = method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // Any mode other than MODE_ALLOWED, including a non-Integer result, counts as not
            // allowed.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // 旧系统没有该检查，默认允许
            return true;
        }
    }

    private static void stopServiceByName(Context context, String className) {
        if (!isServiceInApp(className)) {
            return;
        }
        try {
            if (Util.isServiceRunning(context, className)) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), className);
                context.stopService(intent);
            }
        } catch (Exception e) {
            LogUtil.e("FloatViewUtil stop " + className + ": " + e);
        }
    }

    private static boolean isServiceInApp(String className) {
        try {
            // True means the class is compiled into the app; it does not check the manifest
            // declaration.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
