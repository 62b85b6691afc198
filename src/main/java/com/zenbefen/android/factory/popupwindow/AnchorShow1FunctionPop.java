/*
 * Popup of actions for a streamer during a live stream: a notice button reported to the listener
 * as function code 0, and an optional mirror tip text. setPushState enables or disables the notice
 * button, and showAtView places the window before show makes the content visible.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.modanchorshowstyle1.R;

import java.util.HashMap;

/**
 * <p>文件描述：主播直播中的功能弹窗 (0 发布公告)</p>
 */
public class AnchorShow1FunctionPop extends PopupWindow {

    private final TextView tvNotice;
    private final TextView tvMirrorTip;
    private HgAliLivePusher livePusher;
    private OnFunctionClickListener listener;

    public AnchorShow1FunctionPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.anchorshow1_function_pop_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvNotice = (TextView) getContentView().findViewById(R.id.anchorshow1_function_notice);
        tvMirrorTip = (TextView) getContentView().findViewById(R.id.anchorshow1_function_mirror_tip);
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports code 0 to the listener if one is set.
                dismiss();
                if (listener != null) {
                    listener.onFunctionClick(0);
                }
            }
        });
    }

    public void setVideoPlay(HgAliLivePusher livePusher) {
        this.livePusher = livePusher;
    }

    /**
     * Joins all tip values with newlines in HashMap iteration order, which is not insertion order.
     * A null or empty map leaves the tip view unchanged.
     */
    public void setMirrorTip(HashMap<String, String> tips) {
        if (tips == null || tips.isEmpty()) {
            return;
        }
        tvMirrorTip.setText(TextUtils.join("\n", tips.values()));
        tvMirrorTip.setVisibility(View.VISIBLE);
    }

    /** 推流开始后才能发布公告 */
    public void setPushState(boolean started) {
        // A disabled TextView does not fire its click listener, so code 0 is reported only while
        // started is true.
        tvNotice.setEnabled(started);
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    public void showAtView(View anchor) {
        // Anchored to the bottom-end of the anchor's window and raised by the anchor's height. A
        // 48 px anchor puts the popup's bottom edge 48 px above the window bottom; an anchor not
        // yet laid out has height 0.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
    }

    /** 显示 (showAtView 之后调用) */
    public void show() {
        // Only makes the content visible; the window must already be on screen through showAtView.
        getContentView().setVisibility(View.VISIBLE);
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(int fun);
    }
}
