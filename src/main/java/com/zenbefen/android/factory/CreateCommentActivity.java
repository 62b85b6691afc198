/*
 * Screen where the user types a comment and posts it to the comment API. Cancel closes the screen,
 * and submit runs createComment. createComment checks for text, then for a login token. After a
 * login completes, the same method runs again and reads whatever is in the box at that moment. A
 * successful, valid response sets RESULT_OK before closing, so the launching screen can tell that
 * a comment was sent.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.List;

/**
 * 写评论 (Go2Util.goToComment, flag 为 true): 空的内容不发; 未登录时先登录; 发到 comment/addComment_url,
 * 带上 bundle 里内容的 id (cmid、content_id、mod_uniqueid、app_uniqueid、column_id), 回复时还有 fid
 */
public class CreateCommentActivity extends BaseActivity {
    /**
     * Input box; its trimmed text is read fresh on every createComment call, including the one
     * made after login.
     */
    private EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_comment_layout2);
        mContent = (EditText) findViewById(R.id.comment_edit_input);
        findViewById(R.id.comment_cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.comment_submit_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createComment();
            }
        });
    }

    private void createComment() {
        final String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.comment_create_empty, 0);
            return;
        }
        // With no token, the user is sent to log in and this call stops. On login success,
        // createComment re-reads the box, so text typed before login is kept and sent. If login is
        // abandoned, nothing is posted.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    createComment();
                }
            });
            return;
        }
        // The keyboard is hidden only once the request is really about to go out, not on the empty
        // or login paths.
        Util.hideSoftInput(mContent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        // Each listed key is copied only when the bundle holds a non-empty value, so absent ids
        // are left out rather than sent blank. Both content_id and contentid are tried.
        for (String key : new String[]{"cmid", "content_id", "contentid", "mod_uniqueid", "app_uniqueid", "column_id",
                "content_title", "site_id", "fid"}) {
            if (!TextUtils.isEmpty(bundle.getString(key))) {
                params.put(key, bundle.getString(key));
            }
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A response that fails ValidateHelper's check shows the failure toast and keeps
                // the screen open with the text intact.
                if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                    showToast(R.string.comment_create_fail, 0);
                    return;
                }
                List<ScoreBean> list = CommentJsonUtil.getScore(result);
                // examine is true only when the first score entry's state equals "0". In that case
                // the examine message replaces the success one. A null or empty list counts as the
                // plain success case.
                boolean examine = list != null && list.size() > 0 && list.get(0) != null && TextUtils.equals("0", list.get(0).getState());
                showToast(examine ? R.string.comment_create_examine : R.string.comment_create_success, 0);
                // The result is set before goBack so that it is in place when the activity closes.
                setResult(RESULT_OK);
                goBack();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String url) {
                // On a network error only a toast is shown; the screen and its text stay so the
                // user can retry.
                showToast(R.string.comment_create_fail, 0);
            }
        }, params);
    }
}
