/*
 * Returns from a sub-app to the main app. It clears Variable.MULTI_APP_ID and marks the main
 * module at once, then rebuilds the config on a worker thread through ConfigureUtils.init. Back on
 * the main thread, it starts the main activity in a fresh task; when no activity class comes back,
 * it restores the previous id and shows a toast instead.
 */
package com.zenbefen.android.factory.util.appdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;

/**
 * 多应用: 从子应用回到主应用.
 * 清掉子应用 id, 重新读取主应用自己的配置, 再以新任务栈打开主应用主界面 (子应用的页面一并关闭).
 */
public class MultiAppsInitDateUtil {

    private static final String TAG = "MultiAppsInitDate";

    public static void resetAppConfig(final Context context) {
        if (context == null) {
            return;
        }
        final String oldId = Variable.MULTI_APP_ID;
        // Cleared before the worker starts, so ConfigureUtils.init runs with no sub-app id.
        Variable.MULTI_APP_ID = "";
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        // Created on the calling thread but bound to the main looper, so the post from the worker
        // runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Class<? extends Activity> cls = null;
                try {
                    ConfigureUtils.init();
                    cls = ConfigureUtils.getMainActivity();
                } catch (Exception e) {
                    Log.e(TAG, "reset main app config failed: " + e);
                }
                final Class<? extends Activity> mainCls = cls;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mainCls == null) {
                            // 主应用配置读不出来时留在子应用
                            Variable.MULTI_APP_ID = oldId;
                            MultiAppsConfigureUtil.IS_MAIN_MODULE = TextUtils.isEmpty(oldId);
                            CustomToast.showToast(context, "应用切换失败，请稍后重试");
                            return;
                        }
                        Intent intent = new Intent(context, mainCls);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the existing
                        // task, so no sub-app screen remains in the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
