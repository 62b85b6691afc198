/*
 * Starts the push SDK and prompts the user to turn on system notifications. initPush loads the
 * Getui initialiser by reflection, so the app still runs when that class is absent. mxuCheckPush
 * shows at most one prompt per day, storing the time of the prompt in shared preferences. Its
 * settings button calls openNotificationSetting, which picks the settings screen by API level.
 * Both methods read Variable.IS_RECEIVE_NOTIFY, which SystemPropertyUtil loads from preferences,
 * so that value should be loaded before either call.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Method;

/**
 * 推送初始化与通知权限检查
 */
public class PushUtil {

    private static final String TAG = "push";
    /** 上次提示打开通知的日期（毫秒） */
    private static final String SP_PUSH_CHECK_TIME = "push_check_notify_time";

    /**
     * 按配置 attrs/push_type 初始化推送（默认个推）。推送SDK的初始化类不在包内时跳过。
     */
    public static void initPush() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        // An empty push type falls back to getui; any other value is only logged.
        String type = TextUtils.isEmpty(Variable.PUSH_TYPE) ? "getui" : Variable.PUSH_TYPE;
        if (TextUtils.equals("getui", type)) {
            try {
                // Loaded by name so the Getui SDK is optional; the init method is static (invoked
                // with a null target) and takes a Context and a boxed Boolean.
                Class<?> cls = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
                Method init = cls.getMethod("initGetui", Context.class, Boolean.class);
                init.invoke(null, context, Variable.IS_RECEIVE_NOTIFY);
            } catch (Throwable e) {
                Log.i(TAG, "getui not available: " + e);
            }
        } else {
            Log.i(TAG, "push type not supported: " + type);
        }
    }

    /**
     * 用户开启了接收通知但系统通知被关闭时，每天最多提示一次去设置里打开
     */
    public static void mxuCheckPush(final Activity activity) {
        // No prompt when the user has switched off receiving notifications in the app's own
        // settings.
        if (activity == null || activity.isFinishing() || !Variable.IS_RECEIVE_NOTIFY) {
            return;
        }
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        final SharedPreferenceService sp = SharedPreferenceService.getInstance(activity);
        long last = sp.get(SP_PUSH_CHECK_TIME, 0L);
        // Compares against the stored time of the last prompt; the default 0 on first run is not
        // today, so the prompt can show.
        if (MXUTimeFormatUtil.isToday(last)) {
            return;
        }
        // Saved before the dialog shows, so tapping "以后再说" still counts as today's prompt.
        sp.put(SP_PUSH_CHECK_TIME, System.currentTimeMillis());
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("开启通知")
                .setMessage("通知权限已关闭，打开后才能及时收到" + (TextUtils.isEmpty(Variable.APP_NAME) ? "" : Variable.APP_NAME) + "的消息推送")
                .addButton("以后再说", null)
                .addButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNotificationSetting(activity);
                    }
                });
        dialog.show();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent();
        // Android 8.0 and later have a per-app notification settings screen; older versions open
        // the app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        // Starting an activity from a non-activity context needs a new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Covers the case where no activity on the device handles the intent.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "open notification setting failed: " + e);
        }
    }
}
