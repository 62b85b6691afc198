/*
 * Both init methods work out a root view, the class to scan and the package for id lookup, then
 * call inject, which walks from the target's class up through its superclasses. For each annotated
 * field it turns the field name into an id in that package, finds the view under the root and
 * writes it into the field by reflection. A missing id, missing view or type mismatch is logged
 * and that field skipped.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按名字注入 View：带 @InjectByName 的字段，取与字段同名的 id（R.id.字段名），
 * 在已 setContentView 的界面里查找并赋值。找不到的 id 跳过，字段保持 null。
 */
public class Injection {
    private static final String TAG = "Injection";

    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        // Searches from the decor view, so the layout must already be set when this runs.
        inject(activity, activity.getWindow().getDecorView(), activity.getClass(), activity.getPackageName());
    }

    /**
     * 在 root 里为 target 的字段注入（Fragment、自定义 View 用）
     */
    public static void init(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        // Ids are looked up in the package of the root view's context.
        inject(target, root, target.getClass(), root.getContext().getPackageName());
    }

    private static void inject(Object target, View root, Class<?> cls, String packageName) {
        // 子类和父类里声明的字段都要处理，到 Android 自己的类为止
        while (cls != null && !cls.getName().startsWith("android.") && !cls.getName().startsWith("androidx.")
                && !cls.getName().startsWith("java.")) {
            // getDeclaredFields returns only this class's own fields, private ones included, which
            // is why the walk has to climb the superclass chain.
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectByName.class)) {
                    continue;
                }
                // A field named "titleView" resolves to the id resource "titleView" in
                // packageName; 0 means there is no such id.
                int id = root.getResources().getIdentifier(field.getName(), "id", packageName);
                if (id == 0) {
                    Log.w(TAG, "no id named " + field.getName());
                    continue;
                }
                View view = root.findViewById(id);
                if (view == null) {
                    Log.w(TAG, "no view for id " + field.getName());
                    continue;
                }
                try {
                    // Lets private fields be written.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (Exception e) {
                    // 字段类型与布局里的 View 不符
                    Log.w(TAG, "can not inject " + field.getName() + ": " + e);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
