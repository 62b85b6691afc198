package com.zenbefen.android.factory.util;

/**
 * 配置值转换（factory 包里的入口，规则同 com.zenbefen.android.util.ConvertUtils）
 */
public class ConvertUtils {

    /**
     * 规则同 com.zenbefen.android.util.ConvertUtils.toBoolean：空为 false
     */
    public static boolean toBoolean(String value) {
        return com.zenbefen.android.util.ConvertUtils.toBoolean(value);
    }
}
