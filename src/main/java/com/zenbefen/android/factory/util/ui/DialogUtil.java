/*
 * Builds the app's common dialogs in code and keeps them off finishing or destroyed screens. No
 * dialog is built unless canShow passes; it walks the context's wrapper chain to an Activity, so a
 * context without one, such as the application context, shows nothing. The agreement and image
 * dialogs are assembled with newDialog, makeButton, roundBg and dp, and they and the progress
 * dialog go through show and dismiss, which swallow window errors. The text dialog uses
 * CustomDialog, and the location prompt reuses it. The single progress dialog lives in a static
 * field between showProgress and dismissProgress.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 通用弹框
 */
public class DialogUtil {

    /** 弹框按钮点击 */
    public interface OnDialogClickListener {
        /**
         * Called with no arguments when a dialog button is tapped.
         */
        void onClick();
    }

    /** 弹框关闭/取消 */
    public interface OnDialogCancleListener {
        /**
         * Called when the user declines or backs out of a dialog.
         */
        void cancel();
    }

    /**
     * Only one progress dialog is tracked; showProgress replaces it and dismissProgress clears it.
     */
    private static Dialog sProgressDialog;

    /**
     * 标题、内容、确定/取消按钮的弹框
     *
     * @param cancelable      点返回键能否关闭
     * @param showCancel      是否显示取消按钮
     * @param messageTextSize 内容字号(sp)，0 为默认
     */
    public static CustomDialog showCustomDialog(Context context, boolean cancelable, String title, String message,
                                                String okText, final OnDialogClickListener okListener,
                                                boolean showCancel, String cancelText, final OnDialogClickListener cancelListener,
                                                int messageTextSize) {
        // Returns null when the context has no live Activity, so callers must check the result.
        if (!canShow(context)) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        // A size of zero or below keeps CustomDialog's default message size.
        if (messageTextSize > 0) {
            dialog.setMessage(message, messageTextSize);
        } else {
            dialog.setMessage(message);
        }
        dialog.setDialogCancleable(cancelable);
        if (showCancel) {
            // The cancel button is added before the OK button; empty labels fall back to the
            // default texts.
            dialog.addButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
        }
        dialog.addButton(TextUtils.isEmpty(okText) ? "确定" : okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static CustomDialog showCustomDialog(Context context, boolean cancelable, String title, String message,
                                                String okText, OnDialogClickListener okListener,
                                                String cancelText, OnDialogClickListener cancelListener) {
        // Shows both buttons and keeps the default message size.
        return showCustomDialog(context, cancelable, title, message, okText, okListener, true, cancelText, cancelListener, 0);
    }

    public static CustomDialog showCustomDialog(Context context, boolean cancelable, String title, String message,
                                                String okText, OnDialogClickListener okListener) {
        // OK only: showCancel is false, so no cancel text or listener is passed.
        return showCustomDialog(context, cancelable, title, message, okText, okListener, false, null, null, 0);
    }

    /**
     * 入驻/投稿协议提示：显示协议摘要，可打开完整协议；同意后记在 spKey 下
     *
     * @param cancelable 点返回键能否关闭
     * @param spKey      同意后保存的标记
     * @param onlyOnce   为 true 时已同意过的不再弹出
     * @param url        完整协议地址，为空时不显示链接
     * @param sign       模块标识，打开协议时用
     */
    public static void showAdmissionProtocolTipDialog(final Context context, boolean cancelable, final String spKey, boolean onlyOnce,
                                                      final OnDialogClickListener agreeListener, final OnDialogCancleListener cancelListener,
                                                      String title, String content, final SharedPreferenceService sp,
                                                      final String url, final String sign) {
        // The onlyOnce skip needs both sp and a non-empty key; without them the dialog shows every
        // time.
        if (onlyOnce && sp != null && !TextUtils.isEmpty(spKey) && sp.get(spKey, false)) {
            return;
        }
        if (!canShow(context)) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 20);
        layout.setPadding(pad, pad, pad, dp(context, 8));
        layout.setBackground(roundBg(Color.WHITE, dp(context, 8)));

        TextView titleView = new TextView(context);
        titleView.setText(TextUtils.isEmpty(title) ? "入驻协议" : title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        TextView contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF666666);
        contentView.setLineSpacing(0, 1.3f);
        // Content is parsed as HTML, and LinkMovementMethod makes its links tappable; null or
        // empty content shows an empty area.
        contentView.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView.addView(contentView);
        // Height 0 with weight 1 gives the scroll area the space left after the title, link and
        // buttons, so long text scrolls instead of pushing the buttons off.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        scrollParams.topMargin = dp(context, 12);
        layout.addView(scrollView, scrollParams);

        if (!TextUtils.isEmpty(url)) {
            TextView linkView = new TextView(context);
            linkView.setText("查看完整协议");
            linkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // MAIN_COLOR 0 means unset and falls back to a fixed blue; the agree button uses the
            // same rule with a fixed red.
            linkView.setTextColor(Variable.MAIN_COLOR != 0 ? Variable.MAIN_COLOR : 0xFF2D8CF0);
            linkView.setPadding(0, dp(context, 10), 0, dp(context, 4));
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("sign", sign);
                    Go2Util.goTo(context, "", url, "", extras);
                }
            });
            layout.addView(linkView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = makeButton(context, "不同意", 0xFF999999);
        TextView agreeView = makeButton(context, "同意", Variable.MAIN_COLOR != 0 ? Variable.MAIN_COLOR : 0xFFE52E2E);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        buttons.addView(agreeView, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final Dialog dialog = newDialog(context, layout, cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A fixed share of the screen: a 1080 by 2340 px display gives a 918 by 1404 px
            // window.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
            window.setLayout(width, height);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the OnCancelListener set below, so cancelListener runs
                // once per tap.
                dismiss(dialog);
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is saved before the listener runs, so a later onlyOnce call
                // already sees it.
                if (sp != null && !TextUtils.isEmpty(spKey)) {
                    sp.put(spKey, true);
                }
                dismiss(dialog);
                if (agreeListener != null) {
                    agreeListener.onClick();
                }
            }
        });
        // A back key cancel, possible only when cancelable, reports through cancelListener just
        // like the decline button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        show(dialog);
    }

    /**
     * 图片通知弹框：点图片走 clickListener，点关闭走 cancelListener
     */
    public static void showNotifyDialog(Context context, String imgUrl, final OnDialogClickListener clickListener,
                                        final OnDialogCancleListener cancelListener) {
        if (!canShow(context) || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The image is 75% of the screen width, for example 810 px on a 1080 px display; its
        // height follows the picture because adjustViewBounds is on.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke(dp(context, 1), Color.WHITE);
        close.setBackground(circle);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(context, 34), dp(context, 34));
        closeParams.topMargin = dp(context, 20);
        layout.addView(close, closeParams);

        // Cancelable, so the back key reaches the cancel listener set below; outside taps still
        // don't close it.
        final Dialog dialog = newDialog(context, layout, true);
        ImageLoaderUtil.loadingImg(context, imgUrl, imageView, ImageLoaderUtil.loading_400);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialog);
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialog);
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        show(dialog);
    }

    /**
     * 定位城市与当前选择的城市不同时，询问是否切换到定位城市（配置 attrs/showLocationOperate 打开时）
     *
     * @param always 为 true 时本次定位城市已询问过也再问
     */
    public static void showLocationChangeDialog(final Activity activity, boolean always, final SharedPreferenceService sp) {
        // Skips when the feature flag is off, there is no preferences store, or the screen is not
        // live.
        if (!Variable.isShowLocationChangeView || sp == null || !canShow(activity)) {
            return;
        }
        final String located = Variable.LOCATION_CITY_NAME;
        if (TextUtils.isEmpty(located)) {
            return;
        }
        // The saved city wins; Variable.CITY_NAME is only the default when nothing is saved.
        String current = sp.get(Constants.SP_KEY_LOCATION_CITY, Variable.CITY_NAME);
        if (TextUtils.isEmpty(current) || TextUtils.equals(current, located)) {
            return;
        }
        final String askedKey = "location_change_asked_city";
        // The asked city is stored before the dialog shows, so even a dismissed prompt is not
        // repeated for the same located city unless always is true.
        if (!always && TextUtils.equals(sp.get(askedKey, ""), located)) {
            return;
        }
        sp.put(askedKey, located);
        showCustomDialog(activity, true, "切换城市", "系统定位到您在" + located + "，是否切换到" + located + "？",
                "切换", new OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // Confirming saves the city and updates shared state; the refresh flag is
                        // left for other code to act on.
                        sp.put(Constants.SP_KEY_LOCATION_CITY, located);
                        Variable.MIX8_CITY_NAME = located;
                        Variable.Mix12NeedRefreshCityDataList = true;
                    }
                }, "取消", null);
    }

    /**
     * 加载中弹框
     */
    public static void showProgress(Context context, String message, boolean cancelable) {
        // Any earlier progress dialog is closed first, even when the new one can't be shown.
        dismissProgress();
        if (!canShow(context)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        dialog.setCancelable(cancelable);
        // Touching outside never closes it; cancelable controls only the back key.
        dialog.setCanceledOnTouchOutside(false);
        sProgressDialog = dialog;
        show(dialog);
    }

    public static void dismissProgress() {
        if (sProgressDialog != null) {
            dismiss(sProgressDialog);
            // The field is cleared even when dismiss skipped a destroyed screen, so the stale
            // dialog is dropped.
            sProgressDialog = null;
        }
    }

    // ---------------------------------------------------------------------------------

    private static Dialog newDialog(Context context, View content, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        // Outside taps never close these dialogs; cancelable covers only the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the content's own background, a rounded card or nothing,
            // be all that shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static TextView makeButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static GradientDrawable roundBg(int color, int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        return bg;
    }

    private static int dp(Context context, float dp) {
        // Rounds half up: 1dp at density 1.5 gives 1.5 + 0.5 = 2 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        // isFinishing covers a screen being closed and isDestroyed one already gone; either blocks
        // showing.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears; a chain that ends in a non-wrapper
        // yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void show(Dialog dialog) {
        try {
            // show can still fail if the window goes away between the check and this call; the
            // failure is ignored.
            dialog.show();
        } catch (Exception e) {
            // 界面已关闭
        }
    }

    private static void dismiss(Dialog dialog) {
        // Nothing to do when the dialog is null or already hidden.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        // Dismissal is skipped on a destroyed screen, whose window is already gone.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // 窗口已不在
        }
    }
}
