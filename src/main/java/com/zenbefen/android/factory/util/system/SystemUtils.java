/*
 * Answers two device questions from system state: whether the ROM is MIUI, read from system
 * properties through reflection, and whether su or a root manager APK is present, found by probing
 * the PATH directories and a fixed list of file paths. Property reads turn any failure into an
 * empty string, which the MIUI check treats as absent.
 */
package com.zenbefen.android.factory.util.system;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 系统判断：MIUI、root
 */
public class SystemUtils {

    /** 常见的 su 所在位置 */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/bin/failsafe/su", "/system/sd/xbin/su"
    };

    /** root 管理应用 */
    private static final String[] ROOT_APPS = {
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/app/Magisk.apk"
    };

    /**
     * 是否 MIUI 系统
     */
    public static boolean isMIUI() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        // A non-empty version name alone is enough; the manufacturer check is only the fallback.
        if (!TextUtils.isEmpty(version)) {
            return true;
        }
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code"));
    }

    /**
     * PATH 里能找到 su
     */
    public static boolean checkSuFile() {
        String path = System.getenv("PATH");
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Empty segments, as in "a::b", are skipped instead of probing su relative to the current
        // directory.
        for (String dir : path.split(":")) {
            if (!TextUtils.isEmpty(dir) && new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备上的 su 或 root 管理应用文件，没有时返回 null
     */
    public static File checkRootFile() {
        // su paths are probed before root manager APKs, so when both exist the su file is the one
        // returned.
        for (String p : SU_PATHS) {
            File f = new File(p);
            if (f.exists()) {
                return f;
            }
        }
        for (String p : ROOT_APPS) {
            File f = new File(p);
            if (f.exists()) {
                return f;
            }
        }
        return null;
    }

    /**
     * 读取系统属性（android.os.SystemProperties），读不到时为空串
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            // get is static, so invoke takes null as the receiver; a missing class, a missing
            // method or denied access falls to the catch.
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
