/*
 * Switches the app to a sub-app. It builds a download URL from the multi_app_api value of the main
 * config, or of the current config when the main one is not kept, and has WriteConfigures install
 * the package into a per-uuid folder under the app's files directory. If main.json arrived, it
 * sets Variable.MULTI_APP_ID, re-runs ConfigureUtils.init on a worker thread and opens the
 * resulting main activity on the main thread. The static loading flag blocks a second switch until
 * the current one ends, and a failed switch puts the previous id back.
 */
package com.zenbefen.android.factory.util.appdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.util.Map;

/**
 * 多应用（子应用切换）配置
 * <p>
 * 子应用的配置包从主应用 main.json 的 multi_app_api（带 uuid 参数）下载到 getAppConfigDir(context, uuid)，
 * 格式同 WriteConfigures；装好后 Variable.MULTI_APP_ID 设为 uuid，配置从该目录读取，打开子应用主界面。
 */
public class MultiAppsConfigureUtil {

    private static final String TAG = "MultiAppsConfigure";
    private static final String MULTI_APP_DIR = "multiapps";

    /** 当前是否主应用 */
    public static boolean IS_MAIN_MODULE = true;
    /** 主应用的 main.json */
    public static Map<String, String> origin_config_map;
    /** 子应用导航栏是否显示右侧按钮 "1"/"0" */
    public static String subapp_show_navRightButton = "";
    /** 子应用右侧按钮是否用子应用自己的链接 "1"/"0" */
    public static String subApp_read_subAppRigntLink = "";

    private static String actionBarRightOutlink = "";
    private static String actionBarRightImg = "";
    private static String searchOutlink = "";
    private static String voiceOutlink = "";
    /**
     * Set when a switch starts and cleared on each failure path and in the main-thread step of
     * switchTo; while it is true, getAppConfigures returns without doing anything.
     */
    private static boolean loading = false;

    /**
     * 当前子应用的配置目录，以 "/" 结尾
     */
    public static String getAppConfigDir(Context context) {
        return getAppConfigDir(context, Variable.MULTI_APP_ID);
    }

    public static String getAppConfigDir(Context context, String uuid) {
        // Characters other than letters, digits, '_' and '-' become '_', so the uuid can't add
        // path levels: "a/b.c" gives the folder "a_b_c", and an empty uuid maps to "main". The
        // result looks like <filesDir>/multiapps/a_b_c/.
        String name = TextUtils.isEmpty(uuid) ? "main" : uuid.replaceAll("[^A-Za-z0-9_\\-]", "_");
        return new File(new File(context.getFilesDir(), MULTI_APP_DIR), name).getAbsolutePath() + "/";
    }

    /**
     * 从主应用配置读取子应用相关设置
     */
    public static void getOriginConfigData(Context context) {
        // Reads only origin_config_map; when it is null the two fields keep their earlier values,
        // and missing keys give "0".
        Map<String, String> map = origin_config_map;
        if (map == null) {
            return;
        }
        subapp_show_navRightButton = ConfigureUtils.getMultiValue(map, "attrs/subapp_show_navRightButton", "0");
        subApp_read_subAppRigntLink = ConfigureUtils.getMultiValue(map, "attrs/subApp_read_subAppRigntLink", "0");
    }

    /**
     * 下载并切换到子应用
     */
    public static void getAppConfigures(final Context context, final String uuid) {
        // Calls with no context or uuid, or made while a switch is loading, are ignored without
        // any message.
        if (context == null || TextUtils.isEmpty(uuid) || loading) {
            return;
        }
        // The main app's kept config is preferred as the source of the switch API; without it the
        // current config is used.
        Map<String, String> map = origin_config_map != null ? origin_config_map : ConfigureUtils.config_map;
        String api = ConfigureUtils.getMultiValue(map, "multi_app_api", "");
        if (TextUtils.isEmpty(api)) {
            IS_MAIN_MODULE = true;
            CustomToast.showToast(context, "暂不支持切换应用");
            return;
        }
        // The uuid is added as a query parameter with the matching separator: "list?a=1" becomes
        // "list?a=1&uuid=42", and "list" becomes "list?uuid=42".
        String url = api + (api.contains("?") ? "&" : "?") + "uuid=" + uuid;
        loading = true;
        final String dir = getAppConfigDir(context, uuid);
        WriteConfigures.downloadConfigures(context, false, url, dir, new WriteConfigures.DownloadConfiguresListener() {
            @Override
            public void downloadsuccess() {
                // The listener fires whether or not the download worked, so the presence of
                // main.json in the target folder is the only success test here.
                if (!new File(dir, "main.json").isFile()) {
                    loading = false;
                    IS_MAIN_MODULE = true;
                    CustomToast.showToast(context, "应用加载失败，请稍后重试");
                    return;
                }
                switchTo(context, uuid);
            }
        });
    }

    private static void switchTo(final Context context, final String uuid) {
        // Kept so that the previous id (empty for the main app) can be restored if the new config
        // yields no main activity.
        final String oldId = Variable.MULTI_APP_ID;
        // Set before the worker thread calls ConfigureUtils.init, so init runs with the new id in
        // place.
        Variable.MULTI_APP_ID = uuid;
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Class<? extends Activity> cls = null;
                try {
                    // Any exception from init or getMainActivity leaves cls null, which the
                    // main-thread step treats as a failed switch.
                    ConfigureUtils.init();
                    cls = ConfigureUtils.getMainActivity();
                } catch (Exception e) {
                    Log.e(TAG, "init sub app config failed: " + e);
                }
                final Class<? extends Activity> mainCls = cls;
                com.zenbefen.android.factory.util.Util.getHandler(context).post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (mainCls == null) {
                            Variable.MULTI_APP_ID = oldId;
                            // IS_MAIN_MODULE becomes true again only when the restored id is
                            // empty, that is, when the switch was started from the main app.
                            IS_MAIN_MODULE = TextUtils.isEmpty(oldId);
                            CustomToast.showToast(context, "应用加载失败，请稍后重试");
                            return;
                        }
                        Intent intent = new Intent(context, mainCls);
                        // A non-Activity context, such as the application, needs
                        // FLAG_ACTIVITY_NEW_TASK to start an activity.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    public static void setActionBarRightOutlink(String outlink) {
        actionBarRightOutlink = outlink == null ? "" : outlink;
    }

    public static void setActionBarRightImg(String img) {
        actionBarRightImg = img == null ? "" : img;
    }

    public static void setSearchOutlink(String outlink) {
        searchOutlink = outlink == null ? "" : outlink;
    }

    public static void setVoiceOutlink(String outlink) {
        voiceOutlink = outlink == null ? "" : outlink;
    }
}
