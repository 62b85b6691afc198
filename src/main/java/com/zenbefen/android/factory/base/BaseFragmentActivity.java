/*
 * Base activity that resolves its module configuration from the launching intent, tracks app
 * foreground/background transitions and mediates runtime permission requests. onCreate reads the
 * "extra" bundle's sign and loads module, api and battery-bar settings from ConfigureUtils. onStop
 * records whether the process is still foreground, and onRestart/onStart use that flag to
 * broadcast a return to foreground, to show a foreground ad screen after a set interval, and to
 * start a service by reflection. requestPermission stores a callback and the still-missing
 * permissions per request code; onPermissionsGranted, onPermissionsDenied and onActivityResult
 * read those two maps back by the same code.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import skin.support.widget.SkinCompatSupportable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Description: 所有的绑定的fragmentactivity的父类。
 */
public class BaseFragmentActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks, SkinCompatSupportable {
    /**
     * Set to this activity in onCreate, so it is null until onCreate runs.
     */
    public Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected Bundle bundle;
    protected String sign;
    /**
     * Looked up by sign in getModuleData; api_data is parsed from its "api" entry and stays null
     * when there is no module data.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    /**
     * Resolved in two steps: the global config value, then the module's own value if it has one,
     * with "1" when neither is set.
     */
    protected boolean moduleBatteryBar;

    /**
     * Keyed by request code; requestPermission adds an entry only when at least one permission is
     * still missing, and the result callbacks look it up by the same code.
     */
    private SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBack = new SparseArray<>();
    /**
     * Permissions that were still missing at request time, under the same code;
     * onPermissionsGranted compares its length with the granted list, and onActivityResult
     * rechecks it.
     */
    private SparseArray<String[]> permissionsCallBack = new SparseArray<>();
    protected boolean showFloatView = true;//是否悬浮显示

    /**
     * The same action string is used by sendAppStateChangeBroadCast, so a receiver registered here
     * gets the foreground/background notices from every subclass instance.
     */
    protected void registerAppStateChangeReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenbefen.android.factory.app.state.change.foreground");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * A null receiver is skipped, but a receiver that was never registered is still passed to
     * unregisterReceiver.
     */
    protected void unRegisterAppStateChangeReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Receivers read the "foreground" boolean extra: true when returning from background, false
     * when leaving.
     */
    protected void sendAppStateChangeBroadCast(boolean isForeground) {
        Intent intent = new Intent();
        intent.setAction("com.zenbefen.android.factory.app.state.change.foreground");
        intent.putExtra("foreground", isForeground);
        sendBroadcast(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only one wrapper is applied: the font wrapper when the new font is enabled, otherwise
        // the language wrapper.
        if (Variable.HAS_NEW_FONT) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        Variable.isClickTuiSong = false;
        getModuleData();

        // Creating the handler here, on the main thread, binds the no-argument Handler to the main
        // looper before any subclass asks for it.
        getHandler();
    }

    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // Precedence example: the global config gives "0" and the module has no entry, so "0"
        // stays; if the module gives "1", "1" wins; with neither set, the default "1" is used.
        String valueMultiModuleBatteryBar = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1");
        valueMultiModuleBatteryBar = ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", valueMultiModuleBatteryBar);
        moduleBatteryBar = ConvertUtils.toBoolean(valueMultiModuleBatteryBar);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every saved state carries isConflict=true, so a recreated activity can tell it was
        // restored rather than freshly started.
        outState.putBoolean("isConflict", true);
        super.onSaveInstanceState(outState);
    }

    protected Handler mHandler;

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Time the app last went to background; while it is 0, the interval check in onStart passes,
     * because currentTime minus 0 is the whole epoch time.
     */
    private long updateTime = 0;
    private long currentTime = 0;
    /**
     * Starts as true and changes only in onStop, so a first start never counts as a return from
     * background.
     */
    private boolean isCurrentRunningForeground = true;

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs just before onStart on a return from stop, and both test the same flag,
        // which neither resets.
        if(!isCurrentRunningForeground){
            sendAppStateChangeBroadCast(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isCurrentRunningForeground) {
            sendAppStateChangeBroadCast(true);
            if (Variable.B2FShowImg) {
                currentTime = System.currentTimeMillis();
                // The interval is multiplied by 1000, so it is in seconds: with an interval of 30,
                // a 45-second stay in background (45000 >= 30000 ms) opens the ad screen, and a
                // 20-second one does not.
                if ((currentTime - updateTime) >= (Variable.startAdIntervalTime * 1000)) {
                    try {
                        // The ad activity class is resolved by name at runtime; if the class is
                        // not found or the start fails, the exception is printed and the activity
                        // carries on.
                        Class<?> c = ReflectUtil.getClass(Go2Util.getActivityName("WelComeADForeground"));
                        startActivity(new Intent(this, c));
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs on every return from background, whether or not the ad screen was shown.
            startIBGP2P();
        }
    }

    private void startIBGP2P(){
        // Without a stored user mobile nothing is started.
        if (TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            return;
        }
        // Called by reflection with the context and the mobile as arguments, so this class
        // compiles without that SDK class on its classpath.
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils",
                "startP2PService",
                new Class<?>[]{Context.class, String.class},
                new Object[]{mContext, Variable.SETTING_USER_MOBILE});
        LogUtil.d("IBG_USER_ID_SWITCH_FOREGROUND_START_SERVICE --> " + Variable.SETTING_USER_MOBILE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Navigating to another screen of the same app keeps the process at foreground importance,
        // so only leaving the app sets the flag to false and sends the background notice.
        isCurrentRunningForeground = isRunningForeground();
        if(!isCurrentRunningForeground){
            sendAppStateChangeBroadCast(false);
        }
        if (Variable.B2FShowImg) {
            if (!isCurrentRunningForeground) {
                // The leave time is only recorded when the ad feature is on, and only on a real
                // move to background.
                updateTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Matches the application's process name against running processes with IMPORTANCE_FOREGROUND;
     * any exception, such as a null process list, falls through to false.
     */
    public boolean isRunningForeground() {
        try {
            String packageName = getApplicationInfo().processName;
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception ex) {}
        return false;
    }

    /**
     * 抬手时若悬浮窗服务在运行，通知悬浮窗收起
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every finger lift, so any tap anywhere in the activity tells a running float
        // window to collapse.
        if (ev.getAction() == MotionEvent.ACTION_UP && Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            EventUtil.getInstance().post("float_open_take_back_sign", "float_open_take_back_action", null);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses that must not show the float view set this field to false before onResume
        // runs.
        if (showFloatView) {
            FloatViewUtil.showFloatView(mContext, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing all callbacks stops delayed tasks from running after destruction; a later
        // getHandler call would create a new handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the app settings screen opened by AppSettingsDialog. RESULT_CANCELED rechecks
        // the stored permissions for that request code; RESULT_OK is treated as denied.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE || permissionCallBack.get(requestCode) != null) {
            // -1 marks the settings screen's default code, which has no stored callback. Example:
            // request code 7 with a stored callback gives 7; the default code with no
            // "PermissionRequestCode" extra gives -1, and no callback is called.
            int permissionRequestCode = requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE ? -1 : requestCode;
            if (data != null) {
                permissionRequestCode = data.getIntExtra("PermissionRequestCode", permissionRequestCode);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (permissionRequestCode != -1) {
                    // After the user returns from settings, the permissions stored for that code
                    // are checked again, and the callback gets granted or denied from that check.
                    if (PermissionUtil.checkPermission(mContext, permissionsCallBack.get(permissionRequestCode))) {
                        permissionCallBack.get(permissionRequestCode).permissionsGranted();
                    } else {
                        permissionCallBack.get(permissionRequestCode).permissionsDenied();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                if (permissionRequestCode != -1) {
                    permissionCallBack.get(permissionRequestCode).permissionsDenied();
                }
            }
        }
    }

    /**
     * Set by requestPermission and cleared by either EasyPermissions callback; only while it is
     * true are permission results forwarded to EasyPermissions.
     */
    private boolean useEasyPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (useEasyPermission) {
            try {
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态权限申请
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        useEasyPermission = true;

        //动态权限请求
        List<String> permissionList = new ArrayList<>();
        // Keeps only the permissions not yet granted, so callers may pass ones they already hold.
        for (int i = 0, len = permissions.length; i < len; i++) {
            if (ActivityCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        String[] copypermissions = permissionList.toArray(new String[permissionList.size()]);
        // When nothing is missing, the callback runs at once and nothing is stored or requested.
        if (copypermissions.length == 0) {//说明权限已经通过了
            callBack.permissionsGranted();
        } else {//没有通过的权限
            permissionCallBack.put(requestCode, callBack);
            permissionsCallBack.put(requestCode, copypermissions);
            // The rationale text shown by EasyPermissions is chosen by request code.
            EasyPermissions.requestPermissions(this, PermissionConstant.getPermissionText(mContext, requestCode), requestCode, copypermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        useEasyPermission = false;
        // The callback gets granted only when every stored permission was granted. Example: 2
        // stored and 1 granted gives 1 != 2, so nothing is called here, and EasyPermissions
        // reports the other one through onPermissionsDenied.
        if (perms != null && permissionsCallBack.get(requestCode).length == perms.size()) {
            permissionCallBack.get(requestCode).permissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        useEasyPermission = false;
        // If any permission was denied with "don't ask again", the settings dialog opens with the
        // same request code, so onActivityResult can find the callback; otherwise the callback
        // gets denied at once.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRequestCode(requestCode).build().show();
        } else if (permissionCallBack != null) {
            permissionCallBack.get(requestCode).permissionsDenied();
        }
    }


    @Override
    public void applySkin() {

    }
}
