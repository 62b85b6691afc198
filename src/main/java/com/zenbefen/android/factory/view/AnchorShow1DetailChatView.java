/*
 * A RecyclerView holding an append-only message list that it shares with its adapter;
 * updateMessage appends, reports the single insert and scrolls to the bottom. getNewMessage posts
 * to the CommentList endpoint found in api_data, turns each unseen comment into a text message and
 * passes it through updateMessage, so polled and pushed messages land in the same list.
 * setModuleData must run before getNewMessage, otherwise polling does nothing.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1ChatAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>文件描述：直播间聊天列表: 显示收到的消息; 评论需审核时定时从评论列表取审核过的新评论</p>
 */
public class AnchorShow1DetailChatView extends RecyclerView {

    /**
     * The adapter holds this same list, so every change to it must be paired with a matching
     * notify call.
     */
    private final List<HGWsMessage> messages = new ArrayList<>();
    /**
     * Ids of comments already added by getNewMessage, so repeated polls that return the same
     * comments add nothing. Nothing in this class clears it, so it keeps growing for as long as
     * the view lives.
     */
    private final Set<String> shownComments = new HashSet<>();
    private final AnchorShow1ChatAdapter adapter;
    private Map<String, String> api_data;

    public AnchorShow1DetailChatView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new AnchorShow1ChatAdapter(context, messages);
        setAdapter(adapter);
    }

    public void setModuleData(String sign, Map<String, String> module_data, Map<String, String> api_data) {
        this.api_data = api_data;
    }

    public void setData(AnchorShowBean bean) {
        // Hands the host's user id to the adapter.
        adapter.setmLiveHostId(bean.getUser_id());
    }

    public void updateMessage(HGWsMessage message) {
        messages.add(message);
        // Reporting one insertion instead of a full refresh leaves the existing rows in place.
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    /**
     * 取评论列表里审核过的评论, 没显示过的加到聊天里
     */
    public void getNewMessage(AnchorShowBean bean) {
        // Returns silently when there is no bean or setModuleData has not yet supplied api_data.
        if (bean == null || api_data == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", bean.getId());
        params.put("count", 20);
        params.put("type", "1");
        DataRequestUtil.getInstance(getContext()).post(ConfigureUtils.getUrl(api_data, "CommentList"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                JSONArray comments = JsonUtil.unwrapArray(result, "list", "data");
                // Walks from the last array element down to index 0, so the last returned comment
                // is appended first; a null array starts the index at -1 and the loop is skipped.
                for (int i = comments == null ? -1 : comments.length() - 1; i >= 0; i--) {
                    JSONObject comment = comments.optJSONObject(i);
                    // Set.add returns false for an id it already holds, so the same call records
                    // the id and rejects duplicates.
                    if (comment != null && shownComments.add(comment.optString("id"))) {
                        HGWsMessage message = new HGWsMessage();
                        HGWsTextMessage text = new HGWsTextMessage();
                        text.setContent(comment.optString("content"));
                        text.setChat(true);
                        // The comment's user id, name and avatar become the message sender.
                        text.setUserInfo(new HGWsUserInfo(comment.optString("user_id"), comment.optString("username"), comment.optString("avatar")));
                        message.setContent(text);
                        updateMessage(message);
                    }
                }
            }
        }, null, params);
    }
}
