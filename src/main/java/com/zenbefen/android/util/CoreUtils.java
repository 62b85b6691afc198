/*
 * Reaches the running process's Application through a reflective call to a static framework
 * method, for code that has no Context of its own.
 */
package com.zenbefen.android.util;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 在没有 Context 的地方取得应用的 Context。
 */
public class CoreUtils {

    private static Method sCurrentApplication;

    /**
     * 返回当前进程的 Application（ActivityThread.currentApplication），取不到时返回 null
     */
    public static Context getContext() {
        try {
            // The Method is looked up once and cached. Any failure along the way is logged and
            // yields null.
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Application app = (Application) sCurrentApplication.invoke(null);
            return app;
        } catch (Exception e) {
            LogUtil.e("CoreUtils", "no application: " + e);
            return null;
        }
    }
}
