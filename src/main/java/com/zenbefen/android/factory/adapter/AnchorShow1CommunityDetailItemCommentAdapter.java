/*
 * Binds community comments into a smart-refresh list, one layout per item showing the avatar, user
 * name, formatted time and content. items, mContext and the adapter lifecycle come from
 * BaseSimpleSmartRecyclerAdapter. Both holder factories here return a plain RVBaseViewHolder, and
 * views are found through retrieveView.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.DataConvertUtil;

public class AnchorShow1CommunityDetailItemCommentAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowCommunityComment, RVBaseViewHolder> {


    public AnchorShow1CommunityDetailItemCommentAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating against the parent with attachToRoot false applies the parent's LayoutParams
        // while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_detail_item_comment_layout,parent,false);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        AnchorShowCommunityComment commentBean = items.get(position);
        // A null entry skips binding entirely, leaving a reused holder showing the previous
        // comment's data.
        if(commentBean == null) return;
        //评论 头像
        ImageView headString = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_detail_comment_avatar);
        // The avatar is requested at 36dp square, with the default header icon as its placeholder.
        ImageLoaderUtil.loadingImg(mContext,commentBean.getAvatar(),headString,R.drawable.anchorshow1_header_icon, Util.dip2px(36f),Util.dip2px(36f));
        //评论 用户名
        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_community_detail_comment_name),commentBean.getUsername());
        //评论 时间
        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_community_detail_comment_time), DataConvertUtil.setFormatData(commentBean.getCreateTimeStamp()+"","yyyy.MM.dd HH:mm"));
        //评论 内容
        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_community_detail_comment_content),commentBean.getContent());

    }
}
