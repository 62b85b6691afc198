package com.zenbefen.android.statistics.util;

import java.lang.reflect.Method;

/**
 * 统计模块的反射调用（各统计平台的实现类可以不打进包里）
 */
public class StatsReflectUtil {

    /**
     * 调用类的静态方法
     *
     * @param className  类名
     * @param methodName 方法名
     * @param paramTypes 参数类型
     * @param params     参数
     * @return 方法返回值
     * @throws Exception 类或方法找不到、调用出错
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] params) throws Exception {
        Class<?> cls = Class.forName(className);
        // Null paramTypes and params both mean no arguments. Only public methods are found, and an
        // exception thrown inside the method arrives wrapped in InvocationTargetException.
        Method method = cls.getMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
        return method.invoke(null, params == null ? new Object[0] : params);
    }

}
