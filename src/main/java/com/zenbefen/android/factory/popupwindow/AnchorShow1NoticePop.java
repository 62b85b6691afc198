/*
 * Popup that shows a notice text and a close button whose label can be changed. Closing dismisses
 * the popup, then notifies the listener. getContent reads the text back from the view.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;

/**
 * <p>文件描述：直播间公告弹窗, 显示公告内容和一个关闭按钮</p>
 */
public class AnchorShow1NoticePop extends PopupWindow {

    private final TextView tvContent;
    private final TextView btClose;
    private OnNoticePopClickListener listener;

    public AnchorShow1NoticePop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.anchorshow1_notice_pop_layout, null),
                Util.dip2px(280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvContent = (TextView) getContentView().findViewById(R.id.anchorshow1_notice_content);
        btClose = (TextView) getContentView().findViewById(R.id.anchorshow1_notice_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNoticePopClick();
                }
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public String getContent() {
        // Returns what setContent last put in the view, or the layout's default text if it was
        // never called.
        return tvContent.getText().toString();
    }

    public void setBtNoticeCloseContent(String title) {
        // Only the label changes; a click still dismisses the popup and notifies the listener.
        btClose.setText(title);
    }

    public void setOnNoticePopClickListener(OnNoticePopClickListener listener) {
        this.listener = listener;
    }

    /** 显示 (showAtLocation 之后调用) */
    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }

    public interface OnNoticePopClickListener {
        void onNoticePopClick();
    }
}
