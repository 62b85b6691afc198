/*
 * Toggles one site's subscription through a POST and keeps a process-wide map from site id to
 * subscribed state. goSubscribe reads the site id and the current state from the Bundle. When the
 * id is empty or no user token is set, it reports startSubscribe(false) and stops; without a token
 * it also opens the login screen. Otherwise it reports startSubscribe(true) and sends "cancel" or
 * "add". A valid response stores the flipped state, stamps a refresh time, shows a toast,
 * optionally posts a refresh event, and then calls subscribeSuccess. add and clear let other code
 * seed or reset the map.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订阅号的订阅/取消订阅
 * <p>
 * 接口为 api 中的 publish/har_subscribe，参数 site_id、type（add 订阅，cancel 取消）。
 * 本地 subscribeMap 记录订阅状态（站点id -> 是否已订阅），退出登录时清空。
 */
public class SubscribeActionUtil {

    /**
     * Sign and action pair posted through EventUtil after a successful toggle; listeners must use
     * the same two strings.
     */
    public static final String EVENT_SIGN = "refresh_subscribe_sign";
    public static final String EVENT_ACTION = "action_refresh_subscribe_list";

    /** 站点id -> 是否已订阅 */
    public static Map<String, Boolean> subscribeMap = new ConcurrentHashMap<>();

    /**
     * Empty ids are ignored; a repeated id overwrites its earlier state.
     */
    public static void add(String siteId, boolean isSubscribe) {
        if (!TextUtils.isEmpty(siteId)) {
            subscribeMap.put(siteId, isSubscribe);
        }
    }

    public static void clear() {
        subscribeMap.clear();
    }

    /**
     * 订阅或取消订阅
     *
     * @param bundle sign、id（站点id）、isSubsbried（当前是否已订阅）、subscribeNeedSendEvent（成功后是否发事件刷新列表）
     */
    public static void goSubscribe(final Context context, Bundle bundle, final ISubscribeCallback callback) {
        // A null context or bundle returns without calling the callback at all, so startSubscribe
        // is not fired in this case.
        if (context == null || bundle == null) {
            return;
        }
        final String sign = bundle.getString("sign", "");
        final String siteId = bundle.getString("id", "");
        // The key is spelled "isSubsbried" here and in the event bundle; senders and listeners
        // must use this exact spelling.
        final boolean isSubscribed = bundle.getBoolean("isSubsbried", false);
        final boolean needEvent = bundle.getBoolean("subscribeNeedSendEvent", false);
        if (TextUtils.isEmpty(siteId)) {
            if (callback != null) {
                callback.startSubscribe(false);
            }
            return;
        }
        // An empty token is treated as logged out, and no request is sent.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (callback != null) {
                callback.startSubscribe(false);
            }
            Go2Util.goLoginActivity(context, sign);
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_subscribe");
        HashMap<String, Object> params = new HashMap<>();
        params.put("site_id", siteId);
        // The request type comes from the current state: true sends "cancel" and false sends
        // "add".
        params.put("type", isSubscribed ? "cancel" : "add");
        // startSubscribe(true) fires before the request goes out, so it always comes before the
        // response callbacks.
        if (callback != null) {
            callback.startSubscribe(true);
        }
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // For a rejected response the toast falls back to "操作失败" when there is no error
                // text. The callback gets subscribeError and then subscribeSuccess with the
                // unchanged state, and the map is not touched.
                if (!ValidateHelper.isHogeValidData(context, response, false)) {
                    String error = ValidateHelper.getErrorText(response);
                    CustomToast.showToast(context, TextUtils.isEmpty(error) ? "操作失败" : error);
                    if (callback != null) {
                        callback.subscribeError(true, error);
                        callback.subscribeSuccess(isSubscribed, error);
                    }
                    return;
                }
                // Example: isSubsbried true leads to a "cancel" request, and success stores false
                // for the site with the message "已取消订阅".
                boolean nowSubscribed = !isSubscribed;
                add(siteId, nowSubscribed);
                Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
                String message = nowSubscribed ? "订阅成功" : "已取消订阅";
                CustomToast.showToast(context, message);
                if (needEvent) {
                    Bundle info = new Bundle();
                    info.putString("id", siteId);
                    // The event bundle reuses the input keys "id" and "isSubsbried", carrying the
                    // new state.
                    info.putBoolean("isSubsbried", nowSubscribed);
                    EventUtil.getInstance().post(EVENT_SIGN, EVENT_ACTION, info);
                }
                if (callback != null) {
                    callback.subscribeSuccess(nowSubscribed, message);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network failure the map and refresh time stay unchanged, and only
                // subscribeError is called.
                ValidateHelper.showFailureError(context, error);
                if (callback != null) {
                    callback.subscribeError(true, error);
                }
            }
        }, params);
    }
}
