/*
 * Detail screen for one community post, identified by the bundle id. onCreate requests the post
 * body and pictures, and starts the comment list request without waiting for the first. Pictures
 * appear in a three-column grid and comments in a vertical list. Sending a comment posts the typed
 * text with the same id, then clears the box and reloads the comments, so the new comment appears
 * from the server's list.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunityDetailItemCommentAdapter;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunityListItemPicAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * 社区动态详情：动态的文字与图片、它的评论，底部可发表评论
 */
public class ModAnchorShowStyle1CommunityDetailActivity extends BaseSimpleActivity {

    /**
     * Post id from the launching bundle; appended to both GET URLs and sent as the id field when
     * commenting.
     */
    private String id;
    private TextView tvContent;
    private AnchorShow1CommunityListItemPicAdapter picAdapter;
    private AnchorShow1CommunityDetailItemCommentAdapter commentAdapter;
    private EditText etComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_community_detail_layout);
        id = bundle.getString("id");
        tvContent = (TextView) findViewById(R.id.tv_anchorshow1_community_detail_content);
        RecyclerView rvPic = (RecyclerView) findViewById(R.id.rv_anchorshow1_community_detail_pic);
        // Three pictures per row.
        rvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        picAdapter = new AnchorShow1CommunityListItemPicAdapter(mContext, sign);
        picAdapter.setShowType(2);
        picAdapter.setDetailPage(true);
        rvPic.setAdapter(picAdapter);
        RecyclerView rvComment = (RecyclerView) findViewById(R.id.rv_anchorshow1_community_detail_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new AnchorShow1CommunityDetailItemCommentAdapter(mContext);
        rvComment.setAdapter(commentAdapter);
        etComment = (EditText) findViewById(R.id.et_anchorshow1_community_detail_comment);
        findViewById(R.id.tv_anchorshow1_community_detail_comment_send).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sendComment();
            }
        });
        // No error listener is passed, so a failed request leaves the content and pictures empty.
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "get_community_post_detail") + "&id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The whole response body is parsed with fastjson as one AnchorShowCommunityBean.
                AnchorShowCommunityBean post = JSON.parseObject(response, AnchorShowCommunityBean.class);
                tvContent.setText(post.getContent());
                picAdapter.appendData(post.getPics());
            }
        }, null);
        // Comments load right away, independent of the post request.
        loadComments();
    }

    private void loadComments() {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "get_comment_list_in_community_detail") + "&id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Cleared before appending so each reload, such as the one after sending, replaces
                // the list instead of doubling it.
                commentAdapter.clearData();
                // The response goes through JsonUtil.unwrapArray with the keys list and data. The
                // result is turned back into text before getJsonList maps it to comment beans.
                commentAdapter.appendData(JsonUtil.getJsonList(String.valueOf(JsonUtil.unwrapArray(response, "list", "data")), AnchorShowCommunityComment.class));
            }
        }, null);
    }

    private void sendComment() {
        // The check does not trim, so text made only of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(etComment.getText().toString())) {
            showToast(R.string.anchorshow1_chat_empty, 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("content", etComment.getText().toString());
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "create_comment_to_community_post"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Any success clears the input and refetches the comment list; the response body
                // is not read.
                etComment.setText("");
                loadComments();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the typed text stays in the box for another try.
                ValidateHelper.showFailureError(mContext, error);
            }
        }, params);
    }
}
