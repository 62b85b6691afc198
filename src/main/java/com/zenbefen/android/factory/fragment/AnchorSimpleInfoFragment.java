/*
 * A bottom sheet showing an anchor's profile card: avatar, name, brief, fan, follow and reward
 * counts, a follow button and links to the anchor's page. onCreate resolves the module's API map
 * from the "sign" argument and stores the anchor ID and the user info passed in. Once the view
 * exists, any passed-in info is drawn at once. The details are then requested, and the card is
 * redrawn from the server reply or falls back to the passed-in info. The follow button requires
 * login and works only after server details have loaded. Each successful follow or unfollow flips
 * the local state, changes the shown fan count by one and posts an event.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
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
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class AnchorSimpleInfoFragment extends BottomFragment {

    /**
     * The host activity, captured in onCreate; dialogs, toasts and URLs all use it.
     */
    private Context mContext;
    private CircleImageView ivUserAvatar;
    private TextView tvUserName;
    private TextView tvUserBrief;
    private TextView tvFansNum;
    private TextView tvFollowNum;
    private TextView tvCost;
    private TextView tvPageAction;
    private TextView tvFollowAction;

    /**
     * Set from getIs_care() when the card is drawn, and flipped after each successful follow or
     * unfollow reply.
     */
    private boolean isFollowed = false;
    private String sign;
    /**
     * Parsed from the module's "api" entry; it stays null when sign is empty or the module has no
     * data.
     */
    private Map<String, String> api_data;
    private Map<String, String> module_data;
    private String oriAnchorId; //传过来的用户ID
    private AnchorShowUserDetail userOriInfo; //传过来的用户信息
    /**
     * Set only from a successful server reply. followAction and the fan-count refresh in
     * updateFollowState both need it.
     */
    private AnchorShowUserDetail userDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            if (!TextUtils.isEmpty(sign)) {
                module_data = ConfigureUtils.getModuleData(sign);
                // toMap is called only when module data exists; otherwise api_data is null.
                api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            }
            oriAnchorId = getArguments().getString("anchorID");
            userOriInfo = (AnchorShowUserDetail) getArguments().getSerializable("userInfo");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anchorshow1_user_simple_layout;
    }

    @Override
    public void bindView(View view) {
        initView(view);
        initListener();
        setCancelOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userDetail is still null here, so this draws the passed-in info, if any, before the
        // network reply arrives.
        showNetData(false);
        loadUserData();
    }

    private void loadUserData() {
        // The server is queried when an anchor ID or passed-in info exists; failure paths below
        // fall back to the passed-in info, or to the layout defaults when there is none.
        if (userOriInfo == null && TextUtils.isEmpty(oriAnchorId)) return;
        String url = ConfigureUtils.getUrl(api_data, "AnchorInfo") + "&anchor_id=" + oriAnchorId;
        AnchorShowDataUtil.loadUserDetail(mContext, url, new AnchorShowDataUtil.OnDataResponse() {
            @Override
            public void onResponse(Object data) {
                // A reply of any other type falls back to the passed-in info, just as onEmpty and
                // onFail do.
                if (data instanceof AnchorShowUserDetail) {
                    userDetail = (AnchorShowUserDetail) data;
                    showNetData(true);
                } else {
                    showNetData(false);
                }
            }

            @Override
            public void onEmpty() {
                showNetData(false);
            }

            @Override
            public void onFail(int errorNO, String error) {
                showNetData(false);
                // With no connection the toast shows the generic connection message; otherwise it
                // shows the server's error text.
                if (!Util.isConnected()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.error_connection));
                } else {
                    ToastUtil.showToast(mContext, error);
                }
            }
        });
    }

    private void showNetData(boolean isSuccess) {
        // Example: success with a null userDetail still falls back to userOriInfo. With neither
        // object, the views keep their layout defaults.
        if (isSuccess && userDetail != null) {
            showData2View(userDetail);
        } else if (userOriInfo != null) {
            showData2View(userOriInfo);
        }
    }

    private void showData2View(AnchorShowUserDetail userDetail) {
        tvUserName.setText(userDetail.getUser_name());
        // The brief is replaced only when it is non-empty, so an empty brief leaves the text
        // already shown.
        if (userDetail != null && !TextUtils.isEmpty(userDetail.getAnchor_brief())) {
            tvUserBrief.setText(userDetail.getAnchor_brief());
        }
        ImageLoaderUtil.loadingImg(mContext, userDetail.getAvatar(), ivUserAvatar, R.drawable.anchorshow1_header_icon);
        tvFansNum.setText(userDetail.getFans_num());
        tvFollowNum.setText(userDetail.getCare_num());
        tvCost.setText(userDetail.getReward_num());
        // An is_care value of 1 means followed; any other value means not followed.
        isFollowed = userDetail.getIs_care() == 1;
        updateFollowState();
    }

    private void initView(View view) {
        ivUserAvatar = (CircleImageView) view.findViewById(R.id.user_info_avatar);
        tvUserName = (TextView) view.findViewById(R.id.user_info_name);
        tvUserBrief = (TextView) view.findViewById(R.id.user_info_brief);
        tvFansNum = (TextView) view.findViewById(R.id.user_info_fans);
        tvFollowNum = (TextView) view.findViewById(R.id.user_info_follow);
        tvCost = (TextView) view.findViewById(R.id.user_info_cost);
        tvPageAction = (TextView) view.findViewById(R.id.user_info_page_action);
        tvFollowAction = (TextView) view.findViewById(R.id.user_info_follow_action);
    }

    private void updateFollowState() {
        // The fan count is read again only from the server details, so a card drawn from passed-in
        // info keeps its count.
        tvFollowAction.setText(isFollowed ? mContext.getString(R.string.anchorshow1_fans_followed)
                : mContext.getString(R.string.anchorshow1_fans_follow));
        if (userDetail != null) {
            tvFansNum.setText(userDetail.getFans_num());
        }
    }

    /**
     * Does nothing until server details have loaded. The current state picks the cancel-care or
     * care endpoint, and oriAnchorId and the stored user token are added to the URL.
     */
    private void followAction() {
        String url;
        if (userDetail != null) {
            if (isFollowed) {
                url = ConfigureUtils.getUrl(api_data, "anchor_cancelCare") + "&anchor_id=" + oriAnchorId
                        + "&access_token=" + Variable.SETTING_USER_TOKEN;
                AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
            } else {
                url = ConfigureUtils.getUrl(api_data, "anchor_care") + "&anchor_id=" + oriAnchorId
                        + "&access_token=" + Variable.SETTING_USER_TOKEN;
                AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
            }
        }
    }

    /**
     * One callback serves both follow and unfollow. It reads isFollowed to learn which one
     * finished, so the flag must not change while a request is pending.
     */
    private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {

        @Override
        public void onResponse(Object data) {
            // Example: with a fan count of "12", an unfollow stores "11" and a follow stores "13".
            // A non-numeric count is converted by ConvertUtils.toInt before the change.
            int currentFansNum = ConvertUtils.toInt(userDetail.getFans_num());
            if (isFollowed) {
                ToastUtil.showToast(mContext, "取消关注");
                userDetail.setFans_num(String.valueOf(--currentFansNum));
            } else {
                ToastUtil.showToast(mContext, "关注成功");
                userDetail.setFans_num(String.valueOf(++currentFansNum));
            }
            isFollowed = !isFollowed;
            updateFollowState();
            // Posts the new follow state under the "event_follow_anchor" key.
            EventUtil.getInstance().post("event_follow_anchor", isFollowed);
        }

        // An empty reply changes neither the follow state nor the fan count.
        @Override
        public void onEmpty() {

        }

        @Override
        public void onFail(int errorNO, String error) {
            // On failure only a toast is shown; isFollowed and the count stay as they were.
            ToastUtil.showToast(mContext, error);
        }
    };

    private void initListener() {
        tvPageAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The page link and the avatar do the same thing: open the anchor's page, then
                // close the sheet.
                AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, oriAnchorId);
                dismiss();
            }
        });

        tvFollowAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Users who are not logged in are sent to login first, and followAction runs once
                // login succeeds.
                if (MemberManager.isUserLogin()) {
                    followAction();
                } else {
                    // Passes this class's name to the login flow along with the module sign.
                    LoginUtil.getInstance(mContext).goLogin(sign, AnchorSimpleInfoFragment.this.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            followAction();
                        }
                    });
                }
            }
        });

        ivUserAvatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, oriAnchorId);
                dismiss();
            }
        });
    }
}
