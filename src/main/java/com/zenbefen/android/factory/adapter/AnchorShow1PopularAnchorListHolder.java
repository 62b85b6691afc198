/*
 * View holder for a popular-anchor section inside the anchor list. The section's entries are the
 * bean's children. When there are any, it shows a header whose "more" text and icon both open the
 * popularity rank page, going through login first for logged-out users. It then fills a
 * LinearLayout with one inflated view per child, showing an avatar, a top-three badge, a name and
 * a fan count; tapping a child opens that anchor's center. The module configuration is looked up
 * once by sign in the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class AnchorShow1PopularAnchorListHolder extends AnchorShowBaseViewHolder {

    private Context mContext;
    private String sign;
    private Map<String, String> moduleData;
    private Map<String, String> apiData;

    public AnchorShow1PopularAnchorListHolder(Context mContext, String sign, ViewGroup parent) {
        super(mContext, sign, LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_popular_anchor_list, parent, false));
        this.mContext = mContext;
        this.sign = sign;
        moduleData = ConfigureUtils.getModuleData(sign);
        // A null moduleData gives a null apiData instead of calling toMap.
        apiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    @Override
    public void setData(final AnchorShowBean bean) {
        // A null bean, null children and an empty child list all become null, so one check covers
        // them.
        ArrayList<AnchorShowBean> childs = (bean == null || bean.getChilds() == null || bean.getChilds().size() == 0) ? null : bean.getChilds();
        if (childs == null) {
            // These views are hidden here and made visible again below when later data has
            // children.
            Util.setVisibility(retrieveView(R.id.rl_anchorshow1_poppular_anchor_header), View.GONE);
            Util.setVisibility(retrieveView(R.id.ll_anchorshow1_popular_content_layout), View.GONE);
            return;
        }
        Util.setVisibility(retrieveView(R.id.rl_anchorshow1_poppular_anchor_header), View.VISIBLE);
        Util.setVisibility(retrieveView(R.id.ll_anchorshow1_popular_content_layout), View.VISIBLE);
        // The header title is set to the fixed text "人气主播" on every bind that has children.
        Util.setText((TextView) retrieveView(R.id.anchorshow1_popular_anchor_header_title), "人气主播");
        final TextView tvPopularAnchorHeaderMore = ((TextView) retrieveView(R.id.tv_anchorshow1_popular_anchor_header_more));
        ImageView ivPopularAnchorHeaderMore = ((ImageView) retrieveView(R.id.iv_anchorshow1_popular_anchor_header_more));
        // The text and the icon both route to the same method, so either one opens the rank page.
        tvPopularAnchorHeaderMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                startPopularityRankActivity();
            }
        });
        ivPopularAnchorHeaderMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                startPopularityRankActivity();
            }
        });
        // If the content layout is missing, the header is still shown but no children are added.
        if (retrieveView(R.id.ll_anchorshow1_popular_content_layout) != null) {
            ((LinearLayout)retrieveView(R.id.ll_anchorshow1_popular_content_layout)).removeAllViews();
            for (int i = 0; i < childs.size(); i++) {
                final AnchorShowBean itemData = childs.get(i);
                // Inflated with no parent, so the layout root's XML size is not applied; the
                // params are set explicitly below.
                View childView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_popular_anchorlist_item, null);
                CircleImageView itemAvatar = ((CircleImageView) childView.findViewById(R.id.anchorshow1_popular_anchor_item_avatar));
                ImageLoaderUtil.loadingImg(mContext, itemData.getAnchorAvatar(), itemAvatar, R.drawable.anchorshow1_header_icon);

                ImageView ivNum = ((ImageView) childView.findViewById(R.id.anchorshow1_popular_anchor_item_num));
                // Only the first three children get a badge, and the view is hidden for every
                // later child.
                if (i == 0) {
                    Util.setVisibility(ivNum, View.VISIBLE);
                    ivNum.setImageResource(R.drawable.anchorshow1_icon_no1);
                } else if (i == 1) {
                    Util.setVisibility(ivNum, View.VISIBLE);
                    ivNum.setImageResource(R.drawable.anchorshow1_icon_no2);
                } else if (i == 2) {
                    Util.setVisibility(ivNum, View.VISIBLE);
                    ivNum.setImageResource(R.drawable.anchorshow1_icon_no3);
                } else {
                    Util.setVisibility(ivNum, View.GONE);
                }

                TextView itemTvName = ((TextView) childView.findViewById(R.id.tv_anchorshow1_popular_anchor_item_name));
                Util.setText(itemTvName, itemData.getAnchorName());

                TextView itemTvFans = ((TextView) childView.findViewById(R.id.tv_anchorshow1_popular_anchor_item_fans));
                // The fan count is shown after the fixed label "粉丝 ".
                Util.setText(itemTvFans, "粉丝 " + itemData.getFansNum());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With 1 to 4 children, each takes an equal share of the width minus 24dp, and the
                // name is limited to two lines with an end ellipsis. For example, a width of 1080
                // px with 24dp equal to 72 px and 3 children gives 336 px each. With 5 or more
                // children, each view wraps its content.
                if(childs.size() <= 4 && childs.size() > 0){
                    itemTvName.setLines(2);
                    itemTvName.setEllipsize(TextUtils.TruncateAt.END);
                    params.weight = 1;
                    params.width = (Variable.WIDTH - Util.dip2px(24)) / childs.size(); //去除padding和margin剩下的宽度
                }
                childView.setLayoutParams(params);

                ((LinearLayout) retrieveView(R.id.ll_anchorshow1_popular_content_layout)).addView(childView);
                // Each child uses a plain View.OnClickListener, unlike the header's
                // OnClickEffectiveListener, and opens the center for that child's anchor id.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, itemData.getAnchorId());
                    }
                });
            }
        }
    }

    /**
     * A logged-out user is sent through LoginUtil, and the rank page opens from onLoginSuccess
     * using the context that callback receives. A logged-in user goes straight to the page with
     * this holder's context. The holder's name string is passed to goLogin as-is.
     */
    private void startPopularityRankActivity() {
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, "AnchorShow1PopularAnchorListHolder", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    Go2Util.startDetailActivity(context,sign,"ModAnchorShowStyle1PopularityRank",null,null);
                }
            });
        } else {
            Go2Util.startDetailActivity(mContext,sign,"ModAnchorShowStyle1PopularityRank",null,null);
        }
    }

}
