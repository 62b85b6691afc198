/*
 * Composer for hot-shot comments. With no reply_id in the bundle, it writes a top-level comment on
 * the post. Otherwise it replies to that comment and first loads the comment's existing replies
 * into a list. Sending starts from the action-bar menu item. isSending blocks repeat posts until
 * the server answers, and a valid response closes the screen.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.HotShotReplyBean;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HotShotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * 随手拍写评论 (bundle: 帖子 id) 或回复一条评论 (另有 reply_id、username): 回复时上面列出这条评论已有的回复.
 * 发送成功后关闭, 详情页回来时重新加载评论.
 */
public class HotShotReplyActivity extends BaseSimpleActivity {
    /**
     * Menu id of the send text; onMenuClick matches on it and hands any other id to the base
     * class.
     */
    private static final int MENU_SEND = 31;

    private String postId;
    private String replyId;
    private EditText editText;
    private LinearLayout replyLayout;
    /**
     * True from the moment a post is sent until either callback runs, so double taps send only
     * once.
     */
    private boolean isSending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotshot_reply_layout);
        postId = bundle.getString("id");
        replyId = bundle.getString("reply_id");
        String username = bundle.getString("username");
        editText = (EditText) findViewById(R.id.hotshot_reply_edit);
        replyLayout = (LinearLayout) findViewById(R.id.hotshot_reply_list);
        TextView send = Util.getNewTextView(mContext);
        send.setText("发送");
        send.setTextSize(15);
        actionBar.addMenu(MENU_SEND, send, false);
        // An empty or missing reply_id selects comment mode, and no reply list is loaded.
        if (TextUtils.isEmpty(replyId)) {
            actionBar.setTitle("写评论");
        } else {
            actionBar.setTitle("回复");
            editText.setHint("回复" + username + ":");
            loadReplies();
        }
    }

    private void loadReplies() {
        // Only called in reply mode, so replyId is non-empty here.
        String url = ConfigureUtils.getUrl(api_data, "hotShot_comment_replies") + "&id=" + replyId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The list is cleared first so the loaded replies replace any existing rows. No
                // error listener is passed, so a failed load leaves the list as it was.
                replyLayout.removeAllViews();
                for (HotShotReplyBean reply : HotShotJsonUtil.getReplyList(response)) {
                    TextView tv = new TextView(mContext);
                    tv.setPadding(Util.dip2px(12), Util.dip2px(6), Util.dip2px(12), Util.dip2px(6));
                    // Each row reads author, "回复", target user, then the content.
                    tv.setText(reply.getUsername() + " 回复 " + reply.getReply_uname() + ": " + reply.getContent());
                    replyLayout.addView(tv);
                }
            }
        }, null);
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == MENU_SEND) {
            send();
        } else {
            super.onMenuClick(id, view);
        }
    }

    private void send() {
        String content = editText.getText().toString().trim();
        // Text made only of spaces is rejected after trim, before the sending flag is checked or
        // set.
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(mContext, "请输入内容", 0);
            return;
        }
        if (isSending) {
            return;
        }
        isSending = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("content", content);
        // reply_id is only sent in reply mode; it is the one field that differs between the two
        // kinds of request.
        if (!TextUtils.isEmpty(replyId)) {
            params.put("reply_id", replyId);
        }
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "hotShot_comment_create"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Cleared before validation so a rejected response still allows another try.
                isSending = false;
                // If validation fails, the screen stays open with its text.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    CustomToast.showToast(mContext, "评论成功", 102);
                    finish();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error path also clears the flag so the user can send again.
                isSending = false;
                ValidateHelper.showFailureError(mActivity, error);
            }
        }, params);
    }
}
