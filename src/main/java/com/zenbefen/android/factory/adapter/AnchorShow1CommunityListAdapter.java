/*
 * Binds one community post per row: its date parts, a review-status badge, its text, a picture
 * grid, its comments and its praise state. A tap on the row opens the post's detail screen. Each
 * bind builds fresh nested adapters for the pictures and comments, so nothing is shared between
 * rows. `setCommunityType`, `setAmiUserId` and `setMine` store values that are read during binding
 * and again when a row is tapped. They therefore need to be set before rows bind, or the list
 * needs rebinding after they change.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShow1DataUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class AnchorShow1CommunityListAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowCommunityBean, RVBaseViewHolder> {

    /**
     * These codes are compared with `bean.getStatus()` to choose the badge background. Any other
     * value gets the same background as the verified state.
     */
    private static final int STATUS_UNVERIFY = 0; // 待审核
    private static final int STATUS_VERIFIED = 1; // 审核通过
    private static final int STATUS_REJECT = 2; // 审核拒绝

    /**
     * Forwarded as "showMy" in the detail screen's bundle; it is not used for anything else here.
     */
    private int mCommunityType;
    private String mAmiUserId;
    private String mSign;
    /**
     * Controls whether the status badge is shown, and is forwarded as "isMine" when a row is
     * tapped.
     */
    private boolean isMine = false;

    /**
     * The sign is handed to each picture adapter and used as the module sign when opening the
     * detail screen.
     */
    public AnchorShow1CommunityListAdapter(Context context, String sign) {
        super(context);
        mSign = sign;

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        AnchorShowCommunityBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        final TextView tvCommunityDay = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_day);
        final String day = AnchorShow1DataUtil.getPostDay(bean.getCreateTimeStamp());
        Util.setText(tvCommunityDay, day);

        final TextView tvCommunityMonth = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_month);
        String month = AnchorShow1DataUtil.getPostMonth(bean.getCreateTimeStamp());
        // The "/" prefix is added only when the day text is non-empty, so the two views read as
        // one pair. For example, a day of "12" and a month of "05" display as "12" and "/05". With
        // no day, the month shows without the slash.
        if (!TextUtils.isEmpty(day)) {
            month = "/" + month;
        }
        Util.setText(tvCommunityMonth, month);

        final TextView tvCommunityTime = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_time);
        Util.setText(tvCommunityTime, AnchorShow1DataUtil.getPostTime(bean.getCreateTimeStamp()));

        final TextView statusView = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_status);
        // The badge appears only on the user's own posts; its text comes straight from the bean.
        if (isMine) {
            Util.setVisibility(statusView, View.VISIBLE);
            Util.setText(statusView, bean.getStatusText());
            int status = bean.getStatus();
            switch (status) {
                case STATUS_UNVERIFY: // 待审核
                    statusView.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_unverify_bg);
                    break;
                case STATUS_VERIFIED: // 审核通过
                    statusView.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_verified_bg);
                    break;
                case STATUS_REJECT: // 审核拒绝
                    statusView.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_reject_bg);
                    break;
                default:
                    statusView.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_verified_bg);
                    break;
            }
        } else {
            // The badge is hidden explicitly so that a recycled row cannot keep one from an
            // earlier binding.
            Util.setVisibility(statusView, View.GONE);
        }

        final TextView tvCommunityContent = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_content);
        Util.setText(tvCommunityContent, bean.getContent());

        final NoScrollerRecyclerView recyclerViewPic = (NoScrollerRecyclerView) holder.retrieveView(R.id.rv_anchorshow1_community_list_item_pic);
        // The span count of 1 is a placeholder; the picture-count checks below replace it.
        final GridLayoutManager picLayoutManager = new GridLayoutManager(mContext, 1);

        final ImageView ivPraiseStatus = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_praise_icon);
        final TextView tvPraiseStatus = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_praise_text);
        // A post counts as praised if the server flag equals 1 or a local praise record exists for
        // its id under the "anchorshow" key.
        final boolean isPraise = bean.getHasBeenPraised() == 1 || CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), "anchorshow");

        // Both praise states set the text colour and the icon, so a recycled row never keeps the
        // previous post's look.
        if (!isPraise) {
            tvPraiseStatus.setTextColor(Color.parseColor("#999999"));
            ivPraiseStatus.setImageResource(R.drawable.anchorshow1_community_list_item_unpraise_icon);
        }

        if (isPraise) {
            tvPraiseStatus.setTextColor(Color.parseColor("#FF4F12"));
            ivPraiseStatus.setImageResource(R.drawable.anchorshow1_community_list_item_praised_icon);
        }

        final AnchorShow1CommunityListItemPicAdapter adapter = new AnchorShow1CommunityListItemPicAdapter(mContext, mSign);
        ArrayList<String> pics = bean.getPics();
        int size = pics.size();
        // The picture count chooses the grid layout. None hides the grid; one gives a single
        // column (showType 0). Two or four give two columns (showType 1), so four pictures form a
        // 2×2 block. Any other count gives three columns (showType 2): three pictures fill one
        // row, and five fill rows of three and two.
        if (size == 0) {
            Util.setVisibility(recyclerViewPic, View.GONE);
        } else if (size == 1) {
            Util.setVisibility(recyclerViewPic, View.VISIBLE);
            picLayoutManager.setSpanCount(1);
            adapter.setShowType(0);
        } else if (size == 2 || size == 4) {
            Util.setVisibility(recyclerViewPic, View.VISIBLE);
            picLayoutManager.setSpanCount(2);
            adapter.setShowType(1);
        } else {
            Util.setVisibility(recyclerViewPic, View.VISIBLE);
            picLayoutManager.setSpanCount(3);
            adapter.setShowType(2);
        }
        // The layout manager is attached only when the grid is visible, so a post with no pictures
        // skips it.
        if (recyclerViewPic.getVisibility() == View.VISIBLE) {
            recyclerViewPic.setLayoutManager(picLayoutManager);
        }
        // List rows leave detail mode off, so the pictures get no click handler of their own.
        adapter.setDetailPage(false);
        adapter.appendData(pics);
        recyclerViewPic.setAdapter(adapter);
        // Freezes layout and scroll calls on the nested grid once its adapter is set.
        recyclerViewPic.setLayoutFrozen(true);

        final NoScrollerRecyclerView recyclerViewComment = (NoScrollerRecyclerView) holder.retrieveView(R.id.rv_anchorshow1_community_list_item_comment);
        ArrayList<AnchorShowCommunityComment> comments = bean.getCommentInfos();
        // The comment list is hidden when the comments are null or empty.
        if (ListUtils.isEmpty(comments)) {
            Util.setVisibility(recyclerViewComment, View.GONE);
        } else {
            Util.setVisibility(recyclerViewComment, View.VISIBLE);
            recyclerViewComment.setLayoutManager(new LinearLayoutManager(mContext));
            AnchorShow1CommunityListItemCommentAdapter commentAdapter = new AnchorShow1CommunityListItemCommentAdapter(mContext);
            commentAdapter.appendData(comments);
            recyclerViewComment.setAdapter(commentAdapter);
            recyclerViewComment.setLayoutFrozen(true);
        }

        // `bean` and the adapter fields are read when the tap happens, so they reflect the
        // setters' latest values rather than the values at bind time.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putInt("showMy", mCommunityType);
                bundle.putString( "anchorId", bean.getAnchorId());
                bundle.putString("amiUserId", mAmiUserId);
                bundle.putBoolean("isMine", isMine);
                // Opens the "ModAnchorShowStyle1CommunityDetail" screen under `mSign`. The bundle
                // carries the post id, "showMy", the anchor id, "amiUserId" and "isMine".
                Go2Util.startDetailActivity(
                        mContext,
                        mSign,
                        "ModAnchorShowStyle1CommunityDetail",
                        null,
                        bundle);
            }
        });
    }

    public void setCommunityType(int communityType) {
        this.mCommunityType = communityType;
    }

    public void setAmiUserId(String amiUserId) {
        mAmiUserId = amiUserId;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
}
