/*
 * Static builders for the loading, failure and empty views that ListViewLayout stacks over its
 * list. Each view is a vertical, centred LinearLayout that starts GONE; callers toggle visibility.
 * The failure and empty views take a retry click listener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * 列表布局共用的 加载中 / 加载失败 / 暂无数据 三个视图, 开始时都隐藏。
 * 暂无数据视图: 第0个子View是图片, 第1个是文字。
 */
public final class ListStateViews {

    /**
     * Private constructor: only the static builders are used.
     */
    private ListStateViews() {
    }

    public static LinearLayout loading(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = column(context);
        // Clickable, so taps on the loading overlay are consumed instead of reaching the list
        // underneath.
        layout.setClickable(true);
        // The spinner is 36 dp square, for example 108 px at density 3.
        int size = (int) (36 * density);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        TextView loading = text(context, R.string.base_loading);
        loading.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(loading);
        return layout;
    }

    /** 加载失败, 点击重新加载 */
    public static LinearLayout failure(Context context, View.OnClickListener retry) {
        LinearLayout layout = column(context);
        layout.addView(padded(text(context, R.string.base_load_failure)));
        // The whole overlay is the retry target, not just its text.
        layout.setOnClickListener(retry);
        return layout;
    }

    /** 暂无数据, 点击重新加载 */
    public static LinearLayout empty(Context context, View.OnClickListener retry) {
        LinearLayout layout = column(context);
        ImageView image = new ImageView(context);
        // The image starts hidden and takes no space until a caller sets a picture. Child 0 is the
        // image and child 1 the text; ListViewLayout reads them by these indices.
        image.setVisibility(View.GONE);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(padded(text(context, R.string.infra_empty)));
        layout.setOnClickListener(retry);
        return layout;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setVisibility(View.GONE);
        return layout;
    }

    private static TextView text(Context context, int res) {
        TextView text = new TextView(context);
        text.setText(res);
        text.setTextColor(context.getResources().getColor(R.color.infra_hint_text));
        return text;
    }

    private static TextView padded(TextView text) {
        // 12 dp of padding on every side, for example 36 px at density 3.
        int pad = (int) (12 * text.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }
}
