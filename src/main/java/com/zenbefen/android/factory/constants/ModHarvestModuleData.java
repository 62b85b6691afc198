/*
 * Adds harvest-module key paths to the ones inherited from ModuleData, plus static color getters
 * that resolve a value in layers: the module's own map first, then the global
 * ConfigureUtils.config_map, then a literal. Each inner fallback is computed in full before the
 * outer lookup runs, because it is passed as the default argument.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class ModHarvestModuleData extends ModuleData {
    public final static String navBtnSelectedColor = "attrs/navBtnSelectedColor";//底部导航选中颜色
    public final static String harvest_titles = "attrs/harvest_titles";//底部导航文字配置，英文、中文、民文   eg:[{"title1":"场次"},{"title2":"Newsdata"}]
    public final static String imageMarginTop = "attrs/imageMarginTop";//列表icon距离顶部边距
    /**
     * Holds the same path as the inherited ModuleData.ModuleIconPercent.
     */
    public final static String moduleIconPercent = "attrs/moduleIconPercent";//列表icon在item中的百分比
    public final static String titleMarginBottom = "attrs/titleMarginBottom";//列表标题距离底部边距
    public final static String appModelListNumberOfLines = "attrs/appModelListNumberOfLines";//列表标题文本行数
    public final static String itemVerticalSpace = "attrs/itemVerticalSpace";


    public final static String ACTION_HIDE = "hide_request_layout";

    public static int getNavaBarBgColor(Map<String, String> module){
        // Example: if the module has no navBarBackground and config_map holds "#123456", that
        // string becomes the default; if neither has the key, "#ffffff" is used.
        String defaultColor=ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarBackground","#ffffff");
        int color = ConfigureUtils.getMultiColor(module, "attrs/navBarBackground", defaultColor);
        return color;
    }

    public static int getSelectedColor(Map<String, String> module){
        // The fallback comes from the global colorScheme, not from any module setting.
        String defaultColor=ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/colorScheme","#ffffff");
        return ConfigureUtils.getMultiColor(module,"attrs/navBtnSelectedColor",defaultColor);
    }

    public static int getFirstSelectedColor(Map<String, String> module){
        // Three layers: the module's firstNavbarBackground, else the module's navBarBackground,
        // else the global navBarBackground, else "#ffffff".
        String defaultColor=ConfigureUtils.getMultiValue(module,"attrs/navBarBackground",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        return ConfigureUtils.getMultiColor(module,"attrs/firstNavbarBackground",defaultColor);
    }

    public static int getFirstTitleTextColor(Map<String, String> module){
        // This follows the same three-layer pattern as getFirstSelectedColor, using
        // firstTitleColor over navBarTitleColor.
        String defaultColor=ConfigureUtils.getMultiValue(
                module,"attrs/navBarTitleColor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        return ConfigureUtils.getMultiColor(module,"attrs/firstTitleColor",defaultColor);
    }

    public static int getTitleTextColor(Map<String, String> module){
        return ConfigureUtils.getMultiColor(module,"attrs/navBarTitleColor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
    }

    public static int getStyle3TitleTextColor(Map<String, String> module){
        // Unlike getTitleTextColor, the fallback reads navBarTitleColor from the module map only,
        // never from config_map.
        return ConfigureUtils.getMultiColor(module,"attrs/firstTitleColor",ConfigureUtils.getMultiValue(module,"attrs/navBarTitleColor","#ffffff"));
    }

    public static int getButtonBgColor(Map<String, String> module){
        // A static method with the parent's signature hides ModuleData.getButtonBgColor for calls
        // made through this class. This version falls back to the global colorScheme and then
        // "#ffffff", not to "#ff4c87".
        return ConfigureUtils.getMultiColor(module,"attrs/button_backgroundcolor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
    }
}
