/*
 * Main screen that, outside multi-app mode, runs update, push, upgrade and location checks when
 * created, and stops upload and download services when destroyed. While it is visible, a scheduled
 * task counts minutes of use in shared preferences and reports a credit after 30 in one day;
 * onPause and background ticks stop the counter, and onResume restarts it. On creation and on a
 * return from background it reads the clipboard for an invite phrase, submits the code to the
 * server and shows a result dialog once. When stopped, a background check warns if no expected
 * screen is on top. It also handles the install-permission result for a downloaded APK and kills
 * the process on some memory-trim levels.
 */
package com.zenbefen.android.factory.base;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public static final String MAINACTIVITY_DO_NEXT = "MAINACTIVITY_DO_NEXT";
    public static boolean is_landscape = false;
    /**
     * True from onStop until the next onStart; each tick of the minute counter checks it, so a
     * tick that runs in background stops the counter.
     */
    private boolean isRunInBack;

    /**
     * Handle of the running minute counter; null when no counter is scheduled, which onResume uses
     * to decide whether to start one.
     */
    private ScheduledExecutorService service;
    /**
     * Separate from the base class's private flag of the same name; set in onStop and read in
     * onStart to tell a real return from background.
     */
    private boolean isCurrentRunningForeground = true;//是否在前台运行

    private boolean isFirstShowPrivacyPolicyView = true;//当前版本是否第一次显示隐私协议view

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.main_fragment_layout);

        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole life.
        EventUtil.getInstance().register(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            UpDateInfoUtil.checkUpdate(this);
            PushUtil.mxuCheckPush(this);
            CacheUtil.showUpgradeDialog(fdb, mContext, mSharedPreferenceService);
            DialogUtil.showLocationChangeDialog(mActivity, false, mSharedPreferenceService);
        }
        // Starts the counter at creation; onResume starts it again only when service is null, so a
        // first create-then-resume does not schedule twice.
        cacul();
        ThemeUtil.checkTheme(mContext);
        // Clipboard is read once at creation; later reads happen only in onStart after a return
        // from background.
        getClipBoardContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!ConfigureUtils.isMultiAppModle()) {
            // Cleared here and set again in onResume, so the flag is true only while a main
            // activity instance is alive and has resumed.
            Variable.initSuccess = false;
            //主Activity销毁时停止上传和下载
            SingleFileUploadService.stopUpload(mContext);
            DownloadService.stopService();
        }
        // Called in every mode, so the minute counter never outlives the activity.
        release();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        isRunInBack = false;

        // Skips the read on stops that stayed inside the app, where isRunningForeground was still
        // true in onStop.
        if (!isCurrentRunningForeground) {
            getClipBoardContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setActivity(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = true;
            ThirdStatisticsUtil.onResume(this);
            // When the daily 30 has already been reached, cacul returns without scheduling,
            // leaving service null, so each resume checks the stored count again.
            if (service == null) {
                cacul();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ConfigureUtils.isMultiAppModle()) {
            ThirdStatisticsUtil.onPause(this);
            // Only visible time counts; each resume starts a new 60-second wait, so a 90-second
            // visit adds one minute and the extra 30 seconds are lost.
            release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked on a new thread: if no expected screen is on top, a toast warns that the app may
        // be covered. The toast is posted to the main thread, so the thread's looper is quit at
        // once and Looper.loop returns.
        isCurrentRunningForeground = isRunningForeground();
        isRunInBack = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The warning needs all three checks to fail: no expected activity on top, not the
                // home screen, and not the reflect-screen case.
                boolean flag = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean ishome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!flag && !ishome && !isScreen) {
                    Looper.prepare();
                    CustomToast.showToast(mContext, String.format(getString(R.string.hijack_toast), Variable.APP_NAME), 100);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }
        }).start();
    }

    /**
     * 每分钟累计一次前台使用时长，当天满30次后上报积分
     */
    private void cacul() {
        // Day rollover: if the stored timestamp is not today, the count is reset to 0 and stamped
        // now, so yesterday's 17 starts again at 0; on the same day, a count of 30 or more means
        // no counter is scheduled.
        if (!MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("use_client_three_minutetime", 0L))) {
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minutetime", System.currentTimeMillis());
        } else {
            if (SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0) >= 30) {
                return;
            }
        }

        // Both the first delay and the period are 60000 ms, so the first minute is counted only
        // after a full minute of use.
        service = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isRunInBack) {
                    release();
                    return;
                }
                // Example: stored 12 becomes 13 and is written back; stored 29 becomes 30, so the
                // credit is reported and the counter is released without writing 30.
                int minute = SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0);
                minute++;
                if (minute >= 30) {
                    CCMemberCreditUtil.creditOpration("use_client_three_minute", null);
                    release();
                } else {
                    SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", minute);
                }
            }
        }, 1 * 60 * 1000, 1 * 60 * 1000);
    }

    /**
     * Called from the UI thread and from the counter's own task; nulling the field lets onResume
     * schedule a fresh counter.
     */
    private void release() {
        if (service != null) {
            ThreadPoolUtil.releaseThreadPool(service);
            service = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 如果不允许自动回收，那么直接返回
        if (!Variable.APP_AUTO_KILL) {
            return;
        }
        LogUtil.e("alex level: " + level);

        // The process is killed only for these three levels, only when the app is in background,
        // and only on SDK 28 or lower.
        if (level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            if (Util.isBackground(mContext) && Build.VERSION.SDK_INT <= 28) {
                LogUtil.d("appplant", "低内存自动回收>>>>>>>>>" + level);
                BaseApplication.getInstance().killProcess(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, the downloaded APK at the stored path is installed; on denial, the user is
        // offered the settings page instead.
        if (requestCode == 12345) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)//授权成功
            {
                String filePath = UpDateInfoUtil.getFileApkPath();
                if (!TextUtils.isEmpty(filePath)) {
                    Util.InstallApp(mContext, filePath);
                }
            } else {//授权失败

                // 没有安装权限
                new AlertDialog.Builder(this).setTitle("提示").setMessage("请设置允许安装程序").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Opens the unknown-sources settings page for this package; its result
                        // returns under code 10012 to onActivityResult.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 10012);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The install check runs again whatever the result code is, so that call decides whether
        // the permission is now granted.
        if (requestCode == 10012) {
            String filePath = UpDateInfoUtil.getFileApkPath();
            if (!TextUtils.isEmpty(filePath)) {
                Util.checkIsAndroidO(mContext, filePath);
            }
        }
    }

    /**
     * Returns false when the stored privacy version equals the current app version; when nothing
     * is stored or the versions differ, it returns the value of isFirstShowPrivacyPolicyView.
     */
    private boolean isFirstShowPrivacyPolicyViewForNewVersion() {
        String version = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_PRIVACY, "");
        if (!TextUtils.isEmpty(version) && TextUtils.equals(Variable.APP_VERSION_NAME, version)){
            return false;
        }else if (!isFirstShowPrivacyPolicyView) {
            return false;
        }
        return true;
    }

    public String getClipBoardContent() {
        // While this is true, the clipboard is not read; both paths return "", and the actual work
        // runs later on the handler.
        if(isFirstShowPrivacyPolicyViewForNewVersion()){
            return "";
        }
        // Read after a 1000 ms delay on the handler from Util.getHandler.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        // Once an invite dialog of type 0 or 1 has been shown, this flag stops
                        // every later clipboard read.
                        if (!mSharedPreferenceService.get("FIRST_INVATE_OPEN", false)) {
                            if (cm.hasPrimaryClip() == true) {
                                ClipData clipData = cm.getPrimaryClip();
                                ClipData.Item item = clipData.getItemAt(0);
                                String content = item.getText().toString();
                                if (!Util.isEmpty(content)) {
                                    // Group 1 is the text before the phrase, group 2 the code in
                                    // the first brackets, group 3 the button text after the app
                                    // name; "\\[+" lets one or more '[' come before the app name.
                                    // Example: "X邀请您复制这行话[C1]打开[" + APP_NAME + "][OK]" gives name
                                    // X, code C1 and button OK.
                                    String regex = "(.*?)邀请您复制这行话\\[(.*?)\\]打开\\[+" + Variable.APP_NAME + "\\]\\[(.*?)\\]";
                                    Pattern pattern = Pattern.compile(regex);
                                    String codeSign = "";
                                    String name = "";
                                    String button = "";
                                    Matcher m = pattern.matcher(content);
                                    if (m.find()) {
                                        if (!TextUtils.isEmpty(m.group(1))) {
                                            name = m.group(1);
                                        }
                                        if (!TextUtils.isEmpty(m.group(2))) {
                                            codeSign = m.group(2);
                                        }
                                        if (!TextUtils.isEmpty(m.group(3))) {
                                            button = m.group(3);
                                        }
                                        // A name and a code are both required; the button text may
                                        // be empty.
                                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(codeSign)) {
                                            sendInvitePersonAction(name, codeSign, button);
                                        }
                                    }

                                    // 清空当前剪切板的内容
                                    ClipData emptyClip = ClipData.newPlainText("Label", "");
                                    // Any non-empty text is cleared once read, whether or not it
                                    // matched, so the same text is not handled twice.
                                    cm.setPrimaryClip(emptyClip);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 1000);
        return "";
    }

    private void sendInvitePersonAction(final String name, final String codeSign, final String button) {
        // site_flag is sent only when it is configured.
        String invite_site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
        Map<String, String> param = new HashMap<String, String>();
        param.put("invite_code", codeSign);
        if (!TextUtils.isEmpty(invite_site_flag)) {
            param.put("site_flag", invite_site_flag);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", param);
        url += "&a=commit_code";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo);
                    // Any response containing "ErrorCode" takes the error path: MEMBER_NOT_EXISTS
                    // shows dialog type 1, any other code except "0" shows type 2 with ErrorText
                    // or a default message, and "0" shows nothing. Without ErrorCode, only status
                    // "1" shows the type-0 success dialog.
                    if (responseInfo.contains("ErrorCode")) {
                        String ErrorCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
                        if (TextUtils.equals("MEMBER_NOT_EXISTS", ErrorCode)) {
                            showInvateCodeDialog("该邀请码已失效", codeSign, 1, "确定");
                        } else if (!TextUtils.equals("0", ErrorCode)) {
                            String msg = JsonUtil.parseJsonBykey(json, "ErrorText");
                            if (TextUtils.isEmpty(msg))
                                msg = "该邀请码已失效";
                            showInvateCodeDialog(msg, codeSign, 2, "确定");
                        }
                    } else {
                        String status = JsonUtil.parseJsonBykey(json, "status");
                        if (TextUtils.equals("1", status)) {
                            showInvateCodeDialog(name, codeSign, 0, button);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private void showInvateCodeDialog(String msg, String codeSign, int dataType, String button) {
        // Checked again here because the response comes back asynchronously, after the flag may
        // have been set.
        if (!mSharedPreferenceService.get("FIRST_INVATE_OPEN", false)) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setDialogCancleable(false);
            // Types 0 and 1 set the flag so no later invite is handled; type 2 leaves it unset, so
            // another copied invite can still be tried.
            if (dataType == 0) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
                dialog.setTitle("您已通过" + msg + "的邀请", 17f);
                dialog.setMessage("邀请码:" + codeSign, 15f);
            } else if (1 == dataType) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
                dialog.setTitle(msg, 15f);
            } else {
                dialog.setTitle(msg, 15f);
            }
            dialog.addButton(button, null);
            dialog.show();
        }
    }
}
