/*
 * Fans statistics events out to the platform adapters that passed init. initStatistics filters the
 * four candidates by the sendDataPlatform list, and register keeps those whose init returns true;
 * onAppStart, onPageStart, onPageEnd and the send methods then loop over that list. Extra data
 * from setExtraDatas is consumed by the next dispatch, and onReset tears the adapters down so
 * initStatistics must run again. Lifecycle methods are synchronized, while dispatch locks only to
 * take the extra data.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.util.NewsReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 统计上报入口
 * <p>
 * initStatistics 按配置注册各统计平台（StatisticsAccess），之后每条上报分发给已初始化成功的平台，
 * 由平台自己决定是否上报、发到哪个地址。
 * <p>
 * 各平台的开启条件（都来自 InitUtil 传入的 bundle）：
 * <ul>
 * <li>Event_statistics：statcollectId（customer_id）与 statcollectKey（customer_key）都有，地址为 statcollectDomain
 * （baseset/abnormal_report_url + /log/v1/content/）</li>
 * <li>ZTTJ_statistics：thirdpartyParams 中 zttjApiKey 的 app_id、app_key 都有，地址为其 app_url</li>
 * <li>mxu_cloud_statistics：cloudUrl（baseset/cloudStatisticsLinkUrl）且包内有 factory.MXUCloudStatisticsUtil</li>
 * <li>jice_statistics：包内有 factory.HelloLnUtils</li>
 * </ul>
 * sendDataPlatform（attrs/sendDataPlatform）不为空时是允许开启的平台标识列表（逗号、竖线或空格分隔），
 * 不在列表中的平台不初始化；为空时以上平台都尝试初始化。
 */
public class HGLNewsReport {

    private static final String TAG = "HGLNewsReport";

    /** 已初始化成功的平台 */
    private static final List<StatisticsAccess> sPlatforms = new CopyOnWriteArrayList<>();
    /** 下一条上报附带的额外数据（发送后清空） */
    private static HashMap<String, Object> sExtraDatas;
    /** 已调用 onAppStart（InitUtil 在 initStatistics 之前调用，之后注册的平台补发） */
    private static boolean sAppStarted = false;
    /**
     * Wall-clock milliseconds of the last onAppStart, sent to platforms in seconds.
     */
    private static long sAppStartTime;
    /** 页面开始时间 */
    private static final Map<String, Long> sPageStartTimes = new HashMap<>();

    /**
     * 初始化统计平台
     *
     * @param context 上下文
     * @param bundle  各平台参数
     */
    public static synchronized void initStatistics(Context context, Bundle bundle) {
        // Without a context nothing is registered.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (bundle == null) {
            // An empty bundle means no sendDataPlatform filter, so every candidate is tried.
            bundle = new Bundle();
        }
        Set<String> allowed = parsePlatforms(bundle.getString("sendDataPlatform"));
        List<StatisticsAccess> candidates = new ArrayList<>();
        candidates.add(new StatisticsEventAccess());
        candidates.add(new StatisticsMiddlePlatformAccess());
        candidates.add(new StatisticsCloudAccess());
        candidates.add(new StatisticsJiceAccess());
        for (StatisticsAccess access : candidates) {
            // Matching uses the lowercased tag because parsePlatforms lowercases the list, so an
            // entry written "EVENT_STATISTICS" matches tag "Event_statistics".
            if (!allowed.isEmpty() && !allowed.contains(access.getPlatTag().toLowerCase())) {
                continue;
            }
            register(access, appContext, bundle);
        }
    }

    private static void register(StatisticsAccess access, Context context, Bundle bundle) {
        // Cached before init so log lines carry the tag even if init throws.
        access.platTag = access.getPlatTag();
        if (sPlatforms.contains(access)) {
            // 已注册过（未 onReset 又初始化一次）
            return;
        }
        boolean succ;
        try {
            // An exception from one platform's init marks only that platform unavailable and does
            // not stop the other registrations.
            succ = access.init(context, bundle);
        } catch (Exception e) {
            Log.w(TAG, access.platTag + " init error: " + e);
            succ = false;
        }
        // 以 init 的返回值为准（Event 平台的 init 只返回结果，不自己置位）
        access.isInit = succ;
        if (!succ) {
            Log.i(TAG, access.platTag + " not available");
            return;
        }
        sPlatforms.add(access);
        Log.i(TAG, access.platTag + " registered");
        // A platform registered after onAppStart gets the start event replayed with the same start
        // time.
        if (sAppStarted) {
            access.onAppStart(getAppStartParams());
        }
    }

    private static Set<String> parsePlatforms(String config) {
        Set<String> set = new HashSet<>();
        if (TextUtils.isEmpty(config)) {
            return set;
        }
        // Separators are commas, pipes, semicolons or whitespace; a leading separator yields an
        // empty first item, so ",a|B" splits to "", "a", "B" and ends as {a, b}.
        for (String item : config.split("[,|;\\s]+")) {
            if (!TextUtils.isEmpty(item)) {
                set.add(item.trim().toLowerCase());
            }
        }
        return set;
    }

    private static HashMap<String, Object> getAppStartParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Milliseconds to whole seconds as text: 12345678 becomes "12345".
        params.put("start_time", String.valueOf(sAppStartTime / 1000));
        return params;
    }

    /**
     * 应用启动
     */
    public static synchronized void onAppStart() {
        // Set before the loop so platforms registered later replay the event.
        sAppStarted = true;
        sAppStartTime = System.currentTimeMillis();
        for (StatisticsAccess access : sPlatforms) {
            try {
                // A fresh params map per platform, so one platform changing it does not affect the
                // next.
                access.onAppStart(getAppStartParams());
            } catch (Exception e) {
                Log.w(TAG, access.platTag + " onAppStart error: " + e);
            }
        }
    }

    /**
     * 清空统计（重启应用时）：释放各平台，之后需重新 initStatistics
     */
    public static synchronized void onReset() {
        for (StatisticsAccess access : sPlatforms) {
            try {
                access.onModuleReset();
            } catch (Exception e) {
                Log.w(TAG, access.platTag + " reset error: " + e);
            }
            access.isInit = false;
        }
        // After clearing, events sent before the next initStatistics reach no platform.
        sPlatforms.clear();
        sExtraDatas = null;
        sAppStarted = false;
        sPageStartTimes.clear();
    }

    /**
     * 设置下一条上报的额外数据（各平台通过 StatisticsAccess.extraDatas 读取，发送一次后清空）
     */
    public static synchronized void setExtraDatas(Map<String, ?> extraDatas) {
        // Copied into a new map without null keys, so later changes to the caller's map do not
        // leak in.
        sExtraDatas = extraDatas == null ? null : toObjectMap(extraDatas);
    }

    /**
     * 发给所有已开启的平台
     */
    public static void sendNewsReportWithDict(Map<String, ?> params) {
        // Null filters mean every registered platform is a target.
        dispatch(params, null, null);
    }

    /**
     * 只发给指定平台
     *
     * @param plat 平台标识，如 Event_statistics
     */
    public static void sendNewsReportByPlat(String plat, Map<String, ?> params) {
        dispatch(params, plat, null);
    }

    /**
     * Same as the other overload with the arguments swapped.
     */
    public static void sendNewsReportByPlat(Map<String, ?> params, String plat) {
        dispatch(params, plat, null);
    }

    /**
     * 发给除指定平台外的所有平台
     */
    public static void sendNewsReportWithoutPlat(Map<String, ?> params, String plat) {
        dispatch(params, null, plat);
    }

    /**
     * 页面开始
     */
    public static synchronized void onPageStart(String pageName) {
        // The key is the trimmed name (null becomes ""), and a second start for the same page
        // overwrites the earlier time.
        sPageStartTimes.put(NewsReportUtil.toString(pageName), System.currentTimeMillis());
        for (StatisticsAccess access : sPlatforms) {
            try {
                access.onPageStart(pageName);
            } catch (Exception e) {
                Log.w(TAG, access.platTag + " onPageStart error: " + e);
            }
        }
    }

    /**
     * 页面结束，带上页面名和停留时长（秒，有对应的 onPageStart 时）
     */
    public static synchronized void onPageEnd(String pageName, Map<String, ?> params) {
        // Works on a copy of params with page_name added.
        HashMap<String, Object> map = toObjectMap(params);
        map.put("page_name", NewsReportUtil.toString(pageName));
        // remove makes each start time usable once; an end without a matching start sends no
        // duration.
        Long start = sPageStartTimes.remove(NewsReportUtil.toString(pageName));
        if (start != null && !map.containsKey("duration")) {
            // Whole seconds by integer division, so 2500 ms gives "2"; a duration already in
            // params is kept.
            map.put("duration", String.valueOf((System.currentTimeMillis() - start) / 1000));
        }
        for (StatisticsAccess access : sPlatforms) {
            try {
                // Each platform gets its own copy of the map.
                access.onPageEnd(pageName, new HashMap<>(map));
            } catch (Exception e) {
                Log.w(TAG, access.platTag + " onPageEnd error: " + e);
            }
        }
    }

    private static void dispatch(Map<String, ?> params, String onlyPlat, String exceptPlat) {
        HashMap<String, Object> extras;
        // Extra data is taken and cleared under the class lock even when params is null or nothing
        // is delivered, so it only ever applies to the next send.
        synchronized (HGLNewsReport.class) {
            extras = sExtraDatas;
            sExtraDatas = null;
        }
        if (params == null) {
            return;
        }
        HashMap<String, Object> data = toObjectMap(params);
        boolean delivered = false;
        // Iterating the CopyOnWriteArrayList walks a snapshot, so a registration or reset running
        // at the same time does not disturb the loop, and no lock is held.
        for (StatisticsAccess access : sPlatforms) {
            String tag = access.getPlatTag();
            // Both filters compare tags ignoring case; each is null when not used.
            if (onlyPlat != null && !tag.equalsIgnoreCase(onlyPlat)) {
                continue;
            }
            if (exceptPlat != null && tag.equalsIgnoreCase(exceptPlat)) {
                continue;
            }
            // Skips platforms whose own isInitSucc reports them not ready.
            if (!access.isInitSucc()) {
                continue;
            }
            try {
                // Each platform receives its own copy of the extra data, or null when none was
                // set.
                access.setExtraDatas(extras == null ? null : new HashMap<>(extras));
                // 每个平台一份副本：平台会改动传入的 map（如 cloud 删除部分字段）
                access.onEvent(new HashMap<>(data));
                delivered = true;
            } catch (Exception e) {
                Log.w(TAG, tag + " onEvent error: " + e);
            }
        }
        // Only logs; with no matching platform the event is dropped.
        if (!delivered) {
            Log.d(TAG, "no platform for report " + data.get("op_type")
                    + (onlyPlat != null ? " (plat " + onlyPlat + ")" : ""));
        }
    }

    /**
     * Null keys are dropped and null values kept; a null map gives an empty result.
     */
    private static HashMap<String, Object> toObjectMap(Map<String, ?> map) {
        HashMap<String, Object> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }
}
