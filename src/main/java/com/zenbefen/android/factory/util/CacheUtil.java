package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小检查与清理
 */
public class CacheUtil {

    /** 缓存超过这个大小时提示清理 */
    public static final long CACHE_REMIND_SIZE = 200L * 1024 * 1024;
    private static final String SP_CACHE_REMIND_TIME = "cache_remind_time";

    /**
     * 缓存（图片、列表/详情数据库、缓存目录）超过 CACHE_REMIND_SIZE 时弹框提示清理，每天最多一次。
     * 大小在后台线程计算，结果回主线程弹框。
     */
    public static void showUpgradeDialog(final FinalDb fdb, final Context mContext, final SharedPreferenceService sp) {
        if (mContext == null || sp == null) {
            return;
        }
        if (MXUTimeFormatUtil.isToday(sp.get(SP_CACHE_REMIND_TIME, 0L))) {
            return;
        }
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                final long size = getCacheSize(mContext);
                if (size < CACHE_REMIND_SIZE) {
                    return;
                }
                Util.getHandler(mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                            return;
                        }
                        sp.put(SP_CACHE_REMIND_TIME, System.currentTimeMillis());
                        new CustomDialog(mContext)
                                .setTitle("清理缓存")
                                .setMessage("缓存已占用" + formatSize(size) + "，是否清理？")
                                .addButton("取消", null)
                                .addButton("清理", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clearCache(fdb, mContext);
                                    }
                                }).show();
                    }
                });
            }
        });
    }

    /**
     * 清理列表/详情缓存数据、缓存目录和图片缓存
     */
    public static void clearCache(final FinalDb fdb, final Context context) {
        ImageLoaderUtil.clearImageCache(context);
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (fdb != null) {
                        fdb.deleteByWhere(DBListBean.class, null);
                        fdb.deleteByWhere(DBDetailBean.class, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deleteChildren(context.getCacheDir());
                if (context.getExternalCacheDir() != null) {
                    deleteChildren(context.getExternalCacheDir());
                }
            }
        });
    }

    /**
     * 缓存总大小（字节）
     */
    public static long getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        if (!Util.isEmpty(Variable.IMAGE_PATH)) {
            size += getFolderSize(new File(Variable.IMAGE_PATH));
        }
        if (!Util.isEmpty(Variable.DATABASE_NAME)) {
            size += getFolderSize(context.getDatabasePath(Variable.DATABASE_NAME));
        }
        return size;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
