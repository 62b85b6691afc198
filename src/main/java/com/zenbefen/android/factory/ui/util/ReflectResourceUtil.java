/*
 * Turns a configured, file-like name into a resource id by stripping any path and extension and
 * looking the result up with getIdentifier in the app's package; 0 means not found. getDrawableId
 * tries drawable first and then mipmap.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按名称取资源id（配置里写的是资源名）
 */
public class ReflectResourceUtil {

    /**
     * 资源id，没有时返回0
     *
     * @param type drawable、raw、layout、string、color、id 等
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        String resName = name.trim();
        // 去掉路径和扩展名，如 "images/guide_1.png" -> "guide_1"
        int slash = resName.lastIndexOf('/');
        if (slash >= 0) {
            resName = resName.substring(slash + 1);
        }
        // dot > 0 keeps a name that starts with a dot whole, and otherwise only the part before
        // the first dot is kept, so "a.b.png" becomes "a".
        int dot = resName.indexOf('.');
        if (dot > 0) {
            resName = resName.substring(0, dot);
        }
        // A name ending in a slash, such as "images/", leaves nothing and returns 0.
        if (TextUtils.isEmpty(resName)) {
            return 0;
        }
        try {
            return context.getResources().getIdentifier(resName, type, context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDrawableId(Context context, String name) {
        int id = getResourceId(context, name, "drawable");
        if (id == 0) {
            id = getResourceId(context, name, "mipmap");
        }
        return id;
    }

    public static int getRawId(Context context, String name) {
        return getResourceId(context, name, "raw");
    }
}
