/*
 * Shows a row of recommended anchors built from the children of one AnchorShowBean. Each child
 * becomes a card with an avatar, a name, an authentication line and a follow button. Tapping a
 * card opens that anchor's center. Tapping the button goes through checkFollowingAnchor, which
 * sends the user to log in first if needed, then followAnchor. followAnchor picks the care or
 * cancel-care endpoint from the module's api configuration. The click callback then flips both the
 * button and the bean's is_care flag. The module configuration is read once, in the constructor,
 * and keyed by sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class AnchorShow1AnchorListHolder extends AnchorShowBaseViewHolder{
     private Context mContext;
    /**
     * Card width in pixels, a third of Variable.WIDTH by integer division; for example 1080 gives
     * 360 and 1000 gives 333.
     */
    private int itemWidth;
    private String sign;

    private Map<String,String> moduleData;
    /**
     * Endpoint map parsed from the module's "api" entry, used by followAnchor to build the care
     * and cancel-care URLs; it stays null when the module has no data.
     */
    private Map<String,String> apiData;

    public AnchorShow1AnchorListHolder(Context context, String sign,ViewGroup parent) {
        super(context,sign,LayoutInflater.from(context).inflate(R.layout.anchorshow1_item_anchor_list,parent,false));
        this.sign = sign;
        this.mContext = context;
        itemWidth = Variable.WIDTH /3;

        moduleData = ConfigureUtils.getModuleData(sign);
        // The null check keeps moduleData.get from running on a missing module; apiData is then
        // left null instead.
        apiData = moduleData !=  null ?ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    @Override
    public void setData(com.zenbefen.android.factory.bean.AnchorShowBean data) {
        // A null bean or an empty child list hides both the title and the card container and
        // returns, so a reused holder does not keep showing old cards.
        if(data==null || data.getChilds() == null || data.getChilds().size() ==0){
            Util.setVisibility(retrieveView(R.id.anchorshow1_anchor_list_title),View.GONE);
            Util.setVisibility(retrieveView(R.id.content_layout),View.GONE);
            return;
        }
        Util.setVisibility(retrieveView(R.id.anchorshow1_anchor_list_title),View.VISIBLE);
        Util.setVisibility(retrieveView(R.id.content_layout),View.VISIBLE);
        ArrayList<com.zenbefen.android.factory.bean.AnchorShowBean> anchorList = data.getChilds();
        Util.setText(((TextView)retrieveView(R.id.anchorshow1_anchor_list_title)),"推荐主播");
        if(retrieveView(R.id.content_layout)!=null){
           ((LinearLayout)retrieveView(R.id.content_layout)).removeAllViews();
            for (int i = 0;i<anchorList.size();i++){
                 com.zenbefen.android.factory.bean.AnchorShowBean mdata = anchorList.get(i);
                // Inflated without a parent; the card's width and margins come from the
                // LayoutParams passed to addView below.
                View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_anchorlist_item,null);
                CircleImageView headerView = view.findViewById(R.id.anchorshow1_anchor_header);
                ImageLoaderUtil.loadingImg(mContext, mdata.getAnchorAvatar(),headerView,R.drawable.anchorshow1_header_icon);
                Util.setText(((TextView)view.findViewById(R.id.anchorshow1_anchor_name)),mdata.getAnchorName());
                Util.setText(((TextView)view.findViewById(R.id.anchorshow1_anchor_desc)),mdata.getAnchorAuthentication());
                TextView anchorOrder = view.findViewById(R.id.tv_anchorshow1_anchor_order);
                // Only is_care == 1 counts as followed; any other value shows the plain follow
                // label and background.
                if(mdata.getIs_care() == 1){
                    Util.setText(anchorOrder,"已关注");
                    anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_cancle_order_btn_bg);
                }else{
                    Util.setText(anchorOrder,"关注");
                    anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_order_btn_bg);
                }
                // The anonymous listeners capture this iteration's mdata and anchorOrder, so each
                // button updates only its own anchor and its own label.
                anchorOrder.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        // 关注或取消关注主播
                        checkFollowingAnchor(mdata,new AnchorShowDataUtil.OnDataResponse() {
                            @Override
                            public void onResponse(Object o) {
                                // is_care still holds the state from before the request here, so a
                                // value of 1 means a cancel just succeeded: the flag is set to 0
                                // and the button goes back to "follow". Otherwise the flag becomes
                                // 1.
                                if(mdata.getIs_care() == 1){
                                    ToastUtil.showToast(mContext,"取消关注成功");
                                    Util.setText(anchorOrder,"关注");
                                    anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_order_btn_bg);
                                    mdata.setIs_care(0);
                                }else{
                                    ToastUtil.showToast(mContext,"关注成功");
                                    Util.setText(anchorOrder,"已关注");
                                    anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_cancle_order_btn_bg);
                                    mdata.setIs_care(1);
                                }
                            }

                            // On failure or an empty response the button and is_care are left
                            // unchanged, so the next tap retries the same action.
                            @Override
                            public void onFail(int errorType, String errorInfo) {
                            }

                            @Override
                            public void onEmpty() {
                            }
                        });
                    }
                });
                // Every card gets a 12dp left margin and only the last card also gets a 12dp right
                // margin, so the row ends with the same gap it starts with.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = Util.toDip(12);
                if(i == anchorList.size()-1){
                    params.rightMargin = Util.toDip(12);
                }
                ((LinearLayout) retrieveView(R.id.content_layout)).addView(view,params);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The card tap passes the sign and this anchor's id to AnchorShow1GotoUtil
                        // to open the anchor center.
                        AnchorShow1GotoUtil.goToAnchorCenter(mContext,sign,mdata.getAnchorId());
                    }
                });
            }
        }
    }

    /**
     * 关注或取消关注主播（未登录先登录）
     * @param anchorShowBean
     * @param onDataResponse
     */
    private void checkFollowingAnchor(final com.zenbefen.android.factory.bean.AnchorShowBean anchorShowBean, AnchorShowDataUtil.OnDataResponse onDataResponse) {
        // Without a login, the follow request only runs from onLoginSuccess; if the user never
        // completes login, nothing is sent and the button stays as it was.
        if (anchorShowBean == null) return;
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    followAnchor(anchorShowBean, onDataResponse);
                }
            });
        } else {
            followAnchor(anchorShowBean, onDataResponse);
        }
    }

    /**
     * 关注主播
     *
     * @param item
     */
    private void followAnchor(final com.zenbefen.android.factory.bean.AnchorShowBean item, final AnchorShowDataUtil.OnDataResponse response) {
        if (item == null) return;
        // The current is_care picks the endpoint, and both URLs get the anchor id and the user
        // token appended as query parameters. The same response callback receives the result
        // either way, which is why it inverts the flag itself.
        if (item.getIs_care() == 1) {
            //已关注则取消关注
            String url = ConfigureUtils.getUrl(apiData, "anchor_cancelCare") +
                    "&anchor_id=" + item.getAnchorId() + "&access_token=" + Variable.SETTING_USER_TOKEN;
            AnchorShowDataUtil.userFollowAction(mContext, url, response);
        } else {
            String url = ConfigureUtils.getUrl(apiData, "anchor_care") +
                    "&anchor_id=" + item.getAnchorId() + "&access_token=" + Variable.SETTING_USER_TOKEN;
            AnchorShowDataUtil.userFollowAction(mContext, url, response);
        }
    }
}
