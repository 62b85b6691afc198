/*
 * Loads a component's navigation JSON and keeps the last good response in a FinalDb table so it
 * can still be shown when a request fails. getNavigatorData picks the address from module_data and
 * requests it through DataRequestUtil. On valid data it saves the response with saveCache and then
 * calls listener.success with a null bean. When the data is invalid, the request fails or no
 * address is set, deliverCache reads the newest stored NavBean instead and calls error only when
 * that row has no data. getCache and saveCache look rows up by the same cache key, so both must be
 * given an identical key.
 */
package com.zenbefen.android.factory.util.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.List;
import java.util.Map;

/**
 * 组件的导航数据 (例如栏目条的栏目列表).
 * 地址: 组件自己配置的 attrs/{组件}/{uuid}, 没有时用模块接口 api/{uuid}.
 * 取到的有效数据存为 NavBean 缓存 (按 模块/组件/uuid 区分); 请求失败时用缓存, 没有缓存才回调 error.
 */
public class NavigatorUtil {
    private static final String TAG = "NavigatorUtil";

    public static void getNavigatorData(final Context mContext, Map<String, String> module_data, String uuid, String compPath,
                                        final NavigatorListener listener) {
        // The component's own setting wins. For example, compPath "/nav" with uuid "u1" looks up
        // "attrs/nav/u1", and an empty compPath looks up "attrs/u1". Only when that value is empty
        // is "api/u1" tried.
        String compKey = "attrs" + (TextUtils.isEmpty(compPath) ? "" : compPath) + "/" + uuid;
        String api = ConfigureUtils.getMultiValue(module_data, compKey, "");
        if (TextUtils.isEmpty(api)) {
            api = ConfigureUtils.getMultiValue(module_data, "api/" + uuid, "");
        }
        // This key is shared by save and read. For example, uniqueid "m1", compPath "/nav" and
        // uuid "u1" give "m1/nav/u1", so the same uuid in another module or component gets its own
        // cache row.
        final String cacheKey = ConfigureUtils.getMultiValue(module_data, "uniqueid", "") + compPath + "/" + uuid;
        if (TextUtils.isEmpty(api)) {
            // 没配置地址: 只能用缓存
            deliverCache(cacheKey, listener);
            return;
        }
        final String url = ConfigureUtils.getUrl(api);
        DataRequestUtil.getInstance(mContext).requestForNavi(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Invalid data neither replaces the stored copy nor reaches the listener as fresh
                // data.
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    deliverCache(cacheKey, listener);
                    return;
                }
                // Saved even when listener is null, so a later call with no address or a failed
                // request still finds data.
                saveCache(cacheKey, url, result);
                if (listener != null) {
                    // The bean argument is null here and non-null in deliverCache, which is how
                    // the network and cache results differ at the callback.
                    listener.success(null, result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e(TAG + " " + url + ": " + error);
                deliverCache(cacheKey, listener);
            }
        });
    }

    private static void deliverCache(String cacheKey, NavigatorListener listener) {
        if (listener == null) {
            return;
        }
        NavBean cache = getCache(cacheKey);
        // A stored row whose data is empty counts as no cache, so error is called.
        if (cache != null && !TextUtils.isEmpty(cache.getData())) {
            listener.success(cache, cache.getData());
        } else {
            listener.error();
        }
    }

    /**
     * 缓存的导航数据, 没有时为 null
     */
    public static NavBean getCache(String cacheKey) {
        try {
            FinalDb fdb = Util.getFinalDb();
            // Ordering by id descending puts the newest row first. saveCache keeps one row per
            // key, but if several exist the latest is still the one picked.
            List<NavBean> list = fdb.findAllByWhere(NavBean.class, "uuid='" + escape(cacheKey) + "'", "id desc");
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            // Any database failure is treated as an empty cache, so callers fall through to error.
            LogUtil.e(TAG + " read cache: " + e.getMessage());
            return null;
        }
    }

    private static void saveCache(String cacheKey, String url, String data) {
        try {
            FinalDb fdb = Util.getFinalDb();
            // Deleting before inserting keeps one row per key.
            fdb.deleteByWhere(NavBean.class, "uuid='" + escape(cacheKey) + "'");
            NavBean bean = new NavBean();
            bean.setUuid(cacheKey);
            bean.setUrl(url);
            bean.setData(data);
            bean.setSave_time(String.valueOf(System.currentTimeMillis()));
            fdb.save(bean);
        } catch (Exception e) {
            LogUtil.e(TAG + " save cache: " + e.getMessage());
        }
    }

    private static String escape(String value) {
        // Doubles single quotes so the key stays inside the SQL string literal; for example "a'b"
        // becomes "a''b". A null key becomes an empty string.
        return value == null ? "" : value.replace("'", "''");
    }
}
