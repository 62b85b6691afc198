/*
 * Shows a ranked list of anchors, one row per bean, with a rank marker, avatar, name and fan
 * count. onBindViewHolder first calls checkAndShowRankIcon, which sets the medal drawable and
 * reports whether the position earns one. The result decides whether the medal image or a numeric
 * rank is shown, and which of two text colors the total gets. This rank styling runs before the
 * null check on the bean, so even a null entry gets its rank. Only the avatar, name and total
 * depend on the bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1PopularityRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {

    public AnchorShow1PopularityRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View holderView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_income_rank, parent, false);
        return new RVBaseViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        AnchorShowBean bean = items.get(position);

        ImageView iv_item_income_rank_icon = holder.retrieveView(R.id.iv_item_income_rank_icon);
        TextView tv_item_income_rank_num = holder.retrieveView(R.id.tv_item_income_rank_num);
        ImageView iv_item_income_rank_avatar = holder.retrieveView(R.id.iv_item_income_rank_avatar);
        TextView tv_item_income_rank_username = holder.retrieveView(R.id.tv_item_income_rank_username);
        TextView tv_item_income_rank_monthly_total = holder.retrieveView(R.id.tv_item_income_rank_monthly_total);
        TextView tv_item_income_rank_monthly_sum_tag = holder.retrieveView(R.id.tv_item_income_rank_monthly_sum_tag);
        // The helper sets the image and returns true only for positions 0 to 2. For example,
        // position 1 gets the second medal and its number view is hidden.
        if (checkAndShowRankIcon(position, iv_item_income_rank_icon)) {
            Util.setVisibility(iv_item_income_rank_icon, View.VISIBLE);
            Util.setVisibility(tv_item_income_rank_num, View.GONE);
            tv_item_income_rank_monthly_total.setTextColor(Color.parseColor("#FEAE30"));
        } else {
            Util.setVisibility(iv_item_income_rank_icon, View.GONE);
            Util.setVisibility(tv_item_income_rank_num, View.VISIBLE);
            // Ranks are 1-based, so position 3 shows "4".
            Util.setText(tv_item_income_rank_num, String.valueOf(position + 1));
            tv_item_income_rank_monthly_total.setTextColor(Color.parseColor("#03A4F6"));
        }

        // The rank views are already set at this point, so a null bean leaves only the avatar,
        // name and total untouched.
        if (bean == null) {
            return;
        }

        // The avatar is requested at 33dp square, with the header icon as placeholder.
        ImageLoaderUtil.loadingImg(
                mContext,
                bean.getAnchorAvatar(),
                iv_item_income_rank_avatar,
                R.drawable.anchorshow1_header_icon,
                Util.dip2px(33),
                Util.dip2px(33));

        Util.setText(tv_item_income_rank_username, bean.getAnchorName());

        // The cast requires the total view to sit inside a LinearLayout. The end margin is
        // reapplied on every bind.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_item_income_rank_monthly_total.getLayoutParams();
        lp.setMarginEnd(Util.dip2px(26));
        tv_item_income_rank_monthly_total.setLayoutParams(lp);
        // The total view is filled with the fan count, and the sum tag beside it is hidden.
        Util.setText(tv_item_income_rank_monthly_total, bean.getFansNum());
        Util.setVisibility(tv_item_income_rank_monthly_sum_tag, View.GONE);
    }

    /**
     * Returns false when the icon view is missing, so the caller falls back to the numeric rank.
     * Any position of 3 or more also returns false and leaves the image unchanged.
     */
    private boolean checkAndShowRankIcon(int position, ImageView ivRankIcon) {
        if (ivRankIcon == null) {
            return false;
        }

        switch (position) {
            case 0:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no1);
                return true;
            case 1:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no2);
                return true;
            case 2:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no3);
                return true;
            default:
                break;
        }

        return false;
    }
}
