/*
 * Keeps a submit button's enabled state and background in step with a set of text fields and an
 * optional agreement checkbox view. listenEditView attaches one shared TextWatcher to the non-null
 * fields. Every text change runs checkBtnState, which asks isReady for the verdict and passes it
 * to enableButton to repaint. The style given at construction only changes the corner radius.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 登录/注册页输入框与提交按钮的联动：所有输入框都有内容、且（显示着的）协议勾选框已勾选时，
 * 按钮才可点，可点时用主题色，不可点时为灰色。
 */
public class MobileLoginUtil {

    private static final int DISABLED_COLOR = 0xffcccccc;

    /** 登录页样式（1：CompLoginStyle1），决定按钮圆角 */
    private final int style;

    private MobileLoginUtil(int style) {
        this.style = style;
    }

    /**
     * 每次取一个新的（按钮和监听属于调用的界面，不在界面之间共用）
     */
    public static MobileLoginUtil getInstance(Activity activity, int style) {
        // Each call builds a fresh instance, so state from one screen's style never leaks into
        // another.
        return new MobileLoginUtil(style);
    }

    /**
     * 设置按钮可点与否以及对应的背景
     */
    public void enableButton(Button button, boolean enable) {
        if (button == null) {
            return;
        }
        button.setEnabled(enable);
        GradientDrawable bg = new GradientDrawable();
        // Style 1 gets a 22dp radius, which makes a pill shape on a typical button height; every
        // other style gets 4dp.
        bg.setCornerRadius(Util.dip2px(style == 1 ? 22 : 4));
        if (enable) {
            // The theme colour comes from the global config under attrs/colorScheme, and #22ade6
            // is used when that entry is absent.
            int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#22ade6");
            // 白色主题色在白底上看不见，用默认蓝
            bg.setColor(color == Color.WHITE ? 0xff22ade6 : color);
        } else {
            bg.setColor(DISABLED_COLOR);
        }
        button.setBackground(bg);
        button.setTextColor(Color.WHITE);
    }

    /**
     * 监听输入框变化，随时更新按钮状态；监听前先按当前内容检查一次
     *
     * @param protocolView 协议勾选框，可为 null
     */
    public void listenEditView(final Button button, final View protocolView, final EditText... editTexts) {
        // A null varargs array returns early, so no watcher is attached and no initial check is
        // made.
        if (editTexts == null) {
            return;
        }
        // One watcher is shared by all fields. It re-checks the whole set rather than only the
        // changed field, because the button depends on every field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnState(button, protocolView, editTexts);
            }
        };
        for (EditText editText : editTexts) {
            if (editText != null) {
                editText.addTextChangedListener(watcher);
            }
        }
        // The initial check makes the button reflect prefilled text before the user types; without
        // it the button keeps whatever state the layout gave it.
        checkBtnState(button, protocolView, editTexts);
    }

    /**
     * 所有输入框（去掉首尾空白后）都不为空，且协议勾选框不显示或已勾选时，按钮可点
     */
    public void checkBtnState(Button button, View protocolView, EditText... editTexts) {
        enableButton(button, isReady(protocolView, editTexts));
    }

    /**
     * 按钮是否应可点（规则见 checkBtnState）
     */
    public static boolean isReady(View protocolView, EditText... editTexts) {
        // When editTexts is null the field check is skipped entirely, and only the checkbox rule
        // applies.
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                // A null field counts as unfilled. Whitespace-only text also counts as empty: "  "
                // trims to "" and keeps the button disabled.
                if (editText == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                    return false;
                }
            }
        }
        // 协议勾选框隐藏时（未开启用户协议）不要求勾选
        if (protocolView != null && protocolView.getVisibility() == View.VISIBLE && !protocolView.isSelected()) {
            // The checkbox state is read through View.isSelected, not a Checkable state, so
            // whatever handles the tap must toggle the view's selection.
            return false;
        }
        return true;
    }
}
