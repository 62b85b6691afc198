// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (library not served by any registry).
// Own code, written from the app's callers. Plain: no push service is reached, initialising starts
// nothing and there is never a client id (""). Only the user's on/off choice is kept, in the app's
// SharedPreferences, so isPushTurnedOn answers what turnOnPush/turnOffPush last set.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREF_NAME = "getui_push_stub";
    private static final String KEY_PUSH_ON = "push_on";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化推送: 没有推送服务可连, 只记日志
     */
    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
        Log.d(TAG, "push service not available, " + (pushServiceClass == null ? "" : pushServiceClass.getName()) + " not started");
    }

    /**
     * 注册接收消息的 IntentService: 不会有消息送来
     */
    public void registerPushIntentService(Context context, Class<? extends Service> intentServiceClass) {
        Log.d(TAG, "push service not available, no messages for "
                + (intentServiceClass == null ? "" : intentServiceClass.getName()));
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
    }

    /**
     * 个推 clientid: 没有连上推送服务, 始终为空
     */
    public String getClientid(Context context) {
        return "";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
