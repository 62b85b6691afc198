/*
 * A Dialog whose content is built in code: a spinning ProgressBar centred in a vertical
 * LinearLayout, with a fixed wait text below it only when showMessage is true. The rest of its
 * look comes from the theme passed in.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈的等待框, showMessage 为 true 时下面加"请稍候..."
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, int theme, boolean showMessage) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (showMessage) {
            TextView message = new TextView(context);
            message.setText("请稍候...");
            layout.addView(message);
        }
        setContentView(layout);
    }
}
