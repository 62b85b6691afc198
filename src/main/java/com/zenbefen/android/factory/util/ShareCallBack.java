/*
 * Shows a points-earned message. The public methods build the text, switch to the main thread if
 * needed, and hand it to show. show either adds a temporary TextView centred over the activity
 * content and animates it in and out, or falls back to CustomToast. The activity is the given
 * context, or else the application's top activity. The added view removes itself from its parent
 * when its exit animation ends.
 */
package com.zenbefen.android.factory.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.CustomToast;

/**
 * 获得积分的提示 (分享、评论、签到、爆料上传后): 在当前界面正中弹出一段文字, 放大淡入、停留、上移淡出.
 * 找不到可用的界面或不要动画时改用 CustomToast.
 */
public class ShareCallBack {

    /**
     * Milliseconds the message stays fully visible before it fades out.
     */
    private static final long SHOW_TIME = 1500;

    /**
     * 签到结果: 本次积分和连续签到天数
     *
     * @param credit 本次获得的积分
     * @param lasted 连续签到天数
     */
    public static void showScoreAnimofCenterText(Context context, String credit, String lasted, String extra,
                                                 int imgRes, boolean isAnim) {
        StringBuilder text = new StringBuilder("签到成功");
        // Zero or empty values add no line; credit "5" and lasted "3" give three lines: 签到成功, 积分
        // +5, 已连续签到3天.
        if (!TextUtils.isEmpty(credit) && !TextUtils.equals("0", credit)) {
            text.append("\n").append(creditText(credit));
        }
        if (!TextUtils.isEmpty(lasted) && !TextUtils.equals("0", lasted)) {
            text.append("\n已连续签到").append(lasted).append("天");
        }
        // The general overload runs creditText again; the joined multi-line text does not match
        // the digits pattern, so it passes unchanged.
        showScoreAnimofCenterText(context, text.toString(), extra, imgRes, isAnim);
    }

    /**
     * @param text   提示文字 (接口的积分文案, 纯数字时显示为 "积分 +n")
     * @param extra  第二行文字, 可为空
     * @param imgRes 文字上方的图标, 0 为不显示
     * @param isAnim true 为界面中央的动画文字, false 为普通 Toast
     */
    public static void showScoreAnimofCenterText(final Context context, String text, String extra,
                                                 final int imgRes, final boolean isAnim) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // extra goes on a second line after the formatted text.
        final String message = TextUtils.isEmpty(extra) ? creditText(text) : creditText(text) + "\n" + extra;
        // Views must be touched on the main thread, so calls from other threads are posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, message, imgRes, isAnim);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, message, imgRes, isAnim);
                }
            });
        }
    }

    private static String creditText(String credit) {
        // Digits with an optional leading plus become "积分 +n", so " +10 " gives "积分 +10"; "-3" or
        // other text is returned unchanged and untrimmed.
        return credit.trim().matches("[+]?\\d+") ? "积分 +" + credit.trim().replace("+", "") : credit;
    }

    private static void show(Context context, String message, int imgRes, boolean isAnim) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (BaseApplication.getInstance() != null) {
            activity = BaseApplication.getInstance().getTopActivity();
        }
        // Falls back to the toast when animation is off or no live activity is found.
        if (!isAnim || activity == null || activity.isFinishing()) {
            CustomToast.showToast(context, message, CustomToast.TYPE_SUCCESS);
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        // The overlay is centred by FrameLayout gravity, so any other content view type gets the
        // toast instead.
        if (!(content instanceof FrameLayout)) {
            CustomToast.showToast(context, message, CustomToast.TYPE_SUCCESS);
            return;
        }
        final FrameLayout parent = (FrameLayout) content;
        float density = activity.getResources().getDisplayMetrics().density;

        final TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(4 * density, 1.0f);
        int padH = (int) (24 * density);
        int padV = (int) (14 * density);
        textView.setPadding(padH, padV, padH, padV);
        if (imgRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, imgRes, 0, 0);
            textView.setCompoundDrawablePadding((int) (6 * density));
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(10 * density);
        textView.setBackground(bg);
        // Not clickable, so touches go through to the page below.
        textView.setClickable(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        parent.addView(textView, params);

        // The exit animation moves the view up 60dp, e.g. 180 px at density 3.
        final float rise = 60 * density;
        textView.setAlpha(0f);
        textView.setScaleX(0.6f);
        textView.setScaleY(0.6f);
        // A 300 ms scale-and-fade in; its end listener chains the exit, so the message lasts about
        // 300 + 1500 + 500 ms.
        textView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        textView.animate().alpha(0f).translationY(-rise).setStartDelay(SHOW_TIME).setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Removing the view here means each call leaves nothing
                                        // behind once its animations finish.
                                        parent.removeView(textView);
                                    }
                                });
                    }
                });
    }
}
