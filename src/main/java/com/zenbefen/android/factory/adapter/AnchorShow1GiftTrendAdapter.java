/*
 * Binds a ranked list of gift-trend entries to rows. Each row shows a rank marker, a user name, a
 * reward total and an avatar, and tapping the row opens either an anchor page or a user page. The
 * adapter is built with a context and a sign string, and the sign is handed to AnchorShow1GotoUtil
 * on each click. onCreateViewHolder inflates the same row layout for every view type.
 * onBindViewHolder fills that row from items at the bound position, so the rank shown depends only
 * on where the entry sits in the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1GiftTrendAdapter extends BaseSimpleSmartRecyclerAdapter<Anchor1GiftTrendBean, RVBaseViewHolder> {

    /**
     * Used to inflate rows, to load avatars, and inside click listeners for navigation.
     */
    private Context mContext;
    /**
     * Passed unchanged to AnchorShow1GotoUtil on every click and not read anywhere else in this
     * adapter.
     */
    private String sign;

    public AnchorShow1GiftTrendAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_gift_trend, parent, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base class binds first, and this row's own content is set afterwards.
        super.onBindViewHolder(holder, position, isItem);

        final Anchor1GiftTrendBean itemBean = items.get(position);
        // For a null entry the recycled row keeps whatever it showed before, since nothing below
        // is reset.
        if (itemBean == null) {
            return;
        }

        ImageView ivRankIcon = ((ImageView) holder.retrieveView(R.id.gift_trend_icon));
        TextView tvRank = ((TextView) holder.retrieveView(R.id.gift_trend_rank));
        CircleImageView circleImageView = ((CircleImageView) holder.retrieveView(R.id.gift_trend_user_avatar));
        // The first three positions show a badge image instead of a number. Both views are toggled
        // in each branch because a recycled row may still be showing the other style.
        if (position <= 2) {
            tvRank.setVisibility(View.GONE);
            ivRankIcon.setVisibility(View.VISIBLE);
            if (position == 0) {
                ThemeUtil.setImageResource(ivRankIcon, R.drawable.anchorshow1_icon_no1);
            } else if (position == 1) {
                ThemeUtil.setImageResource(ivRankIcon, R.drawable.anchorshow1_icon_no2);
            } else if (position == 2) {
                ThemeUtil.setImageResource(ivRankIcon, R.drawable.anchorshow1_icon_no3);
            }
        } else {
            tvRank.setVisibility(View.VISIBLE);
            ivRankIcon.setVisibility(View.GONE);
            // Ranks are 1-based, so position 3 shows "4".
            tvRank.setText(String.valueOf(position + 1));
        }

        holder.setTextView(R.id.gift_trend_user_name, itemBean.getUser_name());
        holder.setTextView(R.id.gift_trend_count, itemBean.getReward_total());
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), circleImageView, R.drawable.anchorshow1_header_icon);

        // A new listener replaces the old one on each bind, so the click always acts on the bean
        // bound at that moment.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the anchor center when AnchorShowDataUtil accepts the anchor id, and
                // otherwise falls back to the user page by user id.
                if (AnchorShowDataUtil.isAnchorIdValid(itemBean.getAnchor_id())) {
                    AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, itemBean.getAnchor_id());
                } else {
                    AnchorShow1GotoUtil.goToUserPage(mContext, sign, itemBean.getUser_id());
                }
            }
        });

    }

}
