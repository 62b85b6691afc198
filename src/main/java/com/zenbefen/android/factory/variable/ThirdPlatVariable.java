/*
 * Holds third-party settings as static strings that initVariable overwrites from the flat config
 * map. They stay empty until it runs, and stay empty if the map is null.
 */
package com.zenbefen.android.factory.variable;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 第三方平台参数, 由 ConfigureUtils 读完主配置后调用 initVariable 填入
 */
public class ThirdPlatVariable {
    // 个验 (一键登录)
    public static String GEYAN_APPID = "";
    public static String GEYAN_APPKEY = "";
    // 配置中 thirdparty 整段 (json), 交给统计初始化
    public static String THIRD_PARTY_CONFIG = "";

    public static void initVariable(Map<String, String> config_map) {
        if (config_map == null) {
            return;
        }
        GEYAN_APPID = ConfigureUtils.getMultiValue(config_map, "thirdparty/CompGeYan/geyan_appid", "");
        GEYAN_APPKEY = ConfigureUtils.getMultiValue(config_map, "thirdparty/CompGeYan/geyan_appkey", "");
        // Reads the whole thirdparty section by its top-level key, whereas the two lines above
        // read paths nested under it.
        THIRD_PARTY_CONFIG = ConfigureUtils.getMultiValue(config_map, "thirdparty", "");
    }
}
