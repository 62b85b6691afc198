/*
 * Shows a profile page for an anchor or plain user, chosen by the anchorID or userID in the launch
 * bundle. The profile detail is fetched from a configured API into headerInfoData. setHeaderData
 * then fills the header counters, badge and buttons from it, and builds the tabbed pager of list
 * and community fragments on the first load only. Follow taps call the care endpoints, adjust the
 * local fans count and post an event. Event-bus messages and re-login re-run getHeaderData, and
 * the permission presenter reports token validity back through the IView callbacks.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1UserCenterListFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.presenter.AnchorShowPermissionPresenter;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the view of the anchor permission contract: the presenter reports a valid token through
 * showPermissionView and an invalid one through hidePermissionView.
 */
public class ModAnchorShowStyle1UserCenterActivity extends BaseSimpleActivity implements AnchorShowPermissionContract.IView {

    private LinearLayout contentLayout;
    private FragmentStatePagerView mPagerView;
    private TextView headerUserName;
    private TextView headerUserBrief;
    private TextView headerFollowAction;
    private TextView headerFansCount;
    private TextView headerFollowCount;
    private TextView headerReceiveRewardCount;
    private TextView headerTotalRewardCount;
    private View headerUserSign;
    private CircleImageView headerUserAvatar;
    private ImageView ivCreateLiveAction;
    private ImageView ivCreateLive;
    private ImageView ivCreatePost;
    private CardView cvCreateMenu;
    /**
     * Read from the launch bundle in onCreate; getHeaderData prefers the anchor id when it is
     * valid and falls back to this user id.
     */
    private String oriAnchorId;
    private String oriUserId;
    /**
     * Null until the first successful profile load; setHeaderData and the follow response handler
     * read it without a null check.
     */
    private AnchorShowUserDetail headerInfoData;
    /**
     * True when the loaded profile's is_anchor equals 1, set in setHeaderData, so it stays false
     * before the first load and onResume skips the permission check then.
     */
    private boolean isCurrentAnchor = false;
    /**
     * Guards the pager so it is built once; later header reloads only refresh the header views.
     */
    private boolean isDataInit = false;
    /**
     * Starts from the server's is_care value and is flipped locally after each successful follow
     * or unfollow call.
     */
    private boolean isFollowed = false;
    private LinearLayout llHeaderReceiveRewardCount;
    private LinearLayout llHeaderTotalRewardCount;
    private LinearLayout llHeaderFans;
    private LinearLayout llHeaderSendedReward;
    private LinearLayout llHeaderSubscribe;
    private TextView headerSendedReward;
    /**
     * Internal link from the module config key attrs/myCoins; when empty, taps on the coin and red
     * packet rows do nothing.
     */
    private String myCoinsInnerLink;
    /**
     * Assigned only through setPresenter; onResume and setHeaderData call start on it.
     */
    private AnchorShowPermissionContract.IPresenter presenter;
    /**
     * Starts true to match the create menu card shown at full width; the create icon toggles it.
     */
    private boolean isExpand = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so the layout's own background is the only one drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.anchorshow1_usercenter_layout, false);
        // The inherited bundle holds the launch extras; either id may be null.
        oriAnchorId = bundle.getString("anchorID");
        oriUserId = bundle.getString("userID");

        // Views must be found before initListener attaches click handlers to them.
        initViews();
        initListener();
        // The presenter object is not kept here; the field is filled when setPresenter is called
        // with it.
        new AnchorShowPermissionPresenter(this);
        // Asynchronous; the header and pager appear only when the response arrives.
        getHeaderData();
        // Paired with unregisterEventBus in onDestroy so follow and care-count events reach
        // onEventMainThread while the page exists.
        registerEventBus();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Transparent bar with no title or divider so the profile header shows through behind the
        // back icon.
        actionBar.setTitle("");
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();
        actionBar.setBackView(R.drawable.anchorshow1_back_icon);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks the token on each return to the page, but only for a logged-in viewer on an
        // anchor profile that has already loaded.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && isCurrentAnchor) {
            presenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // The empty default leaves myCoinsInnerLink empty, which disables both coin-related rows.
        myCoinsInnerLink = ConfigureUtils.getMultiValue(module_data, "attrs/myCoins", "");
    }

    /**
     * Builds two index-aligned lists, tab titles and fragments, and hands both to the pager. With
     * a valid anchor id there are four tabs (my live, live activities, dynamics, anchor circle);
     * otherwise the first tab is left out and there are three.
     */
    private void showPagerView(String anchorId, String accessId) {

        // The community tabs need the loaded profile to decide isMine, so nothing is built before
        // it arrives.
        if (headerInfoData == null) {
            return;
        }
        // Created on first call and added to the content layout; a later call reuses the same
        // view.
        if (mPagerView == null) {
            mPagerView = new FragmentStatePagerView(mContext, 0, module_data, null);
            contentLayout.addView(mPagerView);
        }
        ArrayList<TabData> tabDatas = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The live list filtered by anchor id only exists for a valid anchor id, and it also
        // receives isCurrentAnchor.
        if (AnchorShowDataUtil.isAnchorIdValid(anchorId)) {
            AnchorShowStyle1UserCenterListFragment fragment0 = new AnchorShowStyle1UserCenterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            bundle.putString("anchorID", anchorId);
            bundle.putBoolean("isCurrentAnchor", isCurrentAnchor);
            fragment0.setArguments(bundle);
            tabDatas.add(new TabData("我的直播", new TagBean("1", "我的直播")));
            fragments.add(fragment0);
        }

        // The second list is filtered by user id, here the profile's ami id passed in as accessId.
        AnchorShowStyle1UserCenterListFragment fragment1 = new AnchorShowStyle1UserCenterListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("sign", sign);
        bundle1.putString("userID", accessId);
        fragment1.setArguments(bundle1);
        if (AnchorShowDataUtil.isAnchorIdValid(anchorId)) {
            tabDatas.add(new TabData("直播活动", new TagBean("2", "直播活动")));
        } else {
            tabDatas.add(new TabData("直播活动", new TagBean("2", "直播活动")));
        }
        fragments.add(fragment1);

        // CommunityType 0 and 1 are all that separate the dynamics tab from the anchor circle tab;
        // both get the same user and anchor ids.
        ModAnchorShowStyle1CommunityFragment communityFragment1 = new ModAnchorShowStyle1CommunityFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("CommunityType", 0);
        bundle2.putString("userId", accessId);
        bundle2.putString("anchorId", anchorId);
        // isMine is only put when a viewer is logged in; it is true when the viewer's id equals
        // the profile's user id, otherwise the key is absent.
        if (null != headerInfoData && !TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            bundle2.putBoolean("isMine", TextUtils.equals(Variable.SETTING_USER_ID, headerInfoData.getUser_id()));
        }
        bundle2.putString("sign", sign);
        communityFragment1.setArguments(bundle2);
        tabDatas.add(new TabData("动态", new TagBean("3", "动态")));
        fragments.add(communityFragment1);

        ModAnchorShowStyle1CommunityFragment communityFragment2 = new ModAnchorShowStyle1CommunityFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("CommunityType", 1);
        bundle3.putString("userId", accessId);
        bundle3.putString("anchorId", anchorId);
        if (null != headerInfoData && !TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            bundle3.putBoolean("isMine", TextUtils.equals(Variable.SETTING_USER_ID, headerInfoData.getUser_id()));
        }
        bundle3.putString("sign", sign);
        communityFragment2.setArguments(bundle3);
        tabDatas.add(new TabData("主播圈", new TagBean("4", "主播圈")));
        fragments.add(communityFragment2);

        // The tab bar is enabled when at least one fragment exists; a top padding equal to the bar
        // height then keeps page content from sitting under the bar.
        boolean showColumnBar = false;
        if (fragments.size() >= 1) {
            showColumnBar = true;
        }
        mPagerView.enableTabBar(showColumnBar);
        if (showColumnBar) {
            int columnbarHeight = mPagerView.getColumnHeight();
            mPagerView.getViewPager().setPadding(0, columnbarHeight, 0, 0);
        } else {
            mPagerView.getViewPager().setPadding(0, 0, 0, 0);
        }

        // The column bar may not exist, so its styling is skipped when null; tabs are spread
        // evenly across the width.
        if (null != mPagerView.getCompColumnBarBase()) {

            mPagerView.getCompColumnBarBase().setColumnAverage(true);
            mPagerView.getCompColumnBarBase().setTagsList(tabDatas).showColunmBar();
            mPagerView.getCompColumnBarBase().setIColumnBarCursor(new CompColumnBarBase.IColumnBarCursor() {
                @Override
                public View getCursorView() {
                    // The cursor layout is inflated with its line hidden and its whole background
                    // painted in the configured select color, white by default.
                    View cursor = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                    cursor.findViewById(R.id.comp_columnbar_cursorline).setVisibility(View.GONE);
                    cursor.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/tabmoduleselectcolor", "#ffffff"));
                    return cursor;
                }
            });
        }
        // Fragments are set after the tab list so tab index N opens fragments.get(N).
        mPagerView.setViews(fragments, getSupportFragmentManager());
        mPagerView.setEnablePager(true);
    }


    /**
     * All ids must exist in anchorshow1_usercenter_layout; the listeners and setHeaderData use
     * these fields directly.
     */
    private void initViews() {
        contentLayout = findViewById(R.id.usercenter_content_layout);
        ivCreateLiveAction = findViewById(R.id.usercenter_create_live_icon);
        headerUserAvatar = findViewById(R.id.usercenter_header_user_avatar);
        headerUserSign = findViewById(R.id.anchorshow1_member_sign);
        headerUserName = findViewById(R.id.usercenter_header_user_name);
        headerUserBrief = findViewById(R.id.usercenter_header_user_brief);
        headerFollowAction = findViewById(R.id.usercenter_header_follow_action);
        headerFansCount = findViewById(R.id.usercenter_header_fans_count);
        headerFollowCount = findViewById(R.id.usercenter_header_follow_count);
        llHeaderReceiveRewardCount = findViewById(R.id.ll_usercenter_header_receive_reward_count);
        headerReceiveRewardCount = findViewById(R.id.usercenter_header_receive_reward_count);
        llHeaderTotalRewardCount = findViewById(R.id.ll_usercenter_header_total_reward_count);
        headerTotalRewardCount = findViewById(R.id.usercenter_header_total_reward_count);
        llHeaderFans = findViewById(R.id.ll_usercenter_header_fans);
        llHeaderSubscribe = findViewById(R.id.ll_usercenter_header_subscribe);
        llHeaderSendedReward = findViewById(R.id.ll_usercenter_header_sended_reward);
        headerSendedReward = findViewById(R.id.tv_usercenter_header_sended_reward);
        cvCreateMenu = findViewById(R.id.cv_anchorshow1_user_center_menu);
        ivCreateLive = findViewById(R.id.iv_anchorshow1_user_center_create_live);
        ivCreatePost = findViewById(R.id.iv_anchorshow1_user_center_create_post);
    }


    private void initListener() {
        //改变创建按钮显示
        ivCreateLiveAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Toggles the create menu by the current isExpand state; each branch flips the
                // flag itself.
                if (isExpand) {
                    shrinkMenu();
                } else {
                    expandMenu();
                }
            }
        });


        headerFollowAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A guest is sent to login first, and the follow call runs only after login
                // succeeds.
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            followAction();
                        }
                    });
                } else {
                    followAction();
                }
            }
        });
        //粉丝
        llHeaderFans.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Index 1 opens the fans tab and 0 the following tab of the relationship page.
                goToRelationshipActivity(1);
            }
        });

        // 我的关注
        llHeaderSubscribe.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToRelationshipActivity(0);
            }
        });

        //收益排行榜
        llHeaderReceiveRewardCount.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // Sends the original anchor id, which can be null when the page was opened by user
                // id; this row is shown only for anchor profiles.
                bundle.putString("id", oriAnchorId);
                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1MyIncomeRank", null, bundle);
            }
        });

        //创建直播
        ivCreateLive.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            // Uses the context handed back by the login callback rather than
                            // mContext.
                            AnchorShow1GotoUtil.goToCreate(context, sign);
                        }
                    });
                } else {
                    AnchorShow1GotoUtil.goToCreate(mContext, sign);
                }
            }
        });

        //发帖
        ivCreatePost.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1CommunityPost", null, null);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1CommunityPost", null, null);
                }
            }
        });

        // 我的金币
        llHeaderTotalRewardCount.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The coin row and the red packet row below open the same configured link.
                if (!TextUtils.isEmpty(myCoinsInnerLink)) {
                    Go2Util.goTo(mContext, "", myCoinsInnerLink, "", null);
                }
            }
        });

        // 我的红包
        llHeaderSendedReward.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(myCoinsInnerLink)) {
                    Go2Util.goTo(mContext, "", myCoinsInnerLink, "", null);
                }
            }
        });
    }

    /**
     * Chooses the endpoint by id: a valid anchor id such as 12 gives the AnchorInfo URL plus
     * &anchor_id=12; otherwise a non-empty user id uses getUserInfo with &user_id. With neither,
     * it returns and the header and pager stay empty. It is also re-run by event-bus messages and
     * after re-login.
     */
    private void getHeaderData() {
        String url = null;
        if (AnchorShowDataUtil.isAnchorIdValid(oriAnchorId)) {
            url = ConfigureUtils.getUrl(api_data, "AnchorInfo");
            url = url + "&anchor_id=" + oriAnchorId;
        } else if (!TextUtils.isEmpty(oriUserId)) {
            url = ConfigureUtils.getUrl(api_data, "getUserInfo");
            url = url + "&user_id=" + oriUserId;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AnchorShowDataUtil.loadUserDetail(mContext, url, new AnchorShowDataUtil.OnDataResponse() {
            @Override
            public void onResponse(Object obj) {
                // Responses of any other type are ignored, so the header keeps its previous
                // content.
                if (obj instanceof AnchorShowUserDetail) {
                    AnchorShowUserDetail data = (AnchorShowUserDetail) obj;
                    headerInfoData = data;
                    setHeaderData();
                }

            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Only a lost connection shows a toast; other failures and empty responses leave
                // the page unchanged.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Fills the header from headerInfoData. Order matters: isCurrentAnchor is set before it drives
     * the badge, the follow button, the presenter start, the first pager build and the create
     * button.
     */
    private void setHeaderData() {
        ImageLoaderUtil.loadingImg(mContext, headerInfoData.getAvatar(), headerUserAvatar,
                R.drawable.anchorshow1_header_icon, Util.dip2px(60), Util.dip2px(60));
        // The nickname is preferred; an empty nickname falls back to the user name.
        if (!TextUtils.isEmpty(headerInfoData.getNickname())) {
            Util.setTextView(headerUserName, headerInfoData.getNickname());
        } else {
            Util.setTextView(headerUserName, headerInfoData.getUser_name());
        }
        if (null != headerInfoData && !TextUtils.isEmpty(headerInfoData.getAnchor_brief())) {
            Util.setTextView(headerUserBrief, headerInfoData.getAnchor_brief());
        }

        //粉丝,我的关注数量
        Util.setTextView(headerFansCount, TextUtils.isEmpty(headerInfoData.getFans_num()) ? "0" : headerInfoData.getFans_num());
        Util.setTextView(headerFollowCount, TextUtils.isEmpty(headerInfoData.getCare_num()) ? "0" : headerInfoData.getCare_num());

        //收益排行榜
        isCurrentAnchor = headerInfoData.getIs_anchor() == 1;
        Util.setVisibility(llHeaderReceiveRewardCount, isCurrentAnchor ? View.VISIBLE : View.GONE);
        if (isCurrentAnchor) {
            Util.setText(headerReceiveRewardCount, TextUtils.isEmpty(headerInfoData.getReceive_reward()) ? "0" : headerInfoData.getReceive_reward());
        }

        //我的红包
        Util.setVisibility(llHeaderSendedReward, TextUtils.isEmpty(oriAnchorId) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(oriAnchorId)) {
            Util.setText(headerSendedReward, TextUtils.isEmpty(headerInfoData.getReward_num()) ? "0" : headerInfoData.getReward_num());
        }

        //我的金币
        Util.setVisibility(llHeaderTotalRewardCount, TextUtils.equals(headerInfoData.getUser_id(), Variable.SETTING_USER_ID) || TextUtils.equals(headerInfoData.getThirdUserId(), Variable.SETTING_USER_ID) ? View.VISIBLE : View.GONE);
        if (TextUtils.equals(headerInfoData.getUser_id(), Variable.SETTING_USER_ID) || TextUtils.equals(headerInfoData.getThirdUserId(), Variable.SETTING_USER_ID)) {
            Util.setText(headerTotalRewardCount, TextUtils.isEmpty(headerInfoData.getRewardTotal()) ? "0" : headerInfoData.getRewardTotal());
        }

        //粉丝 满足条件时显示
        Util.setVisibility(llHeaderFans, AnchorShowDataUtil.isAnchorIdValid(oriAnchorId) ? View.VISIBLE : View.GONE);

        //是主播 验证通过的显示
        if (isCurrentAnchor && (headerInfoData.getStatus() == 1 || headerInfoData.getStatus() == 2)) {
            Util.setVisibility(headerUserSign, View.VISIBLE);
        } else {
            Util.setVisibility(headerUserSign, View.GONE);
        }

        // 关注按钮: 本人主播页或按用户查看时隐藏
        if (isCurrentAnchor && AnchorShowDataUtil.isAnchorIdValid(oriAnchorId)) {
            headerFollowAction.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(oriUserId)) {
            headerFollowAction.setVisibility(View.GONE);
        } else {
            headerFollowAction.setVisibility(View.VISIBLE);
            isFollowed = headerInfoData.getIs_care() == 1;
            updateFollowState();
        }

        //权限
        if (headerInfoData.getIs_anchor() == 1) {
            presenter.start();
        }

        //页面加载状态
        if (!isDataInit) {
            showPagerView(oriAnchorId, headerInfoData.getAmiId());
        }

        //按钮状态显示
        if (isCurrentAnchor && headerInfoData.getStatus() == 1) {
            Util.setVisibility(ivCreateLiveAction, View.VISIBLE);
            Util.setVisibility(cvCreateMenu, View.VISIBLE);
        } else {
            Util.setVisibility(ivCreateLiveAction, View.GONE);
            Util.setVisibility(cvCreateMenu, View.GONE);
        }

        // Set after the pager build; onPermissionUpdate ignores presenter results until this is
        // true.
        isDataInit = true;

    }

    /**
     * Shows the unfollow label when following, the follow label otherwise, and redraws the fans
     * count from headerInfoData.
     */
    private void updateFollowState() {
        if (isFollowed) {
            headerFollowAction.setText(ResourceUtils.getString(mContext, R.string.anchorshow1_fans_unfollow));
        } else {
            headerFollowAction.setText(ResourceUtils.getString(mContext, R.string.anchorshow1_fans_follow));
        }
        Util.setTextView(headerFansCount, headerInfoData.getFans_num());
    }

    /**
     * Picks the cancel-care or care endpoint from the current isFollowed, appending the original
     * anchor id and the user token. All results go to the shared dataResponse, and nothing happens
     * before the profile has loaded.
     */
    private void followAction() {
        if (headerInfoData != null) {
            if (isFollowed) {
                String url = ConfigureUtils.getUrl(api_data, "anchor_cancelCare");
                url = url + "&anchor_id=" + oriAnchorId + "&access_token=" + Variable.SETTING_USER_TOKEN;
                AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
            } else {
                String url = ConfigureUtils.getUrl(api_data, "anchor_care");
                url = url + "&anchor_id=" + oriAnchorId + "&access_token=" + Variable.SETTING_USER_TOKEN;
                AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
            }
        }
    }

    @Override
    public void onDataResponse(String response, String requestUrl) {

    }

    /**
     * Handles follow results. The toast and count change use the state before the flip: following
     * with fans 10 shows the follow success toast, sets 11, then isFollowed becomes true. The
     * event it posts is also handled in onEventMainThread, which re-fetches the header.
     */
    private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {
        @Override
        public void onResponse(Object obj) {
            int count = ConvertUtils.toInt(headerInfoData.getFans_num());
            if (isFollowed) {
                ToastUtil.showToast(mContext, "取消关注");
                headerInfoData.setFans_num(String.valueOf(count - 1));
            } else {
                ToastUtil.showToast(mContext, "关注成功");
                headerInfoData.setFans_num(String.valueOf(count + 1));
            }
            isFollowed = !isFollowed;
            updateFollowState();
            EventUtil.getInstance().post("event_follow_anchor", isFollowed);
        }

        @Override
        public void onFail(int errorCode, String msg) {
            // The server's failure message is shown as is, and the follow state stays unchanged.
            ToastUtil.showToast(mContext, msg);
        }

        @Override
        public void onEmpty() {

        }
    };


    /**
     * The swipe-back gesture reaches the base class only on the first tab. Before the pager exists
     * it does nothing.
     */
    @Override
    protected void left2Right() {
        if (mPagerView != null && mPagerView.getViewPager() != null) {
            int index = mPagerView.getViewPager().getCurrentItem();
            if (index == 0) {
                super.left2Right();
            }
        }
    }

    /**
     * Acts only after the first load, on an anchor profile, with a stored token. An invalid result
     * shows a toast and opens login, and a successful login reloads the header.
     */
    private void onPermissionUpdate(boolean isValid) {
        if (isDataInit && isCurrentAnchor && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (!isValid) {
                showToast(getString(R.string.anchor_token_invalid));
                LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        getHeaderData();
                    }
                });
            }
        }
    }


    @Override
    public void setPresenter(AnchorShowPermissionContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Mapped to a valid token; onPermissionUpdate does nothing for that case.
     */
    @Override
    public void showPermissionView(String message) {
        onPermissionUpdate(true);
    }

    /**
     * Mapped to an invalid token, which triggers the re-login path.
     */
    @Override
    public void hidePermissionView() {
        onPermissionUpdate(false);
    }

    /**
     * Lets the presenter read the same API config map this activity uses.
     */
    @Override
    public Map<String, String> getApiData() {
        return api_data;
    }

    /**
     * 跳转到关注&粉丝activity
     * tab_index 0： 关注， 1： 粉丝
     */
    private void goToRelationshipActivity(int tabIndex) {
        // Uses the profile's ami id as id and its user name as title, with empty strings before
        // the profile has loaded.
        Bundle bundle = new Bundle();
        bundle.putInt("default_tab_index", tabIndex);
        bundle.putString("id", headerInfoData != null ? headerInfoData.getAmiId() : "");
        bundle.putString("anchorId", oriAnchorId);
        bundle.putString(Constants.Title, headerInfoData != null ? headerInfoData.getUser_name() : "");
        Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1Relationship", null, bundle);
    }

    /**
     * Collapses the menu: the card scales horizontally from 1 to 0 while the create icon grows to
     * 1.5 in both axes over 400 ms. The two sub-icons are hidden at once rather than when the
     * animation ends.
     */
    private void shrinkMenu() {
        ObjectAnimator animatorWidth = createObjectAnimator(cvCreateMenu, "scaleX", 1.0f, 0.0f);
        ObjectAnimator animatorX_enlarge = createObjectAnimator(ivCreateLiveAction, "scaleX", 1.0f, 1.5f);
        ObjectAnimator animatorY_enlarge = createObjectAnimator(ivCreateLiveAction, "scaleY", 1.0f, 1.5f);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorWidth).with(animatorX_enlarge).with(animatorY_enlarge);
        set.setDuration(400);
        set.start();
        Util.setVisibility(ivCreateLive, View.GONE);
        Util.setVisibility(ivCreatePost, View.GONE);
        isExpand = false;

    }

    /**
     * The reverse of shrinkMenu: the card scales back to full width and the icon returns from 1.5
     * to 1, and the sub-icons become visible immediately.
     */
    private void expandMenu() {
        ObjectAnimator animatorWidth = createObjectAnimator(cvCreateMenu, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animatorX_reduce = createObjectAnimator(ivCreateLiveAction, "scaleX", 1.5f, 1.0f);
        ObjectAnimator animatorY_reduce = createObjectAnimator(ivCreateLiveAction, "scaleY", 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorWidth).with(animatorX_reduce).with(animatorY_reduce);
        set.setDuration(400);
        set.start();
        Util.setVisibility(ivCreateLive, View.VISIBLE);
        Util.setVisibility(ivCreatePost, View.VISIBLE);
        isExpand = true;
    }


    /**
     * Returns null for a null target; otherwise animates the named float property between the two
     * values.
     */
    private ObjectAnimator createObjectAnimator(View target, String property, float start, float end) {
        if (target == null) {
            return null;
        }
        return ObjectAnimator.ofFloat(target, property, start, end);
    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Both actions re-fetch the header. The care-count refresh must match this page's sign, while
     * the follow action is matched by name alone, so one posted from any sign also triggers a
     * reload.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event == null) {
            return;
        }
        if (EventUtil.isEvent(event, sign, "event_refresh_care_num")) {
            getHeaderData();
        } else if (TextUtils.equals(event.action, "event_follow_anchor")) {
            getHeaderData();
        }
    }
}
