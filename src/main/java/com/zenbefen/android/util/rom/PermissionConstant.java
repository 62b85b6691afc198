/*
 * Builds the explanation shown before asking for runtime permissions: the app's label followed by
 * a sentence chosen by request code. Any code not listed gets a general sentence.
 */
package com.zenbefen.android.util.rom;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 申请权限时给用户看的说明，按申请码区分。
 */
public class PermissionConstant {

    /** 拍照、选图 */
    private static final int CODE_CAMERA = 0;
    /** 录音 */
    private static final int CODE_AUDIO = 1;
    /** 下载保存 */
    private static final int CODE_STORAGE = 7;
    /** 启动时的定位、存储、电话状态 */
    private static final int CODE_LAUNCH = 17;
    /** 录像 */
    private static final int CODE_CAMERA_AUDIO = 18;

    /**
     * Falls back to "本应用" when there is no context, the label is empty, or the package manager
     * lookup throws. This way getPermissionText always has a name to prefix.
     */
    private static String appName(Context context) {
        if (context == null) {
            return "本应用";
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (Exception ignored) {
        }
        return "本应用";
    }

    public static String getPermissionText(Context context, int requestCode) {
        String name = appName(context);
        // Cases match the private codes, so callers must request permissions with these same
        // numbers. For example, requestCode 7 gives the storage sentence and 5 gives the default
        // one.
        switch (requestCode) {
            case CODE_CAMERA:
                return name + "需要使用相机和存储权限，用于拍摄和上传图片";
            case CODE_AUDIO:
                return name + "需要使用麦克风权限，用于录音";
            case CODE_STORAGE:
                return name + "需要使用存储权限，用于保存下载的文件";
            case CODE_LAUNCH:
                return name + "需要获取定位、存储和设备信息权限，用于提供本地内容和保存缓存";
            case CODE_CAMERA_AUDIO:
                return name + "需要使用相机和麦克风权限，用于拍摄视频";
            default:
                return name + "需要以下权限才能正常使用该功能";
        }
    }
}
