/*
 * Binds an anchor's show items in a user-center list. Each item shows a cover sized to half the
 * screen width, a live-status badge and a review-status label (only in anchor mode), plus a
 * formatted audience count, title, creation time and category name. A click opens the item's
 * detail page. Cover and icon sizes are computed once in the constructor and reused on every bind.
 * isAnchor, set through setIs_anchor, decides whether the review label can appear.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

public class AnchorShow1UserCenterAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {
    /**
     * Read from dimension resources and used to size the audience text's compound drawable.
     */
    private int iconWidth, iconHeight;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private boolean isAnchor = false;
    private Context mContext;
    private String sign;

    public AnchorShow1UserCenterAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // The cover is half of Variable.WIDTH and 0.54 of that in height. For 1080 this gives 540
        // by 291, since 291.6 is truncated by the int cast.
        imgWidth = Variable.WIDTH / 2;
        imgHeight = (int) (imgWidth * 0.54);
        iconWidth = (int) context.getResources().getDimension(R.dimen.anchorshow1_icon_hot_width);
        iconHeight = (int) context.getResources().getDimension(R.dimen.anchorshow1_icon_hot_height);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View holderView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_usercenter_item_layout, parent, false);
        return new RVBaseViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final AnchorShowBean itemBean = items.get(position);
        // A null item returns before any view is touched.
        if (itemBean == null) {
            return;
        }
        RelativeLayout itemView = holder.retrieveView(R.id.anchorshow1_usercenter_item_view);
        ImageView img = holder.retrieveView(R.id.anchorshow1_usercenter_item_img);
        View statusView = holder.retrieveView(R.id.anchorshow1_usercenter_item_status_view);
        View statusSign = holder.retrieveView(R.id.anchorshow1_usercenter_item_status_sign);
        TextView statusTV = holder.retrieveView(R.id.anchorshow1_usercenter_item_status_tv);
        TextView checkTV = holder.retrieveView(R.id.anchorshow1_usercenter_item_check);
        TextView titleTV = holder.retrieveView(R.id.anchorshow1_usercenter_item_title);
        TextView audienceTV = holder.retrieveView(R.id.anchorshow1_usercenter_item_audience);
        TextView timeTV = holder.retrieveView(R.id.anchorshow1_usercenter_item_time);
        TextView typeTV = holder.retrieveView(R.id.anchorshow1_usercenter_item_type);

        Util.setCompoundDrawables(audienceTV, iconWidth, iconHeight, 0);

        // The cast requires the image to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgHeight;
        img.setLayoutParams(lp);

        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), img, R.drawable.anchorshow_default_img);

        // (position + 1) % 2 == 1 holds for even positions 0, 2 and so on. Those items get a 0.5dp
        // right padding; odd positions have it cleared, because views are recycled.
        if (((position + 1) % 2) == 1) {
            itemView.setPadding(0, 0, Util.dip2px(0.5f), 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }

        // time_status 0, 1 and 2 choose the notice, live and record sign drawables. Any other
        // value hides the status view.
        if (itemBean.getTime_status() == 0) {
            AnchorShowUtil.setItemStatus(statusView, statusSign, statusTV, itemBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (itemBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(statusView, statusSign, statusTV, itemBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (itemBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(statusView, statusSign, statusTV, itemBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            Util.setVisibility(statusView, View.GONE);
        }

        // The review label appears only for anchors. Status 1 means waiting, 2 approved and 3
        // rejected; any other status hides it.
        if (isAnchor) {
            // The label is made visible first, because a recycled view may have been hidden by an
            // earlier bind.
            Util.setVisibility(checkTV, View.VISIBLE);
            if (itemBean.getStatus() == 1) {
                Util.setTextView(checkTV, ResourceUtils.getString(R.string.anchorshow1_usercenter_item_check_wait));
                checkTV.setBackgroundResource(R.drawable.anchorshow1_item_check_wait_bg);
            } else if (itemBean.getStatus() == 2) {
                Util.setTextView(checkTV, ResourceUtils.getString(R.string.anchorshow1_usercenter_item_check_yes));
                checkTV.setBackgroundResource(R.drawable.anchorshow1_item_check_yes_bg);
            } else if (itemBean.getStatus() == 3) {
                Util.setTextView(checkTV, ResourceUtils.getString(R.string.anchorshow1_usercenter_item_check_no));
                checkTV.setBackgroundResource(R.drawable.anchorshow1_item_check_no_bg);
            } else {
                Util.setVisibility(checkTV, View.GONE);
            }
        } else {
            Util.setVisibility(checkTV, View.GONE);
        }

        // Counts above 10000 are shown in units of 万 with one decimal: 12345 becomes 1.2345 before
        // rounding. Exactly 10000 stays "10000", and negative counts show "0".
        int watch_num = ConvertUtils.toInt(itemBean.getWatch_num());
        String audienceStr;
        if (watch_num > 10000) {
            audienceStr = ConvertUtils.round((float) (watch_num * 1.0 / 10000), 1) + "万";
        } else {
            audienceStr = watch_num >= 0 ? watch_num + "" : "0";
        }

        Util.setTextView(audienceTV, audienceStr);
        Util.setTextView(titleTV, itemBean.getTitle());
        // create_time is treated as seconds and multiplied by 1000 to give the milliseconds the
        // formatter takes.
        Util.setTextView(timeTV, DataConvertUtil.timestampToString(ConvertUtils.toLong(itemBean.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"));
        Util.setTextView(typeTV, itemBean.getSort_name());

        // The listener captures this bind's bean, so the detail page opens for the item shown.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                AnchorShow1GotoUtil.goToDetail(mContext, sign, itemBean.getId());
            }
        });
    }

    /**
     * Affects only rows bound afterwards; nothing is refreshed here.
     */
    public void setIs_anchor(boolean is_anchor) {
        this.isAnchor = is_anchor;
    }


}
