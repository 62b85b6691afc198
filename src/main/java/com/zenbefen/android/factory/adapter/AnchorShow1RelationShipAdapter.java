/*
 * Lists users with avatar, name and authentication text, plus a follow toggle on each row when
 * pageType is 0. A click travels from the row listener to checkFollowingAnchor. That method sends
 * a logged-out user to login first and resumes after success. followAnchor then picks the
 * cancel-care or care endpoint from the bean's current is_care and calls
 * AnchorShowDataUtil.userFollowAction. On a response, the callback flips the label, background and
 * is_care, then posts a refresh event under sign. The constructor reads the module configuration
 * for sign once, and its "api" map supplies the endpoint URLs.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class AnchorShow1RelationShipAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowUserDetail, RVBaseViewHolder> {
    /**
     * With 0 the follow button is shown; any other value hides it. Set it through setPageType
     * before rows are bound.
     */
    private int pageType = 0;                               //0: show the follow button
    private String sign;
    private Map<String, String> moduleData;
    private Map<String, String> apiData;

    public AnchorShow1RelationShipAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        // If no configuration exists for sign, moduleData and apiData both stay null.
        moduleData = ConfigureUtils.getModuleData(sign);
        apiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View holderView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_relationship_item_layout, parent, false);
        return new RVBaseViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final AnchorShowUserDetail userDetail = items.get(position);
        CircleImageView ivAvatar = holder.retrieveView(R.id.iv_anchorshow1_relationship_avatar);
        TextView tvName = holder.retrieveView(R.id.tv_anchorshow1_relationship_name);
        TextView tvBrief = holder.retrieveView(R.id.tv_anchorshow1_relationship_brief);
        final TextView tvCare = holder.retrieveView(R.id.tv_anchorshow1_relationship_care);

        Util.setText(tvName, userDetail.getUser_name());
        Util.setText(tvBrief, userDetail.getAuthentication());
        ImageLoaderUtil.loadingImg(mContext, userDetail.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(45), Util.dip2px(45));

        if (pageType == 0) {
            Util.setVisibility(tvCare, View.VISIBLE);
            // is_care is turned into a string before conversion, so an int 1 is passed as "1".
            boolean isCared = ConvertUtils.toBoolean(userDetail.getIs_care() + "");
            Util.setText(tvCare, isCared ? "已关注" : "关注");
            tvCare.setBackgroundResource(isCared ? R.drawable.anchorshow1_item_relationship_cared_bg : R.drawable.anchorshow1_item_relationship_uncared_bg);
            // A new listener is attached on each bind, so a recycled row always acts on the bean
            // it currently shows.
            tvCare.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // onEmpty and onFail do nothing, so the button and bean keep their state when
                    // the request does not succeed.
                    checkFollowingAnchor(userDetail, new AnchorShowDataUtil.OnDataResponse() {
                        @Override
                        public void onEmpty() {
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                        }

                        @Override
                        public void onResponse(Object response) {
                            // is_care is not changed until here, so 1 means the request just sent
                            // was a cancel. The toast, label, background and bean are switched to
                            // unfollowed; otherwise they switch to followed.
                            if (userDetail.getIs_care() == 1) {
                                ToastUtil.showToast(mContext, "取消关注成功");
                                Util.setText(tvCare, "关注");
                                tvCare.setBackgroundResource(R.drawable.anchorshow1_item_relationship_uncared_bg);
                                userDetail.setIs_care(0);
                            } else {
                                ToastUtil.showToast(mContext, "关注成功");
                                Util.setText(tvCare, "已关注");
                                tvCare.setBackgroundResource(R.drawable.anchorshow1_item_relationship_cared_bg);
                                userDetail.setIs_care(1);
                            }

                            // The event is keyed by sign, so listeners registered for the same
                            // module can refresh their follow counts.
                            EventUtil.getInstance().post(sign, "event_refresh_care_num", null);
                        }
                    });
                }
            });

        } else {
            Util.setVisibility(tvCare, View.GONE);
        }
    }

    private void checkFollowingAnchor(final AnchorShowUserDetail userDetail, final AnchorShowDataUtil.OnDataResponse listener) {
        // A null bean returns silently, and the listener is never called.
        if (userDetail == null) return;
        if (!MemberManager.isUserLogin()) {
            // Login is started with sign and the context's class name. The follow is retried only
            // from onLoginSuccess.
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    followAnchor(userDetail, listener);
                }
            });
        } else {
            followAnchor(userDetail, listener);
        }
    }

    private void followAnchor(final AnchorShowUserDetail detail, final AnchorShowDataUtil.OnDataResponse listener) {
        if (detail == null) return;
        // is_care of 1 cancels; any other value follows. The anchor id and user token are appended
        // as "&"-joined parameters to the configured URL.
        if (detail.getIs_care() == 1) {
            String url = ConfigureUtils.getUrl(apiData, "anchor_cancelCare") + "&anchor_id=" + detail.getAnchor_id() + "&access_token=" + Variable.SETTING_USER_TOKEN;
            AnchorShowDataUtil.userFollowAction(mContext, url, listener);
        } else {
            String url = ConfigureUtils.getUrl(apiData, "anchor_care") + "&anchor_id=" + detail.getAnchor_id() + "&access_token=" + Variable.SETTING_USER_TOKEN;
            AnchorShowDataUtil.userFollowAction(mContext, url, listener);
        }
    }

    /**
     * Only rows bound after the call are affected, since no change notification is sent here.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
