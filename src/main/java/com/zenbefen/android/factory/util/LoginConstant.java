/*
 * Holds the activities of the login flow and of the mobile-number flow in two static lists so that
 * a finished flow can close them together. Code outside this class adds activities to the lists;
 * clearLoginActivities or clearMobileLoginActivities finishes every activity in one list and
 * empties it.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录流程中打开的界面：登录页、注册/设置密码页加入 login_activities，手机号流程的各步加入
 * mobile_activities；流程走完（登录、注册、设置密码成功）时一起关闭。
 */
public class LoginConstant {

    public static final List<Activity> login_activities = new ArrayList<>();
    public static final List<Activity> mobile_activities = new ArrayList<>();

    /**
     * 关闭登录流程的所有界面
     */
    public static void clearLoginActivities() {
        finishAll(login_activities);
    }

    /**
     * 关闭手机号流程的所有界面
     */
    public static void clearMobileLoginActivities() {
        finishAll(mobile_activities);
    }

    private static void finishAll(List<Activity> activities) {
        // 先复制再清空：finish 引起的 onDestroy 可能回头从列表里移除自己
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Null entries and activities already finishing are skipped, so finish is not called
            // twice on one screen.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
