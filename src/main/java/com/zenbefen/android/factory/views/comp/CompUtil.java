package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 组件工具类
 * Builds the list header components (slider, module grid, horizontal slider, subscribe bar,
 * Google ad) a module asks for. Each component family has a base class and style classes; the
 * module's config names the style under "attrs/Comp.../style", either as a number ("17" ->
 * CompSliderStyle17View), a simple class name in factory.comp, or a full class name. The class is
 * created by reflection, so a style that is not built into this app gives null and the caller
 * leaves the header out. The result type is the caller's variable type (SliderImageViewBase,
 * CompModuleBase, ...); an object of another family is never returned.
 */
public class CompUtil {

    private static final String TAG = "CompUtil";

    private static final String COMP_PACKAGE = "com.zenbefen.android.factory.comp.";
    private static final String VIEWS_COMP_PACKAGE = "com.zenbefen.android.factory.views.comp.";

    /** 配置项: 组件样式 */
    public static final String SLIDER_STYLE = "attrs/CompSlider/style";
    public static final String MODULE_STYLE = "attrs/CompModule/style";
    public static final String HORIZONTALLY_SLIDER_STYLE = "attrs/CompHorizontallySlider/style";
    public static final String SUBSCRIBE_STYLE = "attrs/CompSubscribe/style";

    /** 默认轮播图样式 */
    private static final String DEFAULT_SLIDER = "CompSliderStyle17View";

    /** 组件基类 */
    private static final String SLIDER_BASE = VIEWS_COMP_PACKAGE + "slider.SliderImageViewBase";
    private static final String MODULE_BASE = VIEWS_COMP_PACKAGE + "CompModuleBase";
    private static final String HORIZONTALLY_SLIDER_BASE = VIEWS_COMP_PACKAGE + "slider.HorizontallySliderViewBase";
    private static final String SUBSCRIBE_BASE = VIEWS_COMP_PACKAGE + "CompSubscirbeBase";

    /**
     * 轮播图组件; without a configured style the app's default slider, style 17, is used.
     */
    public static <T extends View> T getSliderImage(Context context, Map<String, String> module_data) {
        String className = getStyleClassName(module_data, SLIDER_STYLE, "CompSliderStyle");
        // Only a missing style falls back to style 17. A configured style that is not built in
        // still gives null.
        if (className == null) {
            className = COMP_PACKAGE + DEFAULT_SLIDER;
        }
        return newComp(context, module_data, className, SLIDER_BASE);
    }

    /**
     * 模块组件 (宫格模块头部)
     */
    public static <T extends View> T getCompModule(Context context, Map<String, String> module_data) {
        String className = getStyleClassName(module_data, MODULE_STYLE, "CompModuleStyle");
        return newComp(context, module_data, className, MODULE_BASE);
    }

    /**
     * 横向滑动组件
     */
    public static <T extends View> T getHorizontallySliderView(Context context, Map<String, String> module_data) {
        String className = getStyleClassName(module_data, HORIZONTALLY_SLIDER_STYLE, "CompHorizontallySliderStyle");
        return newComp(context, module_data, className, HORIZONTALLY_SLIDER_BASE);
    }

    /**
     * 订阅组件
     */
    public static <T extends View> T getCompSubscribe(Context context, Map<String, String> module_data) {
        String className = getStyleClassName(module_data, SUBSCRIBE_STYLE, "CompSubscribeStyle");
        return newComp(context, module_data, className, SUBSCRIBE_BASE);
    }

    /**
     * 谷歌广告组件
     *
     * @param adUnitId 广告位id; empty gives null (no ad slot configured)
     * @param style    Constants.CompGoogleAdBannerStyle / CompGoogleAdInitializationStyle
     */
    public static CompGoogleAdBase getCompGoogleAd(Context context, String adUnitId, String style) {
        // These are the only null results: no context, or no unit id.
        if (context == null || TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        if (!TextUtils.isEmpty(style)) {
            try {
                // Names without a dot are looked up in views.comp, not in factory.comp as the
                // other components are.
                Class<?> clazz = Class.forName(style.contains(".") ? style : VIEWS_COMP_PACKAGE + style);
                // A class outside the CompGoogleAdBase family is ignored, and the base is used.
                if (CompGoogleAdBase.class.isAssignableFrom(clazz)) {
                    Constructor<?> constructor = clazz.getConstructor(Context.class, String.class);
                    return (CompGoogleAdBase) constructor.newInstance(context, adUnitId);
                }
            } catch (ClassNotFoundException e) {
                // 该样式未集成，使用基类
            } catch (Exception e) {
                LogUtil.e(TAG + " getCompGoogleAd " + style + ": " + e);
            }
        }
        // Every failure above ends here, so a context and a non-empty unit id always give an ad
        // view.
        return new CompGoogleAdBase(context, adUnitId);
    }

    /**
     * 由配置的样式得到组件类名, null when the module names no style
     */
    static String getStyleClassName(Map<String, String> module_data, String key, String stylePrefix) {
        String style = module_data == null ? "" : ConfigureUtils.getMultiValue(module_data, key, "");
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        style = style.trim();
        if (TextUtils.isDigitsOnly(style)) {
            // "17" with the prefix CompSliderStyle gives factory.comp.CompSliderStyle17View.
            return COMP_PACKAGE + stylePrefix + style + "View";
        }
        if (style.contains(".")) {
            // A dotted name is used as it stands, as a full class name.
            return style;
        }
        // "Foo" and "FooView" both become factory.comp.FooView.
        return COMP_PACKAGE + (style.endsWith("View") ? style : style + "View");
    }

    /**
     * 反射创建组件: tries a (Context, Map) constructor, then (Context)
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T newComp(Context context, Map<String, String> module_data, String className, String baseClassName) {
        if (context == null || TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Class<?> base = Class.forName(baseClassName);
            // The cast to T below is unchecked; this check is what keeps other families out.
            if (!base.isAssignableFrom(clazz)) {
                LogUtil.e(TAG + " " + className + " is not a " + baseClassName);
                return null;
            }
            Object comp;
            try {
                // getConstructor finds only public constructors.
                Constructor<?> constructor = clazz.getConstructor(Context.class, Map.class);
                comp = constructor.newInstance(context, module_data);
            } catch (NoSuchMethodException e) {
                // If (Context) is missing too, the exception is logged below and null is returned.
                comp = clazz.getConstructor(Context.class).newInstance(context);
            }
            return (T) comp;
        } catch (ClassNotFoundException e) {
            // A style missing from this app is expected, so it is logged at debug level only.
            LogUtil.d(TAG + " component not in this app: " + className);
        } catch (Exception e) {
            LogUtil.e(TAG + " create " + className + " failed: " + e);
        }
        return null;
    }
}
