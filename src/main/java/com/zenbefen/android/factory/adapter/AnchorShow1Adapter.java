/*
 * RecyclerView adapter that binds AnchorShowBean items into anchor_item_activity_1 cards. Binding
 * follows the same steps as AnchorShow1ActivityHolder: image size, status badge by time_status,
 * watch count text, avatar and name. It differs in a taller image ratio, hot-icon sizes from
 * dimension resources, and right padding that depends on the position. Navigation is delegated to
 * AnchorShow1GotoUtil, on avatar taps for the user center and on card taps for the detail page.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

public class AnchorShow1Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private String sign;
    private int iconWidth, iconHeight;

    public AnchorShow1Adapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        imgWidth = Variable.WIDTH / 2;
        // Half the screen width with a 1.28 aspect, e.g. WIDTH 1080 gives 540 x 691 (540 * 1.28 =
        // 691.2, truncated).
        imgHeight = (int) (imgWidth * 1.28);
        // getDimension returns pixels as a float; the cast drops the fraction.
        iconWidth = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_width);
        iconHeight = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_height);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        // Wraps views handed over by the base adapter in the same holder type used for items.
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every view type inflates the same card layout; viewType and isItem do not change it.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.anchor_item_activity_1, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // The base class binds first; the cast on the next line assumes every entry in items is an
        // AnchorShowBean.
        super.onBindViewHolder(holder, position, isItem);
        // A null entry returns before any view of the recycled holder is rebound.
        final AnchorShowBean itemBean = (AnchorShowBean) items.get(position);
        if (itemBean == null) {
            return;
        }

        RelativeLayout anchorshow1_item_view = holder.retrieveView(R.id.anchorshow1_item_view);
        ImageView anchorshow1_item_img = holder.retrieveView(R.id.anchorshow1_item_img);
        View anchorshow1_item_status_view = holder.retrieveView(R.id.anchorshow1_item_status_view);
        View anchorshow1_item_status_sign = holder.retrieveView(R.id.anchorshow1_item_status_sign);
        TextView anchorshow1_item_status_tv = holder.retrieveView(R.id.anchorshow1_item_status_tv);
        TextView anchorshow1_item_title = holder.retrieveView(R.id.anchorshow1_item_title);
        CircleImageView anchorshow1_item_user_avatar = holder.retrieveView(R.id.anchorshow1_item_user_avatar);
        TextView anchorshow1_item_user_name = holder.retrieveView(R.id.anchorshow1_item_user_name);
        TextView anchorshow1_item_audience = holder.retrieveView(R.id.anchorshow1_item_audience);
        Util.setCompoundDrawables(anchorshow1_item_audience ,iconWidth,iconHeight,0);

        LayoutParams imgParams = (LayoutParams) anchorshow1_item_img.getLayoutParams();
        imgParams.width = imgWidth;
        imgParams.height = imgHeight;
        anchorshow1_item_img.setLayoutParams(imgParams);

        // (position + 1) % 2 == 1 holds for positions 0, 2, 4…, which get a 0.5dp right padding;
        // positions 1, 3… get none.
        if ((position + 1) % 2 == 1) {
            anchorshow1_item_view.setPadding(0, 0, Util.dip2px(0.5f), 0);
        } else {
            anchorshow1_item_view.setPadding(0, 0, 0, 0);
        }

        //标题
        Util.setTextView(anchorshow1_item_title, itemBean.getTitle());
        //图片
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(),
                anchorshow1_item_img, R.drawable.anchorshow_default_img, imgWidth, imgHeight);

        //视频状态
        if (itemBean.getTime_status() == 0) {
            // Status 0, 1 and 2 map to the notice, live and record badges; any other value hides
            // the badge.
            AnchorShowUtil.setItemStatus(anchorshow1_item_status_view, anchorshow1_item_status_sign,
                    anchorshow1_item_status_tv, itemBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (itemBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(anchorshow1_item_status_view, anchorshow1_item_status_sign,
                    anchorshow1_item_status_tv, itemBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (itemBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(anchorshow1_item_status_view, anchorshow1_item_status_sign,
                    anchorshow1_item_status_tv, itemBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            Util.setVisibility(anchorshow1_item_status_view, View.GONE);
        }


        //观看人数
        int audienceCount = ConvertUtils.toInt(itemBean.getWatch_num());
        String audienceStr = "";
        // Same rule as the holder: above 10000 shown in 万 with one decimal requested, 0 to 10000
        // printed as-is, negative values as "0".
        if (audienceCount > 10000) {
            audienceStr = ConvertUtils.round((float) (audienceCount * 1.0 / 10000), 1) + "万";
        } else if (audienceCount >= 0) {
            audienceStr = audienceCount + "";
        } else {
            audienceStr = 0 + "";
        }
        Util.setTextView(anchorshow1_item_audience, audienceStr);
        // The avatar is loaded at 17dp square with the default header icon as placeholder.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAnchorAvatar(),
                anchorshow1_item_user_avatar, R.drawable.anchorshow1_header_icon,
                Util.dip2px(17), Util.dip2px(17));
        Util.setTextView(anchorshow1_item_user_name, itemBean.getAnchorName());


        //主播个人中心
        anchorshow1_item_user_avatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only the avatar gets a user center listener in this adapter; position is not
                // used by either click handler.
                AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, itemBean.getAnchorId());
            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The card click passes only the item id; the choice of detail screen is left to
                // AnchorShow1GotoUtil.
                AnchorShow1GotoUtil.goToDetail(mContext, sign, itemBean.getId());
            }
        });
    }
}
