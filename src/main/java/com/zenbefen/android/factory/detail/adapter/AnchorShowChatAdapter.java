/*
 * Renders a live-chat message list in a RecyclerView, choosing one of two row layouts for each
 * message. getItemViewType sends TEXT content to the normal layout and every other type to the
 * notification layout. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it according to the content type. Text rows color the sender's name differently when the sender
 * id matches mLiveHostId, so setmLiveHostId should be called before rows are bound. The adapter
 * has no methods that change the list; the caller changes the list it passed in and then notifies
 * the adapter.
 */
package com.zenbefen.android.factory.detail.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.List;

public class AnchorShowChatAdapter extends RecyclerView.Adapter<AnchorShowChatRVViewHolder> {

    private List<HGWsMessage> messageBeans;
    private Context mContext;
    /**
     * Sender id of the host; while it is null or matches no sender, no text row gets the host name
     * color.
     */
    protected String mLiveHostId;

    public void setmLiveHostId(String mLiveHostId) {
        this.mLiveHostId = mLiveHostId;
    }

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_NOTIFICATION = 1;

    /**
     * Keeps the caller's list itself rather than a copy; getItemCount and binding read it
     * directly, so it must not be null.
     */
    public AnchorShowChatAdapter(Context context,List<HGWsMessage> messageBeans) {
        this.messageBeans = messageBeans;
        this.mContext = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Only TEXT gets the normal layout; NOTIFY, UNKNOW and any other type share the
        // notification layout.
        HGWsMessageType type = messageBeans.get(position).getContent().getType();
        if (type == HGWsMessageType.TEXT){
            return ITEM_TYPE_NORMAL;
        }else if (type == HGWsMessageType.NOTIFY){
            return ITEM_TYPE_NOTIFICATION;
        }else{
            return ITEM_TYPE_NOTIFICATION;
        }
    }

    @Override
    public AnchorShowChatRVViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;

        // The view type decides both which layout is inflated and which TextView the holder looks
        // up.
        if (i == ITEM_TYPE_NORMAL) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.anchor_detail_layout_chat_normal_view, null);
            return new AnchorShowChatRVViewHolder(view, ITEM_TYPE_NORMAL);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.anchor_detail_layout_chat_notification_view, null);
            return new AnchorShowChatRVViewHolder(view, ITEM_TYPE_NOTIFICATION);
        }
    }

    @Override
    public void onBindViewHolder(AnchorShowChatRVViewHolder holder, int i) {
        HGWsMessageContent messageBean = messageBeans.get(i).getContent();
        HGWsUserInfo userInfo = messageBean.getUserInfo();
        HGWsMessageType type = messageBeans.get(i).getContent().getType();
        if (type == HGWsMessageType.TEXT) {
            HGWsTextMessage textMessage = (HGWsTextMessage) messageBean;
            // Fixed guest label, used when the sender has no name.
            String userName = "游客";
            if (!TextUtils.isEmpty(userInfo.getName()))
               userName =  userInfo.getName();
            // The anchor_chat string formatted with the name, followed directly by the message
            // body.
            String text = mContext.getString(R.string.anchor_chat,userName) + textMessage.getContent();
            holder.tv_userName.setText(text);
            // The builder copies the plain text just set, so the span offsets below index into
            // that full string.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_userName.getText().toString());
            ForegroundColorSpan span1;
            // The name gets the host color only when the sender id is non-empty and equals
            // mLiveHostId; everyone else gets the lighter color.
            if(!Util.isEmpty(userInfo.getUserId())&&TextUtils.equals(mLiveHostId,userInfo.getUserId())){
                span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            }else {
                span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
            }
            ForegroundColorSpan span2 ;
            // Body color: white for chat messages, the orange host color otherwise.
            if (textMessage.isChat()){
                span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
            }else {
                span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            }
            // The split assumes the formatted prefix starts with the name followed by one
            // character; for the name Tom, the name span covers 0 to 4 and the body span runs from
            // 4 to the end.
            int length = userName.length() + 1;
            builder.setSpan(span1, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(span2, length, holder.tv_userName.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_userName.setText(builder);
        } else if (type == HGWsMessageType.NOTIFY) {
            // Notify rows show the server text in the orange color and force the view visible.
            HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) messageBean;
            holder.tv_notification.setText(notifyMessage.getMessage());
            holder.tv_notification.setTextColor(mContext.getResources().getColor(R.color.live_color_ffa500));
            holder.tv_notification.setVisibility(View.VISIBLE);
        } else if(type == HGWsMessageType.UNKNOW){
            HGWsUnknownMessage unknownMessage = (HGWsUnknownMessage) messageBean;
            // Unknown rows ignore their content and show a fixed notice instead.
            holder.tv_notification.setText("直播消息：我们提倡绿色直播，封面和直播内容包含吸烟、低俗、引诱、暴露等都将会被封停账号，网警24小时在线巡查哦！");
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_notification.getText().toString());
            ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            // The first five characters form the prefix span and the rest form the body span.
            int length = 5;
            builder.setSpan(span1, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(span2, length, holder.tv_notification.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_notification.setText(builder);
            holder.tv_notification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return messageBeans.size();
    }



}
