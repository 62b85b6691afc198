/*
 * Wraps an Android Dialog in one of two modes chosen by the constructor: a built-in layout with a
 * title, a message and a button row, or the caller's own view. Setters return this so calls can
 * chain. In the built-in mode, buttons collected by addButton become views only when show runs
 * buildButtons. Every show path goes through showDialog, which checks the hosting activity first,
 * and the static dissmissDialog closes any Dialog after similar checks.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用对话框
 * Two uses:
 * 1. new CustomDialog(context): a title, an optional message and a row of buttons added with
 *    addButton (the last button is drawn in the main colour); any button closes the dialog and
 *    then runs its listener (a null listener only closes it).
 * 2. new CustomDialog(context, view, theme): a dialog around the caller's own view; the caller
 *    may size the window through getDialog().getWindow() and then shows it with
 *    showOfTypeTwoView() (as sized) or showOfPopDialogView() (full width at the bottom).
 */
public class CustomDialog {

    private final Context mContext;
    private final Dialog mDialog;
    private final View mContentView;
    /**
     * True for the caller's-view constructor, in which the title, message and button-row fields
     * stay null.
     */
    private final boolean isCustomView;

    private TextView mTitleView;
    private TextView mMessageView;
    private LinearLayout mButtonLayout;
    /**
     * Collected by addButton and turned into views by buildButtons; kept across shows.
     */
    private final List<ButtonItem> mButtons = new ArrayList<>();

    public CustomDialog(Context context) {
        this.mContext = context;
        this.isCustomView = false;
        mDialog = new Dialog(context, R.style.CustomDialogTheme);
        mContentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        mTitleView = mContentView.findViewById(R.id.custom_dialog_title);
        mMessageView = mContentView.findViewById(R.id.custom_dialog_message);
        mButtonLayout = mContentView.findViewById(R.id.custom_dialog_buttons);
        mDialog.setContentView(mContentView);
        // The built-in mode closes with the back key but not on an outside touch.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public CustomDialog(Context context, View contentView, int themeResId) {
        this.mContext = context;
        this.isCustomView = true;
        this.mContentView = contentView;
        mDialog = new Dialog(context, themeResId);
        mDialog.setContentView(contentView);
        // The caller's-view mode closes on an outside touch by default.
        mDialog.setCanceledOnTouchOutside(true);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public View getContentView() {
        return mContentView;
    }

    public CustomDialog setTitle(String title) {
        // 0 keeps the layout's text size; in the caller's-view mode the title view is null and
        // setText does nothing.
        setText(mTitleView, title, 0);
        return this;
    }

    public CustomDialog setTitle(String title, float textSize) {
        setText(mTitleView, title, textSize);
        return this;
    }

    public CustomDialog setMessage(String message) {
        setText(mMessageView, message, 0);
        return this;
    }

    public CustomDialog setMessage(String message, float textSize) {
        setText(mMessageView, message, textSize);
        return this;
    }

    /**
     * 是否可通过返回键和点击外部关闭
     */
    public CustomDialog setDialogCancleable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CustomDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public CustomDialog addButton(String text, View.OnClickListener listener) {
        // A null listener only closes the dialog.
        return addButton(text, 0, listener);
    }

    /**
     * @param textSize 按钮字号 (sp), 0 for the default
     */
    public CustomDialog addButton(String text, int textSize, View.OnClickListener listener) {
        mButtons.add(new ButtonItem(text, textSize, listener));
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (!isCustomView) {
            // A caller's view has no button row, so only the built-in mode builds buttons.
            buildButtons();
        }
        showDialog();
    }

    /**
     * 按调用方设置的窗口大小显示自定义视图
     */
    public void showOfTypeTwoView() {
        showDialog();
    }

    /**
     * 自定义视图贴底全宽弹出, with the keyboard allowed to push it up
     */
    public void showOfPopDialogView() {
        // When the window is null these settings are skipped and the dialog still shows.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.CustomDialogPopAnimation);
            // Adjust-resize lets the keyboard shrink the window so its bottom content stays above
            // the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        showDialog();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void doDismiss() {
        dissmissDialog(mDialog);
    }

    /**
     * 安全关闭对话框: skips a dialog that is not showing or whose activity is gone
     */
    public static void dissmissDialog(Dialog dialog) {
        // Null or hidden dialogs are skipped.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // Dismissing is skipped when the activity is destroyed; a context with no activity in its
        // chain is still dismissed.
        Activity activity = findActivity(context);
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        // Exceptions thrown by dismiss are swallowed.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // window already gone
        }
    }

    private void showDialog() {
        Activity activity = findActivity(mContext);
        // Showing is skipped for a finishing or destroyed activity; a context with no activity
        // still tries to show.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        // show on a dialog that is already visible does nothing.
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // 非Activity的Context无法显示对话框
            }
        }
    }

    private void buildButtons() {
        // Clears earlier buttons so a second show does not add them twice.
        mButtonLayout.removeAllViews();
        // The added OK item stays in the list, so later addButton calls come after it.
        if (mButtons.isEmpty()) {
            // 至少有一个关闭按钮
            mButtons.add(new ButtonItem(mContext.getString(android.R.string.ok), 0, null));
        }
        // 0.5 dp in px with a 1 px floor: density 1.5 gives 0.75, truncated to 0 and raised to 1;
        // density 3 gives 1.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                mContext.getResources().getDisplayMetrics()));
        for (int i = 0; i < mButtons.size(); i++) {
            final ButtonItem item = mButtons.get(i);
            // A divider goes before every button but the first, so n buttons get n − 1 dividers.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(mContext.getResources().getColor(R.color.custom_dialog_line));
                mButtonLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize > 0 ? item.textSize : 16);
            // A single button keeps the plain colour; with three buttons only index 2 gets the
            // main colour.
            boolean isLast = i == mButtons.size() - 1 && mButtons.size() > 1;
            // Falls back to a fixed colour when Variable.MAIN_COLOR is 0.
            int mainColor = Variable.MAIN_COLOR != 0 ? Variable.MAIN_COLOR : 0xFFE52E2E;
            button.setTextColor(isLast ? mainColor : mContext.getResources().getColor(R.color.custom_dialog_button));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, then runs the listener.
                    doDismiss();
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                }
            });
            // Width 0 with weight 1 gives every button an equal share of the row.
            mButtonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private static void setText(TextView view, String text, float textSize) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Null or empty text hides the view instead of leaving an empty line.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext through wrappers until it reaches an Activity; a chain ending in
        // a non-wrapper context gives null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * One pending button: text, size in sp (0 means the 16 sp default) and listener.
     */
    private static class ButtonItem {
        final String text;
        final int textSize;
        final View.OnClickListener listener;

        ButtonItem(String text, int textSize, View.OnClickListener listener) {
            this.text = text;
            this.textSize = textSize;
            this.listener = listener;
        }
    }
}
