/*
 * Binds one AnchorShowBean into a card inflated from anchor_item_activity_1: image sized from the
 * screen width, status badge chosen by time_status, watch count formatted, and anchor avatar, name
 * and column text. Taps on the avatar or name open the anchor's user center, and a tap on the
 * whole card opens the detail page and records history. Each navigation uses the style-2 activity
 * when its class resolves through ReflectUtil, otherwise the style-1 one.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShowHistoryUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

public class AnchorShow1ActivityHolder extends AnchorShowBaseViewHolder {
    private int imgWidth = 0;
    private int imgHeight = 0;

    public AnchorShow1ActivityHolder(Context context, String sign, ViewGroup parent) {
        super(context, sign, LayoutInflater.from(context).inflate(R.layout.anchor_item_activity_1, parent, false));
        // Half the screen width with a 0.53 aspect, e.g. WIDTH 1080 gives 540 x 286 (540 * 0.53 =
        // 286.2, truncated).
        imgWidth = Variable.WIDTH / 2;
        imgHeight = (int) (imgWidth * 0.53);
    }

    @Override
    public void setData(AnchorShowBean itemBean) {
        setData(itemBean, imgWidth, imgHeight);
    }

    /**
     * Lets callers bind with a different image size; a null bean returns before any view is
     * touched.
     */
    public void setData(final AnchorShowBean itemBean, int width, int height) {
        if (itemBean == null) {
            return;
        }
        RelativeLayout anchorshow1_item_view = retrieveView(R.id.anchorshow1_item_view);
        ImageView anchorshow1_item_img = retrieveView(R.id.anchorshow1_item_img);
        View anchorshow1_item_status_view = retrieveView(R.id.anchorshow1_item_status_view);
        View anchorshow1_item_status_sign = retrieveView(R.id.anchorshow1_item_status_sign);
        TextView anchorshow1_item_status_tv = retrieveView(R.id.anchorshow1_item_status_tv);
        TextView anchorshow1_item_title = retrieveView(R.id.anchorshow1_item_title);
        CircleImageView anchorshow1_item_user_avatar = retrieveView(R.id.anchorshow1_item_user_avatar);
        TextView anchorshow1_item_user_name = retrieveView(R.id.anchorshow1_item_user_name);
        TextView anchorshow1_item_audience = retrieveView(R.id.anchorshow1_item_audience);
        TextView anchorshow1_item_column = retrieveView(R.id.anchorshow1_item_column);
        Util.setCompoundDrawables(anchorshow1_item_audience ,Util.toDip(12),Util.toDip(10),0);

        LayoutParams imgParams = (LayoutParams) anchorshow1_item_img.getLayoutParams();
        imgParams.width = width;
        imgParams.height = height;
        anchorshow1_item_img.setLayoutParams(imgParams);

        // A fixed 1dp right padding on every card, with no dependence on position.
        anchorshow1_item_view.setPadding(0, 0, Util.dip2px(1), 0);

        //标题
        Util.setTextView(anchorshow1_item_title, itemBean.getTitle());
        //图片
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), anchorshow1_item_img, R.drawable.anchorshow_default_img);

        //视频状态
        if (itemBean.getTime_status() == 0) {
            // time_status 0, 1 and 2 map to the notice, live and record badge drawables in that
            // order.
            AnchorShowUtil.setItemStatus(anchorshow1_item_status_view, anchorshow1_item_status_sign, anchorshow1_item_status_tv, itemBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (itemBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(anchorshow1_item_status_view, anchorshow1_item_status_sign, anchorshow1_item_status_tv, itemBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (itemBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(anchorshow1_item_status_view, anchorshow1_item_status_sign, anchorshow1_item_status_tv, itemBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            // Any other status value hides the whole badge.
            Util.setVisibility(anchorshow1_item_status_view, View.GONE);
        }

        //观看人数
        int audienceCount = ConvertUtils.toInt(itemBean.getWatch_num());
        String audienceStr = "";
        // Counts above 10000 are shown in units of 万, e.g. 25340 becomes 2.534 before
        // ConvertUtils.round(…, 1) and the suffix; exactly 10000 is still printed as "10000", and
        // negative counts print "0".
        if (audienceCount > 10000) {
            audienceStr = ConvertUtils.round((float) (audienceCount * 1.0 / 10000), 1) + "万";
        } else if (audienceCount >= 0) {
            audienceStr = audienceCount + "";
        } else {
            audienceStr = 0 + "";
        }

        Util.setTextView(anchorshow1_item_audience, audienceStr);
        // The avatar is requested at 17dp square, with a default header icon shown until it loads.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAnchorAvatar(), anchorshow1_item_user_avatar, R.drawable.anchorshow1_header_icon, Util.dip2px(17), Util.dip2px(17));
        Util.setTextView(anchorshow1_item_user_name, itemBean.getAnchorName());
        Util.setTextView(anchorshow1_item_column, itemBean.getSort_name());


        //主播个人中心
        anchorshow1_item_user_avatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The avatar and the name both route to the same user center for the bean's anchor
                // id.
                goToAnchorCenter(itemBean.getAnchorId());
            }
        });

        anchorshow1_item_user_name.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToAnchorCenter(itemBean.getAnchorId());
            }
        });


        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // When ReflectUtil.getClass gives null for the style-2 detail activity name, the
                // style-1 detail screen is opened instead, passing the item id in the bundle.
                if(null == ReflectUtil.getClass(Go2Util.getActivityName("ModAnchorShowStyle2Detail"))){
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1Detail", null, bundle);
                }else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle2Detail", null, bundle);

                }
                // History is recorded after the detail activity is started.
                AnchorShowHistoryUtil.addNetHistory(itemBean, null);
            }
        });

    }

    /**
     * Opens the anchor's user center with the id under the key "anchorID", preferring the style-2
     * screen when its class resolves.
     */
    private void goToAnchorCenter(String anchorId) {
        Bundle b = new Bundle();
        b.putString("anchorID", anchorId);
        if(null == ReflectUtil.getClass(Go2Util.getActivityName("ModAnchorShowStyle2UserCenter"))){
            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1UserCenter", null, b);
        }else {
            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle2UserCenter", null, b);
        }
    }


}
