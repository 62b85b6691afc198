/*
 * Binds monthly income ranking rows built from AnchorShowBean entries, using the context held by
 * the base adapter. Each row gets a rank marker first and the bean's avatar, name and reward
 * number after that. The first three positions get a badge image and one reward text colour, and
 * every later position gets a 1-based number and a second colour. checkAndShowRankIcon both sets
 * the badge drawable and tells onBindViewHolder which of those two layouts to use.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1IncomeRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean,RVBaseViewHolder> {

    public AnchorShow1IncomeRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_income_rank,parent,false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // The entry may be null. The rank marker and colour are still applied before the null
        // check further down, so even a null entry gets its rank shown.
        AnchorShowBean itemData = items.get(position);
        ImageView ivRankIcon = ((ImageView) holder.retrieveView(R.id.iv_item_income_rank_icon));
        TextView tvRank = ((TextView) holder.retrieveView(R.id.tv_item_income_rank_num));
        ImageView ivAvatar = ((ImageView) holder.retrieveView(R.id.iv_item_income_rank_avatar));
        TextView tvUserName = ((TextView) holder.retrieveView(R.id.tv_item_income_rank_username));
        TextView tvRewardNum = ((TextView) holder.retrieveView(R.id.tv_item_income_rank_monthly_total));
        TextView tvRewardNumTag = ((TextView) holder.retrieveView(R.id.tv_item_income_rank_monthly_sum_tag));

        // Visibility and reward text colour are switched in both branches, so a recycled row never
        // keeps the other rank style.
        if (checkAndShowRankIcon(position, ivRankIcon)) {
            Util.setVisibility(ivRankIcon,View.VISIBLE);
            Util.setVisibility(tvRank,View.GONE);
            tvRewardNum.setTextColor(Color.parseColor("#FEAE30"));
        } else {
            Util.setVisibility(ivRankIcon,View.GONE);
            Util.setVisibility(tvRank,View.VISIBLE);
            // Position 4 shows "5".
            Util.setText(tvRank,String.valueOf(position + 1));
            tvRewardNum.setTextColor(Color.parseColor("#03A4F6"));
        }

        if (itemData == null) {
            return;
        }
        // The avatar is requested at 33dp square, converted to pixels, with the header icon as the
        // placeholder.
        ImageLoaderUtil.loadingImg(mContext, itemData.getAnchorAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon,
                Util.dip2px(33), Util.dip2px(33));
        Util.setText(tvUserName,itemData.getAnchorName());
        Util.setText(tvRewardNum,itemData.getReward_num());
        // The label text "本月累计" is set and made visible on every non-null row.
        Util.setText(tvRewardNumTag,"本月累计");
        Util.setVisibility(tvRewardNumTag,View.VISIBLE);
    }

    /**
     * Returns true only for rank 0, 1 or 2 with a non-null view, after setting the matching badge
     * drawable. For any other rank, or a null view, it sets nothing and returns false, which sends
     * the caller to the numeric branch.
     */
    private boolean checkAndShowRankIcon(int rank, ImageView ivRankIcon) {
        if (ivRankIcon == null) {
            return false;
        }
        switch (rank) {
            case 0:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no1);
                return true;
            case 1:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no2);
                return true;
            case 2:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no3);
                return true;
        }
        return false;
    }
}
