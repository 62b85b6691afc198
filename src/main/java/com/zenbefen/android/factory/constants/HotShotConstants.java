/*
 * Static helpers for hot-spot screen settings: a key name, mutable text slots, and getters that
 * read colors and a sign value from a module map or the global ConfigureUtils.config_map.
 */
package com.zenbefen.android.factory.constants;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/***
 * 热点常量
 */
public class HotShotConstants {
    public static final String ID = "id";
    /**
     * These are not final and start empty, so they can be reassigned while the app runs.
     */
    public static String CAN_DELETE_MY_COMMENT = "";
    public static String CAN_DELETE_MY_POST = "";
    public static String SHARE_NOTICE = "";


    public final static int getActionBarBg(Map<String, String> mapConfigure) {
        // The same key is passed twice, once for the module map and once for config_map, with
        // white as the literal fallback.
        return ConfigureUtils.getMultiColorByMain(mapConfigure, ConfigureUtils.config_map, "attrs/navBarBackground", "attrs/navBarBackground", "#ffffff");
    }

    public final static boolean hasActionBarBg(Map<String, String> mapConfigure) {
        String no_color = ConfigureUtils.getSingleValue(mapConfigure, "attrs/hotShot_has_navColor", "0");
        // Returns true only when the value is "0", which is also the default when the key is
        // absent; any other value, such as "1", gives false.
        if (TextUtils.equals("0", no_color)) {
            return true;
        } else {
            return false;
        }
    }

    public final static int getMainColor() {
        // Passes an empty default, whereas ModuleData.getMainColor reads the same key with
        // "#ff4c87".
        int mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "");
        return mainColor;
    }

    public final static String getCommunitySign(Map<String, String> mapConfigure) {
        return ConfigureUtils.getMultiValue(mapConfigure, "attrs/hotShot_community_sign", "");
    }
}
