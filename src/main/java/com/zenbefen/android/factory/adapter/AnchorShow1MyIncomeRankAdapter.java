/*
 * Binds a list of reward records. Each row shows a title, the number of users who rewarded, the
 * reward total and an arrow. Tapping a row opens the "ModAnchorShowStyle1FansRewardRank" detail
 * page through Go2Util with the adapter's sign and a Bundle carrying the record's id and title.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowReceiveRewardBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1MyIncomeRankAdapter extends  BaseSimpleSmartRecyclerAdapter<AnchorShowReceiveRewardBean,RVBaseViewHolder> {

    private String sign;

    public AnchorShow1MyIncomeRankAdapter(Context context,String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_my_income_rank_layout,parent, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base class binds first, and then this row's content is filled from the bean.
        super.onBindViewHolder(holder, position, isItem);

        final AnchorShowReceiveRewardBean bean = items.get(position);
        // A null record leaves the recycled row with its previous content and listener.
        if (bean == null) {
            return;
        }

        LinearLayout linearLayout = ((LinearLayout) holder.retrieveView(R.id.ll_anchorshow1_income_rank));

        TextView tvLiveName = ((TextView) holder.retrieveView(R.id.tv_anchorshow1_my_income_live_name));
        TextView tvLiveUserNum = ((TextView) holder.retrieveView(R.id.tv_anchorshow1_my_income_live_send_num));
        TextView tvLiveUserTotal = ((TextView) holder.retrieveView(R.id.tv_anchorshow1_live_my_income_live_total));

        ImageView ivArrow = ((ImageView) holder.retrieveView(R.id.iv_anchorshow1_live_my_income_live_arrow));
        // The arrow is made visible on every bound row.
        Util.setVisibility(ivArrow, View.VISIBLE);

        Util.setText(tvLiveName, bean.getTitle());
        Util.setText(tvLiveUserNum, bean.getRewardUserNum());
        Util.setText(tvLiveUserTotal, bean.getRewardNum());

        // The overload taking plain ViewGroup.LayoutParams is chosen here, so only width and
        // height carry over from the old params. Top and bottom margins are then set to 15dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(linearLayout.getLayoutParams());
        layoutParams.topMargin = Util.dip2px(15);
        layoutParams.bottomMargin = Util.dip2px(15);
        linearLayout.setLayoutParams(layoutParams);

        // A new listener on each bind captures the current bean, so the bundle always matches the
        // row shown.
        linearLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bundle holds only the record's id and title.
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString(Constants.Title, bean.getTitle());
                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1FansRewardRank", null, bundle);
            }
        });


    }

}
