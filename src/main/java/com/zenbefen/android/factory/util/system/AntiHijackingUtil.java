/*
 * Decides whether what the user now sees can be trusted after this app leaves the foreground; the
 * checks are separate and the caller combines them. checkActivity and isHome both read the
 * foreground package through getTopPackage, which scans running processes and yields null when the
 * system hides other apps. checkActivity then trusts this app and system or updated system
 * packages, and isHome compares the package against every launcher that answers the home intent.
 * isReflectScreen covers a locked or dark screen.
 */
package com.zenbefen.android.factory.util.system;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 防界面劫持：应用退到后台时判断前台是不是可信的界面（本应用、系统应用、桌面、锁屏），
 * 都不是时提示用户应用可能被覆盖。
 */
public class AntiHijackingUtil {

    /**
     * 前台应用是本应用或系统应用
     */
    public static boolean checkActivity(Context context) {
        String top = getTopPackage(context);
        // null means the foreground is unknown; returning true keeps an unknown foreground from
        // raising a warning.
        if (top == null) {
            // 取不到前台应用时不提示
            return true;
        }
        if (top.equals(context.getPackageName())) {
            return true;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(top, 0);
            // Either flag counts, so a preinstalled app that was later updated is trusted too.
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager can't find is treated as untrusted.
            return false;
        }
    }

    /**
     * 前台是桌面
     */
    public static boolean isHome(Context context) {
        String top = getTopPackage(context);
        // getTopPackage runs again here, so the result can differ from an earlier checkActivity
        // call.
        return top != null && getHomes(context).contains(top);
    }

    /**
     * 锁屏或屏幕已关闭
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is checked first, so a lit but locked screen already counts.
        if (km != null && km.isKeyguardLocked()) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    /**
     * 前台进程的包名，取不到时为 null
     */
    private static String getTopPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the first foreground process in the list counts, and only its first package
                // name.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
            }
            // 新系统只能看到本应用的进程，看不到前台是谁
            return null;
        } catch (Exception e) {
            // Any failure while listing processes is reported as unknown, the same as null.
            return null;
        }
    }

    private static Set<String> getHomes(Context context) {
        Set<String> homes = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the set to launchers that can be chosen as the default home.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : list) {
            if (info.activityInfo != null) {
                homes.add(info.activityInfo.packageName);
            }
        }
        return homes;
    }
}
