/*
 * Feeds a RecyclerView with live-chat messages, using two layouts. getItemViewType maps TEXT
 * messages to the normal layout and every other type to the notification layout.
 * onCreateViewHolder passes that type on, so each holder looks up only the TextView it needs. Text
 * messages are bound as a localized name prefix plus the message, colored with spans. The sender's
 * name gets a different color when the sender is the host set through setmLiveHostId. The message
 * list is kept by reference, so changes the caller makes to it appear after the caller notifies
 * the adapter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.List;

public class AnchorShow1ChatAdapter extends RecyclerView.Adapter<AnchorShow1ChatRVViewHolder> {
    private Context mContext;

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_NOTIFICATION = 1;

    /**
     * Compared with each sender's user id to pick the host name color; while it is null, no sender
     * matches.
     */
    protected String mLiveHostId;

    private List<HGWsMessage> messageBeans;

    public AnchorShow1ChatAdapter(Context fragment, List<HGWsMessage> list) {
        this.messageBeans = list;
        this.mContext = fragment;
    }

    public void setmLiveHostId(String anchor_id) {
        this.mLiveHostId = anchor_id;
    }

    @Override
    public int getItemViewType(int position) {
        // Every message must have non-null content, since the type is read from it without a
        // check.
        HGWsMessageType type = messageBeans.get(position).getContent().getType();
        if(type == HGWsMessageType.TEXT){
            return ITEM_TYPE_NORMAL;
        }else if(type == HGWsMessageType.NOTIFY){
            return ITEM_TYPE_NOTIFICATION;
        }else{
            return ITEM_TYPE_NOTIFICATION;
        }
    }

    @Override
    public AnchorShow1ChatRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnchorShow1ChatRVViewHolder holder;
        View view;
        if(viewType != ITEM_TYPE_NORMAL){//系统消息
            // Inflated with a null parent, so the root's layout attributes from XML are not
            // applied as parent LayoutParams.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchorshow1_chat_notification_view, null);
            holder = new AnchorShow1ChatRVViewHolder(view,ITEM_TYPE_NOTIFICATION);
        }else{//正常发言
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchorshow1_chat_normal_view, null);
            holder = new AnchorShow1ChatRVViewHolder(view,ITEM_TYPE_NORMAL);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AnchorShow1ChatRVViewHolder holder, int position) {
        HGWsMessage message = messageBeans.get(position);
        HGWsMessageContent messageContent = message.getContent();
        HGWsUserInfo userInfo = messageContent.getUserInfo();
        HGWsMessageType type = messageBeans.get(position).getContent().getType();
        if(type == HGWsMessageType.TEXT){
           HGWsTextMessage messageText = (HGWsTextMessage) messageContent;
            // Falls back to the visitor label when the sender has no name.
            String userName = "游客";
           if(!TextUtils.isEmpty(userInfo.getName())){
               userName = userInfo.getName();
           }
            String msgContent = mContext.getString(R.string.anchorshow1_chat,userName)+messageText.getContent();
           holder.tv_userName.setText(msgContent);
            // The builder starts from the plain string, so spans from an earlier bind of this
            // reused holder are not carried over.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_userName.getText().toString());
            ForegroundColorSpan nameSpan = null;
            // An empty user id never matches the host, even if mLiveHostId is also empty.
            if(!Util.isEmpty(userInfo.getUserId()) && TextUtils.equals(mLiveHostId,userInfo.getUserId())){
                nameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            }else{
                nameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
            }
            ForegroundColorSpan textSpan = null;
            // Chat text is white; any other text message gets the same accent color used for the
            // host name.
            if(messageText.isChat()) {
                textSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
            }else{
                textSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            }
            // The name span covers the first userName.length()+1 characters. For a 4-character
            // name, index is 5: characters 0–4 take the name color and the rest takes the text
            // color.
            int index = userName.length()+1;
            builder.setSpan(nameSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(textSpan, index, holder.tv_userName.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_userName.setText(builder);
        }else if(type == HGWsMessageType.NOTIFY){
            // The casts depend on the content subclass matching the reported type; a mismatch
            // throws ClassCastException.
            HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) messageContent;
            holder.tv_notification.setText(notifyMessage.getMessage());
            holder.tv_notification.setTextColor(mContext.getResources().getColor(R.color.live_color_ffa500));
            holder.tv_notification.setVisibility(View.VISIBLE);
        }else if(type == HGWsMessageType.UNKNOW){
            HGWsUnknownMessage unknownMessage = (HGWsUnknownMessage) messageContent;
            holder.tv_notification.setText("直播消息：我们提倡绿色直播，封面和直播内容包含吸烟、低俗、引诱、暴露等都将会被封停账号，网警24小时在线巡查哦！");
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_notification.getText().toString());
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            ForegroundColorSpan textSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            int index = 5;
            builder.setSpan(nameSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(textSpan, index, holder.tv_notification.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_notification.setText(builder);
            // Types other than these three bind nothing, so a reused holder keeps whatever text it
            // showed last.
            holder.tv_notification.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return messageBeans.size();
    }
}
