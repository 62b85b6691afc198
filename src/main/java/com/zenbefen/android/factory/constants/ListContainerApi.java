package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 列表容器 (ModListContainerStyle1) 的接口
 */
public class ListContainerApi {

    public static final String AREA = "area"; // 地区 (城市) 列表

    /**
     * 地区列表地址 (模块 api 的 area), 没配置时为空
     */
    public static String getListContainerAreaApi(Map<String, String> api_data) {
        // The raw value is checked first, so an unset area returns "" instead of whatever getUrl
        // builds.
        if (android.text.TextUtils.isEmpty(ConfigureUtils.getMultiValue(api_data, AREA, ""))) {
            return "";
        }
        return ConfigureUtils.getUrl(api_data, AREA);
    }
}
