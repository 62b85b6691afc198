/*
 * Starts and closes activities with a chosen window animation. The animation type is an int read
 * from a Bundle under TRANSFER_TYPE, and when none is set, Variable.openTranslationAnimation
 * decides. Both methods only call overridePendingTransition with platform animations, which
 * affects the transition of the start or finish just made.
 */
package com.zenbefen.android.factory.animation.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 界面切换动画
 * <p>
 * extras 里的 ActivityTransferType 指定进入动画：1 从左侧滑入，2 从右侧滑入（退出时向右滑出），7 渐显（全屏播放）；
 * 没有指定时，配置 attrs/openTranslationAnimation 为 1 时用从右侧滑入，否则用系统默认动画。
 */
public class ActivityTransferUtil {

    public static final String TRANSFER_TYPE = "ActivityTransferType";

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LEFT_IN = 1;
    public static final int TYPE_RIGHT_IN = 2;
    public static final int TYPE_FADE = 7;

    /**
     * 打开界面并按类型设置进入动画
     *
     * @param name 界面名（Go2Util 的模块界面名），用于日志
     */
    public static void startActivity(Context context, String name, Intent intent, Bundle extras) {
        if (context == null || intent == null) {
            return;
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, and in that case no transition is overridden.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            int type = extras != null ? extras.getInt(TRANSFER_TYPE, TYPE_DEFAULT) : TYPE_DEFAULT;
            overrideEnter((Activity) context, type);
        }
    }

    /**
     * 关闭界面时的退出动画：滑入打开的界面向右滑出，渐显打开的界面渐隐
     *
     * @param type 调用方标识（如详情页 106），只用于区分来源
     */
    public static void finishActivity(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        int transferType = TYPE_DEFAULT;
        if (activity.getIntent() != null) {
            // The type is looked up in the bundle stored under "extra" in the closing activity's
            // intent. With no intent or no bundle, the default rules apply.
            Bundle extras = activity.getIntent().getBundleExtra("extra");
            if (extras != null) {
                transferType = extras.getInt(TRANSFER_TYPE, TYPE_DEFAULT);
            }
        }
        if (transferType == TYPE_FADE) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (transferType == TYPE_LEFT_IN || transferType == TYPE_RIGHT_IN || Variable.openTranslationAnimation == 1) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    private static void overrideEnter(Activity activity, int type) {
        // Type 1 slides in from the left, and types 7 and 2 fade. Type 0 or an unknown type fades
        // only when Variable.openTranslationAnimation is 1; otherwise the system animation stays.
        switch (type) {
            case TYPE_LEFT_IN:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case TYPE_FADE:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case TYPE_RIGHT_IN:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                if (Variable.openTranslationAnimation == 1) {
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }
}
