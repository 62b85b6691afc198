/*
 * Checks for a newer APK and offers it. checkUpdate reads the update_api entry of the current
 * config, fetches the update info and unwraps an optional "data" object. It shows a dialog when
 * there is a download URL and isNewer reports a newer server build. The static sForce, set from
 * the reply before the dialog opens, decides whether the dialog can be dismissed. Choosing update
 * runs download, which saves the APK, records its path in sFileApkPath and hands it to
 * Util.checkIsAndroidO; sDownloading stops a second tap from starting another download.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.io.File;

/**
 * 版本更新
 * <p>
 * 更新接口为 main.json 的 update_api（没有配置时不检查），返回
 * {"version":"2.1.0","version_code":"210","download_url":"...apk","force":"0","describe":"更新说明"}。
 * version_code（没有时比 version）比当前版本新时提示更新，强制更新时不能取消。
 */
public class UpDateInfoUtil {

    private static final String TAG = "UpDateInfoUtil";

    /**
     * Overwritten by every reply that leads to a dialog, and read back through getForce.
     */
    private static boolean sForce = false;
    private static String sFileApkPath = "";
    private static boolean sDownloading = false;

    /** 当前的更新是否强制更新 */
    public static boolean getForce() {
        return sForce;
    }

    /** 已下载的安装包路径 */
    public static String getFileApkPath() {
        return sFileApkPath;
    }

    public static void checkUpdate(final Activity activity) {
        if (activity == null || ConfigureUtils.config_map == null) {
            return;
        }
        // The raw value is checked first so that no request is made when update_api is absent; the
        // URL itself comes from ConfigureUtils.getUrl.
        String api = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "update_api", "");
        if (TextUtils.isEmpty(api)) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "update_api");
        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(activity, response, false)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Accepts both a bare object and one wrapped as {"data":{...}}.
                    if (json.optJSONObject("data") != null) {
                        json = json.getJSONObject("data");
                    }
                    String version = json.optString("version");
                    String versionCode = json.optString("version_code");
                    String downloadUrl = json.optString("download_url");
                    // No dialog is shown without a download URL, even when the version is newer.
                    if (TextUtils.isEmpty(downloadUrl) || !isNewer(version, versionCode)) {
                        return;
                    }
                    sForce = "1".equals(json.optString("force"));
                    showUpdateDialog(activity, version, json.optString("describe"), downloadUrl);
                } catch (Exception e) {
                    Log.w(TAG, "update info error: " + e);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Log.i(TAG, "check update failed: " + error);
            }
        });
    }

    /** 服务器版本是否比当前新 */
    static boolean isNewer(String version, String versionCode) {
        // version_code decides when it is all digits: "210" against a current "209" means newer.
        // If either code is too long for a long, or the current code is not a number, the
        // exception leads on to the version-name comparison.
        if (!TextUtils.isEmpty(versionCode) && TextUtils.isDigitsOnly(versionCode)) {
            try {
                return Long.parseLong(versionCode) > Long.parseLong(Variable.APP_VERSION_CODE);
            } catch (NumberFormatException e) {
                // 比版本名
            }
        }
        return compareVersion(version, Variable.APP_VERSION_NAME) > 0;
    }

    /** 按点分隔逐段比较版本名 */
    static int compareVersion(String a, String b) {
        // An empty name on either side gives 0, so isNewer then returns false.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return 0;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Missing segments count as 0, so "1.2" equals "1.2.0". "2.1.0" against "2.0.9" first
        // differs at the second segment, where 1 > 0, so the result is 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped before parsing: "3-beta" gives 3, while "beta" (empty after
            // stripping) or a value too big for int gives 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void showUpdateDialog(final Activity activity, String version, String describe, final String downloadUrl) {
        // A dialog can't be shown on a finishing activity, so the offer is dropped.
        if (activity.isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("发现新版本" + (TextUtils.isEmpty(version) ? "" : " " + version));
        dialog.setMessage(TextUtils.isEmpty(describe) ? "是否更新到最新版本？" : describe);
        // A forced update gets no "later" button and a dialog that can't be cancelled, which
        // leaves only "update now".
        dialog.setDialogCancleable(!sForce);
        if (!sForce) {
            dialog.addButton("以后再说", null);
        }
        dialog.addButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(activity, downloadUrl);
            }
        });
        dialog.show();
    }

    private static void download(final Activity activity, String url) {
        if (sDownloading) {
            return;
        }
        sDownloading = true;
        CustomToast.showToast(activity, "正在下载新版本...");
        // The APK goes to Variable.FILE_PATH, or to the app cache directory when that is empty,
        // and is named after APP_NAME_EN, or "update" when that is empty.
        String dir = Variable.FILE_PATH;
        if (TextUtils.isEmpty(dir)) {
            dir = activity.getCacheDir().getAbsolutePath() + "/";
        }
        String fileName = (TextUtils.isEmpty(Variable.APP_NAME_EN) ? "update" : Variable.APP_NAME_EN) + ".apk";
        DataRequestUtil.getInstance(activity).downLoad(url, dir, fileName, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                // The flag is reset in both callbacks, so a later tap can try again.
                sDownloading = false;
                sFileApkPath = file.getAbsolutePath();
                if (!activity.isFinishing()) {
                    Util.checkIsAndroidO(activity, sFileApkPath);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                sDownloading = false;
                CustomToast.showToast(activity, "下载失败，请稍后重试");
            }
        }, null);
    }
}
