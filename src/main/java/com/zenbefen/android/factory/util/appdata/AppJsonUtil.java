/*
 * Turns the launch-ad response into the static Variable ad fields and mirrors them into shared
 * preferences; it also parses custom module lists. parseWelcomeAd runs in this order: clear every
 * ad field, read the top-level settings, walk the ad array and split video from image ads, apply
 * defaults, then write the cache. The public entry calls onNext afterwards even when parsing
 * throws, so a bad response cannot stall the caller.
 */
package com.zenbefen.android.factory.util.appdata;

import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 应用接口数据：启动广告、定制模块
 */
public class AppJsonUtil {

    private static final String TAG = "AppJsonUtil";

    /**
     * 解析启动广告接口（ad_api），结果写到 Variable 的广告字段并缓存到本地（下次启动先显示缓存），然后回调 onNext。
     * <p>
     * 数据为广告数组，或对象 {"adforce":"1","force_show":"1","adtime":"3","is_over":"1","list":[...]}；
     * 每条广告的键与 CustomAdBean 相同（ad_id、ad_title、ad_outlink、ad_material、mtype ...），
     * mtype 为 video 时 ad_material 是视频地址。多张图片时按轮播显示。
     */
    public static void parseWelcomeAd(String response, AdDownLoadListener listener) {
        try {
            parseWelcomeAd(response);
        } catch (Exception e) {
            Log.w(TAG, "parse welcome ad error: " + e);
        }
        if (listener != null) {
            listener.onNext();
        }
    }

    private static void parseWelcomeAd(String response) {
        resetAd();
        // sp is null when there is no application instance; the Variable fields are still filled,
        // but nothing is cached.
        SharedPreferenceService sp = BaseApplication.getInstance() == null ? null
                : SharedPreferenceService.getInstance(BaseApplication.getInstance());
        JSONObject top = JsonUtil.toJSONObject(response);
        JSONArray array = JsonUtil.unwrapArray(response, "list", "ads", "ad", "data");
        if (top != null) {
            Variable.adforce = firstNotEmpty(top, "adforce", "force");
            Variable.forceShowAdImage = firstNotEmpty(top, "forceShowAdImage", "force_show");
            Variable.adtime = firstNotEmpty(top, "adtime", "ad_time");
            Variable.is_over = firstNotEmpty(top, "is_over");
            // An object with none of these keys, for example one holding only settings, produces
            // no ads whatever unwrapArray returned.
            if (!top.has("list") && !top.has("ads") && !top.has("ad") && !top.has("data")
                    && !top.has("ad_material") && !top.has("adimg")) {
                array = null;
            }
        }
        // adforce "0" turns off ads entirely; the settings and empty ad values are still cached
        // below.
        if ("0".equals(Variable.adforce)) {
            array = null;
        }
        ArrayList<CustomAdBean> beans = new ArrayList<>();
        ArrayList<LauncherAdBean> launchers = new ArrayList<>();
        StringBuilder imgs = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                CustomAdBean bean = JsonUtil.fillBean(item, new CustomAdBean());
                String material = bean.getAd_material();
                // Material is taken from ad_material first, then adimg, then material; an item
                // with none of them is skipped.
                if (TextUtils.isEmpty(material)) {
                    material = JsonUtil.getImageUrl(item.opt("adimg"));
                }
                if (TextUtils.isEmpty(material)) {
                    material = JsonUtil.getImageUrl(item.opt("material"));
                }
                if (TextUtils.isEmpty(material)) {
                    continue;
                }
                bean.setAd_material(material);
                // Top-level adtime and is_over win; otherwise the first item that has a value
                // fills them.
                if (TextUtils.isEmpty(Variable.adtime)) {
                    Variable.adtime = firstNotEmpty(item, "adtime", "ad_time");
                }
                if (TextUtils.isEmpty(Variable.is_over)) {
                    Variable.is_over = firstNotEmpty(item, "is_over");
                }
                // Only the first video becomes adVideo, and adBean is still null from resetAd, so
                // it becomes that video's bean. Video items never enter beans, so they appear
                // neither in the carousel nor in AD_IMG.
                if (TextUtils.equals("video", bean.getMtype())) {
                    if (TextUtils.isEmpty(Variable.adVideo)) {
                        Variable.adVideo = material;
                        if (Variable.adBean == null) {
                            Variable.adBean = bean;
                        }
                    }
                    continue;
                }
                beans.add(bean);
                LauncherAdBean launcher = new LauncherAdBean();
                launcher.setAdImg(material);
                launcher.setAdTime(firstNotEmpty(item, "adtime", "ad_time"));
                launchers.add(launcher);
                if (imgs.length() > 0) {
                    imgs.append(";");
                }
                imgs.append(material);
            }
        }
        // With no adtime anywhere, the default is "3".
        if (TextUtils.isEmpty(Variable.adtime)) {
            Variable.adtime = "3";
        }
        // A video takes precedence: adBean stays the video item and adimg stays empty.
        if (!beans.isEmpty() && TextUtils.isEmpty(Variable.adVideo)) {
            Variable.adBean = beans.get(0);
            Variable.adimg = beans.get(0).getAd_material();
        }
        // The lists are set only for two or more images, which is when the carousel applies; a
        // single image uses adimg alone.
        if (beans.size() > 1) {
            Variable.launcherAdImageList = launchers;
            Variable.adBeanList = beans;
        }
        if (sp != null) {
            // Image urls are joined with ";". For example, images a and b give "a;b", one image
            // gives its url, and none gives "". Empty strings overwrite the keys, so an empty
            // response also clears an old cache.
            sp.put("AD_IMG", imgs.toString());
            sp.put("AD_BEAN", beans.isEmpty() ? "" : JsonUtil.getJsonFromObject(beans.get(0)));
            sp.put("AD_BEAN_LIST", beans.size() > 1 ? JsonUtil.getJsonFromObject(beans) : "");
            sp.put("LAUNCHER_AD_BEAN_LIST", launchers.size() > 1 ? JsonUtil.getJsonFromObject(launchers) : "");
            sp.put("AD_ISOVER", Variable.is_over);
            sp.put("AD_TIME", Variable.adtime);
        }
    }

    private static void resetAd() {
        Variable.adBean = null;
        Variable.adimg = "";
        Variable.adVideo = "";
        Variable.adtime = "";
        Variable.is_over = "";
        Variable.adforce = "";
        Variable.forceShowAdImage = "";
        Variable.launcherAdImageList = null;
        Variable.adBeanList = null;
    }

    /**
     * 定制模块列表
     */
    public static ArrayList<ModuleBean> getCustomModuleList(String result) {
        // The list is found under the first of list, module_list, modules or data that unwrapArray
        // resolves, then parsed into ModuleBean items.
        return JsonUtil.parseBeanList(JsonUtil.unwrapArray(result, "list", "module_list", "modules", "data"), ModuleBean.class);
    }

    /**
     * Returns the value of the first key that is non-empty, in argument order, or "" when none is;
     * this keeps the Variable fields non-null.
     */
    private static String firstNotEmpty(JSONObject obj, String... keys) {
        for (String key : keys) {
            String value = JsonUtil.parseJsonBykey(obj, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
