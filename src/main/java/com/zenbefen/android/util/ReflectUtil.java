/*
 * Looks up classes by name and creates or calls into them reflectively, turning lookup and
 * invocation failures into a null result plus a log line. getClass is the single entry point for
 * class lookup. getFragment, invoke and invokeByStaticMethod build on it, and the last two share
 * findMethod. A null result is ambiguous, since it can mean failure or a method that returned null
 * or void.
 */
package com.zenbefen.android.util;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具：按类名取类、创建 Fragment、调用方法。模块可能没有打进包里，找不到时返回 null，不抛异常。
 */
public class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    /**
     * 按完整类名取类，没有这个类时返回 null
     */
    public static Class<?> getClass(String className) {
        if (className == null || className.length() == 0) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            LogUtil.d(TAG, "class not found: " + className);
            return null;
        }
    }

    /**
     * 用无参构造创建 Fragment，失败返回 null
     */
    public static Fragment getFragment(String className) {
        Class<?> cls = getClass(className);
        // The assignability check rejects non-Fragment classes before any constructor runs, so the
        // cast below cannot fail.
        if (cls == null || !Fragment.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            // setAccessible allows a private or package-private no-arg constructor; a class
            // without one throws NoSuchMethodException and ends in the catch.
            constructor.setAccessible(true);
            return (Fragment) constructor.newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "create fragment failed: " + className + " " + e);
            return null;
        }
    }

    /**
     * 调用 className 的 methodName 方法：静态方法直接调用，实例方法先用无参构造创建对象。
     * 返回方法的返回值；类或方法不存在、调用出错时返回 null。
     */
    public static Object invoke(String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        Class<?> cls = getClass(className);
        if (cls == null) {
            return null;
        }
        try {
            Method method = findMethod(cls, methodName, parameterTypes);
            if (method == null) {
                LogUtil.d(TAG, "method not found: " + className + "." + methodName);
                return null;
            }
            Object target = null;
            // Instance methods get a fresh object from the no-arg constructor on every call, so no
            // state carries over between invocations.
            if (!Modifier.isStatic(method.getModifiers())) {
                Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                target = constructor.newInstance();
            }
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            LogUtil.e(TAG, "invoke failed: " + className + "." + methodName + " " + e);
            return null;
        }
    }

    /**
     * 调用静态方法，返回其返回值；失败返回 null
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        Class<?> cls = getClass(className);
        if (cls == null) {
            return null;
        }
        try {
            Method method = findMethod(cls, methodName, parameterTypes);
            // Unlike invoke, an instance method found here is reported as not found, because there
            // is no object to call it on.
            if (method == null || !Modifier.isStatic(method.getModifiers())) {
                LogUtil.d(TAG, "static method not found: " + className + "." + methodName);
                return null;
            }
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Exception e) {
            LogUtil.e(TAG, "invoke failed: " + className + "." + methodName + " " + e);
            return null;
        }
    }

    /** 先找公开方法（含父类），再找本类声明的方法 */
    private static Method findMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) {
        Class<?>[] types = parameterTypes == null ? new Class<?>[0] : parameterTypes;
        try {
            return cls.getMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            try {
                Method method = cls.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e1) {
                return null;
            }
        }
    }
}
