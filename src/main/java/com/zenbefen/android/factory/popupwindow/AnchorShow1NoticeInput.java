/*
 * Full-width popup for writing a notice; tapping send passes the trimmed text to the listener.
 * show only requests focus, so the window must already be displayed. clearInput empties the field.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * <p>文件描述：主播发布公告的输入框</p>
 */
public class AnchorShow1NoticeInput extends PopupWindow {

    private final EditText etInput;
    private OnActionListener listener;

    public AnchorShow1NoticeInput(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.anchorshow1_notice_input_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        etInput = (EditText) getContentView().findViewById(R.id.anchorshow1_notice_input);
        getContentView().findViewById(R.id.anchorshow1_notice_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so "  hi " is sent as "hi"; the popup closes
                // only for non-empty text.
                String msg = etInput.getText().toString().trim();
                if (msg.length() > 0) {
                    dismiss();
                }
                // The listener is called even when the text is empty, so it can receive "" and
                // must handle that case.
                if (listener != null) {
                    listener.onSendAction(msg);
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        etInput.setText("");
    }

    /** 显示 (showAtLocation 之后调用) */
    public void show() {
        etInput.requestFocus();
    }

    public interface OnActionListener {
        void onSendAction(String content);
    }
}
