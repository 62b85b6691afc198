/*
 * Application start-up. onCreate stores the static instance, a main-thread Handler, and the
 * database name and file root in Variable. It then tracks screens through lifecycle callbacks
 * before setting up the theme and statistics. The tracked list keeps the most recently resumed
 * screen last, which getTopActivity reads. mActivity is the main screen set from outside, and it
 * is cleared when that screen is destroyed.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例，记录打开的Activity，初始化数据库名、文件路径、主题和统计。
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /** 启动页每次进入时置0 */
    public static int flag = -1;

    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mActivity;
    private Handler mHandler;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mHandler = new Handler(Looper.getMainLooper());
        // The database name is the package name followed by ".db".
        Variable.DATABASE_NAME = getPackageName() + ".db";
        // External app storage is preferred. getExternalFilesDir returns null when that storage is
        // unavailable, so internal storage is used instead. FILE_PATH always ends with a slash so
        // callers can append file names directly.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        Variable.FILE_PATH = dir.getAbsolutePath() + "/";
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 当前在前台的界面排到最后
                mActivities.remove(activity);
                mActivities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
                // Clearing the reference on destroy keeps getActivity from returning a destroyed
                // screen.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
        ThemeUtil.initTheme();
        ThirdStatisticsUtil.initThirdStatisticsOfApplication(this);
    }

    /** 主界面 */
    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** 最近显示的界面 */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 关闭所有界面并结束进程
     */
    public void killProcess(Activity activity) {
        // Loops over a copy, so changes that lifecycle callbacks make to mActivities cannot
        // disturb the iteration. The passed activity is finished too, in case it is not in the
        // list.
        for (Activity a : new ArrayList<>(mActivities)) {
            a.finish();
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * 重新打开主界面（换肤、切换语言后）
     */
    public void reStartMainActivity() {
        Class<? extends Activity> cls = ConfigureUtils.getMainActivity();
        // Without a configured main screen nothing is started.
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(this, cls);
        // NEW_TASK is required when starting from the application context. CLEAR_TASK removes
        // every screen of the old task, so the main screen starts fresh with the new theme or
        // language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
