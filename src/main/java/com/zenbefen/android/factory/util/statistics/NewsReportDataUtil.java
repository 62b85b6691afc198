/*
 * Builds the key-value maps handed to HGLNewsReport for each kind of statistic. Every map starts
 * from getCommonParams, which adds the operation, content type, current user, device, version and
 * home tab. Content maps then add item fields, either from a CloudStatisticsShareBean through
 * getCloudParams or from any other bean through getBeanParams, which calls public getters by name.
 * Null inputs become empty strings, and overloads returning HashMap<String, String> turn every
 * value into text. Only adStatistic sends anything; the other methods just return the map.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报数据：组装交给 HGLNewsReport 的参数表
 * <p>
 * 公共键：op_type（click/share/comment/like/collect/duration/show...）、content_type（content/live/column/menu/search/webpage/ad...）、
 * member_id、user_id、device_token、version_name、data_tab_name。
 * 内容键：module_id、data_bundle_id、data_content_id、data_content_fromid、origin_id、data_column_id、data_column_name、
 * data_title、data_publish_time、site_id、keywords、info_author、info_editor、share_url、data_num、event_code。
 */
public class NewsReportDataUtil {

    /**
     * Values for the content_type key. A non-empty content type on a CloudStatisticsShareBean
     * replaces TYPE_CONTENT but never TYPE_LIVE.
     */
    public static final String TYPE_CONTENT = "content";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_COLUMN = "column";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_WEBPAGE = "webpage";
    public static final String TYPE_AD = "ad";

    // ====================================================================== 内容

    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type) {
        // Overloads are chosen by the argument's compile-time type; this one maps the shared bean
        // directly.
        return getCloudParams(bean, op_type, TYPE_CONTENT);
    }

    /**
     * 列表项的内容统计
     */
    public static HashMap<String, String> getContentDataParams(Context context, ItemBaseBean bean, String op_type) {
        // Reads the bean through getters by name, then turns every value into text.
        return toStringMap(getBeanParams(bean, op_type, TYPE_CONTENT));
    }

    /**
     * 其他列表 bean（按 getter 名取值：getId、getTitle、getModule_id、getColumn_id ...）
     */
    public static HashMap<String, Object> getContentDataParams(Context context, Object bean, String op_type) {
        // A shared bean passed as Object still gets the direct mapping rather than the getter
        // lookup.
        if (bean instanceof CloudStatisticsShareBean) {
            return getCloudParams((CloudStatisticsShareBean) bean, op_type, TYPE_CONTENT);
        }
        return getBeanParams(bean, op_type, TYPE_CONTENT);
    }

    /**
     * 带事件代码的内容统计（如 TRS 的 A0021 点赞、A0024 收藏）
     */
    public static HashMap<String, Object> getContentDataByCode(Context context, String code, CloudStatisticsShareBean bean, String op_type) {
        HashMap<String, Object> params = getCloudParams(bean, op_type, TYPE_CONTENT);
        // Added after the base fields. A null code becomes an empty string, so the key is always
        // present.
        params.put("event_code", code == null ? "" : code);
        return params;
    }

    public static HashMap<String, Object> getContentDataByCode(Context context, String code, Object bean, String op_type) {
        // Uses the same choice of mapping as the Object overload of getContentDataParams.
        HashMap<String, Object> params = bean instanceof CloudStatisticsShareBean
                ? getCloudParams((CloudStatisticsShareBean) bean, op_type, TYPE_CONTENT)
                : getBeanParams(bean, op_type, TYPE_CONTENT);
        params.put("event_code", code == null ? "" : code);
        return params;
    }

    /**
     * 分享统计
     *
     * @param shareType 分享到的平台
     */
    public static HashMap<String, Object> getContentShareParams(Context context, CloudStatisticsShareBean bean, String shareType) {
        HashMap<String, Object> params = getCloudParams(bean, "share", TYPE_CONTENT);
        // share_type is added next to the usual content fields, and op_type is always share.
        params.put("share_type", shareType == null ? "" : shareType);
        return params;
    }

    /**
     * 没有具体模块的内容统计
     */
    public static HashMap<String, Object> getDefaultContentParams(Context context, CloudStatisticsShareBean bean, String op_type) {
        HashMap<String, Object> params = getCloudParams(bean, op_type, TYPE_CONTENT);
        // module_id is absent when bean is null, so the cast gives null, which TextUtils.isEmpty
        // also treats as empty. "default" is therefore used in both cases.
        if (TextUtils.isEmpty((String) params.get("module_id"))) {
            params.put("module_id", "default");
        }
        return params;
    }

    /**
     * 直播统计
     */
    public static HashMap<String, Object> getLiveContentParams(Context context, CloudStatisticsShareBean bean, String op_type) {
        // The bean's own content_type is ignored here, so content_type stays live.
        return getCloudParams(bean, op_type, TYPE_LIVE);
    }

    /**
     * 轮播图（SliderDataBean）点击统计
     */
    public static HashMap<String, String> getSliderDataParams(Context context, Object bean) {
        // Always reported as a click with content type content.
        return toStringMap(getBeanParams(bean, "click", TYPE_CONTENT));
    }

    // ====================================================================== 行为

    /**
     * 菜单点击
     */
    public static HashMap<String, Object> getMenuActionParams(Context context, String columnName, String title) {
        HashMap<String, Object> params = getCommonParams("click", TYPE_MENU);
        params.put("data_column_name", nonNull(columnName));
        params.put("data_title", nonNull(title));
        // Present but empty, so menu and webpage maps carry the same keys.
        params.put("web_url", "");
        return params;
    }

    /**
     * 网页（外链）访问
     */
    public static HashMap<String, Object> getPageActionParams(Context context, String columnName, String title, String url) {
        HashMap<String, Object> params = getCommonParams("click", TYPE_WEBPAGE);
        params.put("data_column_name", nonNull(columnName));
        params.put("data_title", nonNull(title));
        params.put("web_url", nonNull(url));
        return params;
    }

    /**
     * 搜索
     */
    public static HashMap<String, Object> getSearchParams(Context context, String keywords) {
        HashMap<String, Object> params = getCommonParams("click", TYPE_SEARCH);
        // The keywords go into both data_title and keywords.
        params.put("data_title", nonNull(keywords));
        params.put("keywords", nonNull(keywords));
        return params;
    }

    /**
     * 广告点击（广告位外链）
     */
    public static HashMap<String, Object> getAdActionParams(Context context, String type, String title, String outlink) {
        HashMap<String, Object> params = getCommonParams("click", TYPE_AD);
        // The ad type is sent in the column-name field.
        params.put("data_column_name", nonNull(type));
        params.put("data_title", nonNull(title));
        params.put("web_url", nonNull(outlink));
        return params;
    }

    /**
     * 广告内容点击
     */
    public static HashMap<String, Object> getAdContentParams(Context context, String ad_id, String ad_content_fromid, String ad_pos_id,
                                                             String ad_name, String ad_publish_time, String title) {
        return getAdParams("click", ad_id, ad_content_fromid, ad_pos_id, ad_name, ad_publish_time, title);
    }

    /**
     * 广告展示（type "1"）或点击（type "2"）上报
     */
    public static void adStatistic(Context context, String type, String ad_id, String ad_content_fromid, String ad_pos_id,
                                   String ad_name, String ad_publish_time, String title) {
        // Only "2" means click; "1", null or any other value reports a show.
        String op = TextUtils.equals("2", type) ? "click" : "show";
        HGLNewsReport.sendNewsReportWithDict(getAdParams(op, ad_id, ad_content_fromid, ad_pos_id, ad_name, ad_publish_time, title));
    }

    /**
     * 启动（进入首页）
     */
    public static HashMap<String, Object> getLauncherParams(Context context) {
        HashMap<String, Object> params = getCommonParams("show", "launcher");
        params.put("data_title", nonNull(Variable.APP_NAME));
        // Seconds since the epoch; for example, 12345678 ms becomes "12345".
        params.put("start_time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * 登录
     */
    public static HashMap<String, Object> getLoginParams() {
        // There is no bean here; the title is the stored user name.
        HashMap<String, Object> params = getCommonParams("login", "user");
        params.put("data_title", nonNull(Variable.SETTING_USER_NAME));
        return params;
    }

    /**
     * 当前首页 tab 的名称
     */
    public static String getCurrentTabName() {
        try {
            // The bounds check covers a negative tab index or one past the list end. Any other
            // failure is caught and also gives an empty name.
            if (ConfigureUtils.mAppList != null && Variable.CURRENT_MAIN_TAB_INDEX >= 0
                    && Variable.CURRENT_MAIN_TAB_INDEX < ConfigureUtils.mAppList.size()) {
                ModuleBean bean = ConfigureUtils.mAppList.get(Variable.CURRENT_MAIN_TAB_INDEX);
                return bean == null ? "" : nonNull(bean.getName());
            }
        } catch (Exception e) {
            // 没有 tab
        }
        return "";
    }

    // ====================================================================== 内部

    private static HashMap<String, Object> getCommonParams(String op_type, String content_type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", nonNull(op_type));
        params.put("content_type", nonNull(content_type));
        // member_id and user_id carry the same user id.
        params.put("member_id", nonNull(Variable.SETTING_USER_ID));
        params.put("user_id", nonNull(Variable.SETTING_USER_ID));
        params.put("device_token", nonNull(Variable.DEVICE_TOKEN));
        params.put("version_name", nonNull(Variable.APP_VERSION_NAME));
        // Computed on every call, so the tab is the one current when the map is built.
        params.put("data_tab_name", getCurrentTabName());
        return params;
    }

    private static HashMap<String, Object> getAdParams(String op, String ad_id, String ad_content_fromid, String ad_pos_id,
                                                       String ad_name, String ad_publish_time, String title) {
        HashMap<String, Object> params = getCommonParams(op, TYPE_AD);
        // Ads always use the fixed module id "ad".
        params.put("module_id", TYPE_AD);
        params.put("data_content_id", nonNull(ad_id));
        params.put("data_content_fromid", nonNull(ad_content_fromid));
        params.put("ad_pos_id", nonNull(ad_pos_id));
        params.put("data_column_name", nonNull(ad_name));
        params.put("data_publish_time", nonNull(ad_publish_time));
        params.put("data_title", nonNull(title));
        return params;
    }

    private static HashMap<String, Object> getCloudParams(CloudStatisticsShareBean bean, String op_type, String content_type) {
        HashMap<String, Object> params = getCommonParams(op_type, content_type);
        if (bean == null) {
            return params;
        }
        String contentType = bean.getContent_type();
        // Compares the requested type, not the bean's. For example, a bean type of "video" with
        // TYPE_CONTENT sends "video", but with TYPE_LIVE it sends "live".
        if (!TextUtils.isEmpty(contentType) && !TYPE_LIVE.equals(content_type)) {
            params.put("content_type", contentType);
        }
        params.put("module_id", nonNull(bean.getModule_id()));
        params.put("data_bundle_id", nonNull(bean.getBundle_id()));
        // content_id is preferred for the content id, while data_content_push_id below always
        // carries id.
        params.put("data_content_id", nonNull(!TextUtils.isEmpty(bean.getContent_id()) ? bean.getContent_id() : bean.getId()));
        params.put("data_content_fromid", nonNull(bean.getContent_fromid()));
        params.put("data_content_push_id", nonNull(bean.getId()));
        params.put("origin_id", nonNull(bean.getOrigin_id()));
        params.put("data_column_id", nonNull(bean.getColumn_id()));
        params.put("data_column_name", nonNull(bean.getColumn_name()));
        params.put("data_title", nonNull(bean.getTitle()));
        params.put("data_publish_time", nonNull(bean.getPublish_time()));
        params.put("site_id", nonNull(bean.getSite_id()));
        params.put("keywords", nonNull(bean.getKeywords()));
        params.put("info_author", nonNull(bean.getInfo_author()));
        params.put("info_editor", nonNull(bean.getInfo_editor()));
        params.put("share_url", nonNull(bean.getShareUrl()));
        // An empty data_num counts as one event; duration reports put their seconds here.
        params.put("data_num", TextUtils.isEmpty(bean.getData_num()) ? "1" : bean.getData_num());
        params.put("data_comment_content", nonNull(bean.getCommentContent()));
        params.put("trs_third_id", nonNull(bean.getTrsThirdId()));
        return params;
    }

    /**
     * 按 getter 名取列表 bean 的值
     */
    private static HashMap<String, Object> getBeanParams(Object bean, String op_type, String content_type) {
        HashMap<String, Object> params = getCommonParams(op_type, content_type);
        if (bean == null) {
            return params;
        }
        // Missing getters give empty strings, so every key below is present even for unrelated
        // beans.
        String id = get(bean, "getId");
        String contentId = get(bean, "getContent_id");
        params.put("module_id", get(bean, "getModule_id"));
        params.put("data_bundle_id", get(bean, "getBundle_id"));
        params.put("data_content_id", TextUtils.isEmpty(contentId) ? id : contentId);
        params.put("data_content_fromid", get(bean, "getContent_fromid"));
        params.put("data_content_push_id", id);
        params.put("origin_id", get(bean, "getOrigin_id"));
        params.put("data_column_id", get(bean, "getColumn_id"));
        params.put("data_column_name", get(bean, "getColumn_name"));
        params.put("data_title", get(bean, "getTitle"));
        params.put("data_publish_time", get(bean, "getPublish_time"));
        params.put("site_id", get(bean, "getSite_id"));
        params.put("keywords", get(bean, "getKeywords"));
        // Author and editor come from getAuthor and getEditor, not from the info_ names used for
        // the shared bean.
        params.put("info_author", get(bean, "getAuthor"));
        params.put("info_editor", get(bean, "getEditor"));
        String url = get(bean, "getContent_url");
        // share_url falls back to the outlink when there is no content URL, while web_url always
        // holds the outlink.
        params.put("share_url", TextUtils.isEmpty(url) ? get(bean, "getOutlink") : url);
        params.put("web_url", get(bean, "getOutlink"));
        // Always one for beans read through getters.
        params.put("data_num", "1");
        return params;
    }

    private static String get(Object bean, String getter) {
        try {
            // Only public no-argument methods, including inherited ones, are found.
            Method m = bean.getClass().getMethod(getter);
            Object value = m.invoke(bean);
            // Non-string values are turned into text; for example, an Integer 5 gives "5".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            // A missing method and an exception thrown by the getter both give an empty string.
            return "";
        }
    }

    private static HashMap<String, String> toStringMap(Map<String, Object> map) {
        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // Null values become empty strings.
            result.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return result;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
