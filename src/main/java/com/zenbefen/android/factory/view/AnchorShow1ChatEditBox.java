/*
 * A compound view that inflates its own layout and turns a tap on the send button into one
 * callback carrying the typed text. The host registers a ChatMessageSendListener; the text is read
 * only at tap time, so no state is kept besides the EditText itself.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.util.CustomToast;

/**
 * <p>文件描述：直播间评论输入框: 发送时去掉首尾空白, 空内容提示后不发送, 发出后清空</p>
 */
public class AnchorShow1ChatEditBox extends FrameLayout {

    private EditText etChat;
    private ChatMessageSendListener listener;

    public AnchorShow1ChatEditBox(Context context) {
        this(context, null);
    }

    public AnchorShow1ChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this frame, so the ids below are looked up
        // inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.anchorshow1_chat_edit_box, this, true);
        etChat = (EditText) root.findViewById(R.id.anchorshow1_chat_edit);
        root.findViewById(R.id.anchorshow1_chat_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Example: "  hi  " becomes "hi" and is sent; "   " becomes empty and takes the toast
        // path.
        String msg = etChat.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            CustomToast.showToast(getContext(), getContext().getString(R.string.anchorshow1_chat_empty), 100);
            return;
        }
        if (listener != null) {
            listener.sendMessage(msg);
        }
        // Clearing runs whether or not a listener is registered.
        etChat.setText("");
    }

    public void setChatMessageSendListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }

    /**
     * Only moves focus to the input field.
     */
    public void requestEditFocus() {
        etChat.requestFocus();
    }

    public interface ChatMessageSendListener {
        void sendMessage(String msg);
    }
}
