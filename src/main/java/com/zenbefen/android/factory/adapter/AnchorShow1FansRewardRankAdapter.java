/*
 * Binds one gift-reward rank row, showing the giver's avatar, user name, gift name and reward
 * total. It reuses an income-rank layout, so binding hides the row's arrow and overrides the sizes
 * and margins set in that layout. Rows come from the base adapter's `items` list, and null entries
 * are skipped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowReceivedGiftBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1FansRewardRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowReceivedGiftBean, RVBaseViewHolder> {

    public AnchorShow1FansRewardRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_my_income_rank_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base adapter's binding runs before this row's fields are filled.
        super.onBindViewHolder(holder, position, isItem);
        AnchorShowReceivedGiftBean giftBean = items.get(position);
        if (giftBean == null) return;

        final LinearLayout contentLayout = (LinearLayout) holder.retrieveView(R.id.ll_anchorshow1_income_rank);


        final ImageView userAvatar = (ImageView) holder.retrieveView(R.id.anchorshow1_my_income_avatar);
        final TextView tvGiftName = (TextView) holder.retrieveView(R.id.tv_anchorshow1_my_income_live_name);
        final TextView tvUserName = (TextView) holder.retrieveView(R.id.tv_anchorshow1_my_income_live_send_num);
        final TextView tvGiftIncome = (TextView) holder.retrieveView(R.id.tv_anchorshow1_live_my_income_live_total);

        final ImageView ivArrow = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_live_my_income_live_arrow);
        // INVISIBLE hides the arrow but keeps its space in the row.
        Util.setVisibility(ivArrow, View.INVISIBLE);

        Util.setVisibility(userAvatar, View.VISIBLE);
        ImageLoaderUtil.loadingImg(mContext, giftBean.getAvatar(), userAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(50), Util.dip2px(50));

        // 用户名
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tvGiftName.getLayoutParams());
        // The view held in `tvGiftName` receives the user name, fixed at 90dp wide with wrapped
        // height. The view held in `tvUserName` receives the gift name.
        layoutParams.width = Util.dip2px(90);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tvGiftName.setLayoutParams(layoutParams);
        Util.setText(tvGiftName, giftBean.getUser_name());

        // 礼物名称
        Util.setText(tvUserName, giftBean.getRewardGiftName());

        // 礼物总数
        Util.setText(tvGiftIncome, giftBean.getReward_total());

        // These params are built from plain ViewGroup.LayoutParams, so only width and height carry
        // over. Left and right margins become zero, and top and bottom are set to 15dp.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(contentLayout.getLayoutParams());
        layoutParams2.topMargin = Util.dip2px(15);
        layoutParams2.bottomMargin = Util.dip2px(15);
        contentLayout.setLayoutParams(layoutParams2);

    }
}
