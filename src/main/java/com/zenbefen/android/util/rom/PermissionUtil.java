/*
 * Lists the runtime permissions each feature needs, adjusted to the Android version, and checks or
 * requests them through the AndroidX compat helpers. Write storage is added to the camera sets
 * only below Android 10, and the storage set is empty from Android 10 on. checkPermission treats
 * an empty set as granted, so those features pass without a dialog. Request results arrive in the
 * Activity, not through this class.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 动态权限：各功能需要的权限组，以及检查/申请。
 */
public class PermissionUtil {

    /**
     * 申请权限的结果回调
     */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /** Android 10 起写自己的目录不再需要存储权限 */
    private static boolean needStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Returns base itself when storage is not needed. Otherwise it returns a copy one entry longer
     * with WRITE_EXTERNAL_STORAGE last; for example, {CAMERA} becomes {CAMERA,
     * WRITE_EXTERNAL_STORAGE} on Android 9.
     */
    private static String[] join(String[] base, boolean withStorage) {
        if (!withStorage) {
            return base;
        }
        String[] result = new String[base.length + 1];
        System.arraycopy(base, 0, result, 0, base.length);
        result[base.length] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return result;
    }

    /** 拍照（相机，旧系统上加存储） */
    public static String[] getCameraPermission() {
        return join(new String[]{Manifest.permission.CAMERA}, needStoragePermission());
    }

    /** 录像（相机、录音，旧系统上加存储） */
    public static String[] getCameraAudioPermission() {
        return join(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, needStoragePermission());
    }

    /** 录音 */
    public static String[] getAudioPermission() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    /** 读写存储（Android 10 起不需要，返回空数组） */
    public static String[] getStoragePermission() {
        if (!needStoragePermission()) {
            // A new empty array is returned rather than null, so it can go straight to
            // checkPermission, which then returns true.
            return new String[0];
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** 定位 */
    public static String[] getWebLocationPermission() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * 是否已经拥有全部权限（空数组为 true）
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // A null context or a null array counts as not granted. An empty array has no entry that
        // can fail, so it returns true.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; true needs every entry granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有录音权限
     */
    public static boolean Audio(Activity activity) {
        // A null activity reaches checkPermission as a null context and gives false.
        return checkPermission(activity, getAudioPermission());
    }

    /**
     * 申请录音权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public static void AudioPermission(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // The request code comes back unchanged in onRequestPermissionsResult, which is how the
        // Activity tells this request apart from others.
        ActivityCompat.requestPermissions(activity, getAudioPermission(), requestCode);
    }
}
