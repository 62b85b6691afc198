/*
 * Routes subscribe and unsubscribe actions from subscription-account lists to SubscribeActionUtil
 * and translates its ISubscribeCallback into the local ISubscribeLustener. Both public entry
 * points funnel into one private method and differ only in the isSubscribed flag, which records
 * the state before the action.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;

import java.util.Map;

/**
 * 订阅号列表里的订阅/取消订阅, 交给 SubscribeActionUtil (同一接口, 未登录时去登录)
 */
public class ModHarvestSubscribeUtil {

    public interface ISubscribeLustener {
        /** 订阅状态已改变 */
        void next();

        /** 失败, result 为接口的错误信息 (已订阅过时为 "repeat") */
        void error(String result);

        /** isDeal 为 false 时请求未发出 (如未登录) */
        void startSubscribe(boolean isDeal);
    }

    /**
     * Subscribing passes isSubscribed = false because the account is not yet followed.
     */
    public static void goSetSubscribe(Context context, Map<String, String> api_data, String site_id, String className, ISubscribeLustener listener) {
        subscribe(context, site_id, false, listener);
    }

    /**
     * Unsubscribing passes true because the account is currently followed.
     */
    public static void goRemoveSubscribe(Context context, Map<String, String> api_data, String site_id, String className, ISubscribeLustener listener) {
        subscribe(context, site_id, true, listener);
    }

    /**
     * The listener is never null-checked in the callbacks, so callers must pass one.
     */
    private static void subscribe(Context context, String site_id, final boolean isSubscribed, final ISubscribeLustener listener) {
        Bundle bundle = new Bundle();
        // 未登录时去登录; 调用处没有模块标识, 与 Go2Util 的登录门一样用 "sign"
        bundle.putString("sign", "sign");
        // The account is identified by site_id under "id". The current follow state goes under the
        // key isSubsbried, spelled as it stands.
        bundle.putString("id", site_id);
        bundle.putBoolean("isSubsbried", isSubscribed);
        bundle.putBoolean("subscribeNeedSendEvent", true);
        SubscribeActionUtil.goSubscribe(context, bundle, new ISubscribeCallback() {
            @Override
            public void subscribeSuccess(boolean isSucess, String message) {
                // 失败时也会回调一次, 状态未变
                if (isSucess != isSubscribed) {
                    // next fires only when the reported result differs from the starting state. A
                    // subscribe that reports true fires it, and so does an unsubscribe that
                    // reports false. A report equal to the starting state means nothing changed
                    // and is ignored.
                    listener.next();
                }
            }

            @Override
            public void subscribeError(boolean isError, String message) {
                // The message is forwarded as is and the isError flag is not examined.
                listener.error(message);
            }

            @Override
            public void startSubscribe(boolean startSubscribe) {
                listener.startSubscribe(startSubscribe);
            }
        });
    }
}
