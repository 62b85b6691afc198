package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * 全局 ApplicationContext
 */
public class ContextUtils {

    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context, so a passed Activity is not held statically. If that
            // is null, the given context is kept instead.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        // Filled lazily from BaseApplication when init was never called. The result can still be
        // null.
        if (sContext == null && BaseApplication.getInstance() != null) {
            sContext = BaseApplication.getInstance().getApplicationContext();
        }
        return sContext;
    }
}
