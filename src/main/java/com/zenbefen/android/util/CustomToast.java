/*
 * Shows toast messages from any thread, keeping at most one visible at a time. Each public
 * overload resolves a Context and text. It then calls show directly on the main thread, or posts
 * it through a main-looper Handler created on first need. show cancels the previous toast, stored
 * in a static field, before showing the new one.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 统一的 Toast 提示。新的提示会替换还在显示的上一条，可在任意线程调用。
 * type: 0 普通, 100 提醒, 101 失败, 102 成功（几种类型显示相同，类型只写进日志）。
 */
public class CustomToast {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_WARNING = 100;
    public static final int TYPE_FAIL = 101;
    public static final int TYPE_SUCCESS = 102;

    private static Toast sToast;
    private static Handler sHandler;

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, TYPE_NORMAL);
    }

    public static void showToast(Context context, String message, int type) {
        showToast(context, message, Toast.LENGTH_SHORT, type);
    }

    public static void showToast(Context context, int resId, int type) {
        showToast(context, resId, Toast.LENGTH_SHORT, type);
    }

    public static void showToast(Context context, int resId, int duration, int type) {
        Context ctx = context != null ? context : CoreUtils.getContext();
        // Without a usable Context, or with resource id 0, nothing is shown. A missing string
        // resource is logged and skipped.
        if (ctx == null || resId == 0) {
            return;
        }
        String message;
        try {
            message = ctx.getString(resId);
        } catch (Exception e) {
            LogUtil.e("CustomToast", "no string " + resId);
            return;
        }
        showToast(ctx, message, duration, type);
    }

    /**
     * @param duration 0 短时间, 1 长时间
     * @param type     提示类型，见上
     */
    public static void showToast(Context context, final String message, final int duration, final int type) {
        // The application context is preferred so the toast kept in the static field does not
        // reference the caller's Activity. A null context falls back to the process Application.
        final Context ctx = context != null ? context.getApplicationContext() != null
                ? context.getApplicationContext() : context : CoreUtils.getContext();
        if (ctx == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(ctx, message, duration, type);
        } else {
            // The class lock keeps concurrent first calls from each creating a Handler.
            synchronized (CustomToast.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(ctx, message, duration, type);
                }
            });
        }
    }

    private static void show(Context context, String message, int duration, int type) {
        // show only ever runs on the main thread, so sToast is read and replaced there alone.
        if (sToast != null) {
            sToast.cancel();
        }
        // Any duration other than Toast.LENGTH_LONG (1), such as 5, becomes the short duration.
        sToast = Toast.makeText(context, message,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
        LogUtil.d("CustomToast", "[" + typeName(type) + "] " + message);
    }

    private static String typeName(int type) {
        switch (type) {
            case TYPE_WARNING:
                return "warning";
            case TYPE_FAIL:
                return "fail";
            case TYPE_SUCCESS:
                return "success";
            // Unknown type values are logged as normal.
            default:
                return "normal";
        }
    }
}
