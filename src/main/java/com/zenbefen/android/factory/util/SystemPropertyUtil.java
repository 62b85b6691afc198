/*
 * Fills Variable with the OS API level, the package name and the app version from PackageManager.
 * It also loads saved settings from preferences: the receive-notification flag (default true), the
 * no-pictures-off-wifi flag (default false), and the last saved latitude and longitude.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 系统属性：系统版本、包名、应用版本以及本地保存的设置写入 Variable
 */
public class SystemPropertyUtil {

    public static void initSystemProperties(Context context, SharedPreferenceService preferenceService) {
        if (context == null) {
            return;
        }
        Variable.SDK_VERSION = Build.VERSION.SDK_INT;
        Variable.PACKAGE_NAME = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails or versionName is null, the existing Variable values stay.
            if (info.versionName != null) {
                Variable.APP_VERSION_NAME = info.versionName;
            }
            // The integer versionCode is stored as a string.
            Variable.APP_VERSION_CODE = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // 保持默认值
        } catch (RuntimeException e) {
            // 保持默认值
        }
        if (preferenceService != null) {
            //是否接收推送通知
            Variable.IS_RECEIVE_NOTIFY = preferenceService.get(Constants.IS_REVEIVE_NOTIFY, true);
            //非wifi不加载图片
            Variable.NO_WIFI_NO_PIC = preferenceService.get("No_Wifi_No_Pic", false);
            //经纬度（上次定位结果）
            String lat = preferenceService.get("latitude", "");
            String lng = preferenceService.get("longitude", "");
            // Saved coordinates only fill empty fields, so a location already set is not
            // overwritten.
            if (Util.isEmpty(Variable.LAT) && !Util.isEmpty(lat)) {
                Variable.LAT = lat;
            }
            if (Util.isEmpty(Variable.LNG) && !Util.isEmpty(lng)) {
                Variable.LNG = lng;
            }
        }
    }
}
