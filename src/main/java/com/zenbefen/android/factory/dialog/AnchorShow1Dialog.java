/*
 * A confirmation dialog with a title and two buttons whose texts and listener are set through
 * initDialog after construction. The constructor inflates the layout and wires both buttons once.
 * Each click first dismisses the dialog and then, if a listener has been set, calls onCancel or
 * onSubmit.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * <p>文件描述：视频活动确认框 (标题、取消、确定)</p>
 */
public class AnchorShow1Dialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvCancel;
    private final TextView tvSubmit;
    /**
     * Null until initDialog is called; clicks before then only dismiss the dialog.
     */
    private DialogEventClickListener listener;

    public AnchorShow1Dialog(Context context) {
        super(context, R.style.MyDialogStyle);
        View root = LayoutInflater.from(context).inflate(R.layout.anchorshow1_dialog_layout, null);
        setContentView(root);
        tvTitle = (TextView) root.findViewById(R.id.anchorshow1_dialog_title);
        tvCancel = (TextView) root.findViewById(R.id.anchorshow1_dialog_cancel);
        tvSubmit = (TextView) root.findViewById(R.id.anchorshow1_dialog_submit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so a callback that shows this dialog
                // again or opens another one is not closed afterwards.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
                }
            }
        });
    }

    /**
     * Call before show(). It replaces any earlier listener, and passing null makes both buttons
     * only dismiss.
     */
    public void initDialog(String title, String cancel, String submit, DialogEventClickListener listener) {
        this.listener = listener;
        tvTitle.setText(title);
        tvCancel.setText(cancel);
        tvSubmit.setText(submit);
    }

    public interface DialogEventClickListener {
        void onSubmit();

        void onCancel();
    }
}
