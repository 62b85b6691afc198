/*
 * Resolves the currency unit name for the gold mall from module config first, then from global
 * config.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 积分商城模块的配置
 */
public class ModGoldMallModuleData {

    /** 积分（金币）的单位名称 */
    public static final String goldMallCurrencyUnit = "attrs/goldMallCurrencyUnit";

    /**
     * 积分单位：模块的 attrs/goldMallCurrencyUnit，没有时用全局的 attrs/integral_type，默认"积分"
     */
    public static String getGoldMallCurrencyUnit(Map<String, String> module_data) {
        // The fallback is always computed from config_map first, even when the module key is set.
        return ConfigureUtils.getMultiValue(module_data, goldMallCurrencyUnit,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/integral_type", "积分"));
    }
}
