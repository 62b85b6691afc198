/*
 * Reads string and color resources without throwing, using CoreUtils' context when none is passed.
 * getString and getColor guard in the same order: resolve the context, reject a zero id, then
 * catch lookup errors and return a neutral value.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 读取资源（字符串、颜色），没有传 Context 时用应用的 Context。
 */
public class ResourceUtils {

    private static Context context(Context context) {
        return context != null ? context : CoreUtils.getContext();
    }

    public static String getString(int resId) {
        return getString(null, resId);
    }

    /**
     * 资源不存在时返回空串
     */
    public static String getString(Context context, int resId) {
        Context ctx = context(context);
        if (ctx == null || resId == 0) {
            return "";
        }
        try {
            return ctx.getResources().getString(resId);
        } catch (Exception e) {
            LogUtil.e("ResourceUtils", "no string " + resId);
            return "";
        }
    }

    /**
     * 资源不存在时返回透明色
     */
    public static int getColor(int resId) {
        Context ctx = context(null);
        if (ctx == null || resId == 0) {
            // 0 is the ARGB value of fully transparent black, so a missing color draws nothing.
            return 0;
        }
        try {
            return ContextCompat.getColor(ctx, resId);
        } catch (Exception e) {
            LogUtil.e("ResourceUtils", "no color " + resId);
            return 0;
        }
    }

    /**
     * view 为空时不处理
     */
    public static void setVisibility(View view, int visibility) {
        // Comparing first skips setVisibility when the view already has the requested state.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
