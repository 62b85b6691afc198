/*
 * Builds and shows the live activity's dialogs and popups: confirm-close dialogs for pusher and
 * player, notice popups centred on a parent view, and a bottom notice input. A lazily created
 * shared instance holds only the reusable input popup and the Context it was built with. The close
 * dialogs and notice popups are created fresh on each call. The close dialogs get their title and
 * button texts only in onShow, so initDialog runs only once the caller shows the returned dialog.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeInput;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticePop;
import com.zenbefen.android.util.ResourceUtils;

/**
 * <p>文件描述：视频活动类dialog工具类</p>
 */
public class AnchorShow1DlgManager {

    private static AnchorShow1DlgManager dlgManager;
    private AnchorShow1NoticePop anchorShow1NoticePop;
    private AnchorShow1NoticeInput anchorShow1NoticeInput;
    /**
     * Context the input popup was built with; a different Context forces a new popup.
     */
    private Context noticeInputContext;

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static AnchorShow1DlgManager getInstance() {
        if (dlgManager == null) {dlgManager = new AnchorShow1DlgManager();}
        return dlgManager;
    }

    /**
     * Texts are read from resources with the given context when the dialog appears, and the
     * listener is handed to initDialog for the button events.
     */
    public AnchorShow1Dialog getPusherCloseDialog(final Context mContext, final AnchorShow1Dialog.DialogEventClickListener listener) {
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_push_close);
                String tvCancel = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String tvOK = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, tvCancel, tvOK, listener);
            }
        });
        return mCloseDialog;
    }

    /**
     * Same as the pusher dialog except for the title string.
     */
    public AnchorShow1Dialog getPlayCloseDialog(final Context mContext, final AnchorShow1Dialog.DialogEventClickListener listener) {
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_play_close);
                String tvCancel = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String tvOK = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, tvCancel, tvOK, listener);
            }
        });
        return mCloseDialog;
    }

    public void showNoticePop(Context context, View parent, String content) {
        // A new popup is built per call, so repeated calls stack separate popups.
        AnchorShow1NoticePop pop = new AnchorShow1NoticePop(context);
        pop.setContent(content);
        pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        pop.show();
    }

    public void showNoticePop(Context context, View parent, String content, String title, AnchorShow1NoticePop.OnNoticePopClickListener listener) {
        AnchorShow1NoticePop pop = new AnchorShow1NoticePop(context);
        // Unlike the overload above, this sets the close-button text from title and attaches a
        // click listener.
        pop.setBtNoticeCloseContent(title);
        pop.setOnNoticePopClickListener(listener);
        pop.setContent(content);
        pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        pop.show();
    }

    /**
     * The input pop is reused while the Context stays the same; the listener of the latest call is
     * the one in effect.
     */
    public void showNoticeInput(Context context, View parent, final AnchorShow1NoticeInput.OnActionListener listener) {
        // The Context check compares references, so an equal but distinct Context still rebuilds
        // the popup.
        if (anchorShow1NoticeInput == null || noticeInputContext != context) {
            anchorShow1NoticeInput = new AnchorShow1NoticeInput(context);
            noticeInputContext = context;
        }
        // Captured so the callback clears the same popup it was attached to, even if the field
        // later points at a new one.
        final AnchorShow1NoticeInput input = anchorShow1NoticeInput;
        input.setOnActionListener(new AnchorShow1NoticeInput.OnActionListener() {
            @Override
            public void onSendAction(String msg) {
                // The listener may be null; clearing still happens.
                if (listener != null) {
                    listener.onSendAction(msg);
                }
                // An empty send leaves the input untouched.
                if (!TextUtils.isEmpty(msg)) {
                    //清除当前的输入框信息
                    input.clearInput();
                }
            }
        });
        anchorShow1NoticeInput.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        anchorShow1NoticeInput.show();
    }

}
