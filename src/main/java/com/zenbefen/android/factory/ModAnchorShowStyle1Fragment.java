/*
 * Builds the home screen of the anchor-show module: a custom header bar, a tabbed pager with one
 * list fragment per server-supplied tag, a create-live icon and an apply-for-anchor button.
 * getContentView reads module config, inflates the layout once, then runs initViews before
 * initListener, and then creates the permission presenter. initViews loads the tabs after a delay,
 * and each tag response ends in showTabsView. The presenter callbacks set the current anchor and
 * user ids, which the user-center click reads. onResume and a bus event re-run checkAnchorStatus,
 * which may chain into a second request that picks the apply button's icon and target page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.presenter.AnchorShowPermissionPresenter;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorAdFactory;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the permission contract's view side, so the presenter's results arrive through
 * setPresenter, showPermissionView, hidePermissionView and onDataResponse.
 */
public class ModAnchorShowStyle1Fragment extends BaseSimpleFragment implements AnchorShowPermissionContract.IView {

    private ImageView actionbarBack, actionbarHistory;
    private CircleImageView actionbarUsercenter;
    private FrameLayout contentLayout;
    private FragmentStatePagerViewOfTabLayout mPagerView;
    private AnchorShowPermissionContract.IPresenter presenter;
    private ImageView anchorshow1_create_live_icon;
    /**
     * Read from arguments or config in getContentView and turned into the root view's bottom
     * padding.
     */
    private int menuHeight;
    /**
     * Written by showPermissionView and onDataResponse, cleared by hidePermissionView; the
     * user-center click reads it.
     */
    private String currentAnchorId;
    /**
     * The user-center click goes to the anchor center only when this is true and currentAnchorId
     * passes AnchorShowDataUtil.isAnchorIdValid.
     */
    private boolean isCurrentAnchor = false;
    private String currentUserId;
    private ImageView ivApplyForAnchor;
    /**
     * Stays null until checkAndShowApplyForAnchorEntry sets it from the apply-status response.
     */
    private String authenticationPageName;//申请主播入口跳转的页面名称
    private String navBarBackgroundColor;
    private String navBarBackgroundImg;
    private LinearLayout actionbarSearch;
    private int isFromListContainer;//1表明此模块在ListContainer中，此时隐藏导航栏
    /**
     * Config flag "attrs/homeShowCreate", default "0"; showPermissionView shows the create-live
     * icon only when it is true.
     */
    private boolean homeShowCreate;

    /**
     * 主页列表需要展示的内容列表
     */
    protected List<TagBean> tagBeanList;
    /**
     * Caches tab fragments by tag id, so a reload of the tags reuses the fragment already made for
     * the same id.
     */
    private HashMap<String, Fragment> mFragmentsMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache must exist before showTabsView runs, and the bus registration here is paired
        // with the unregistration in onDestroy.
        mFragmentsMap = new HashMap<>();
        registerEventBus();
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        // For a module that is not a "more" module, the argument value is replaced by config
        // "attrs/menuActualHeight", falling back to "attrs/menuHeight" and then to 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        // The color comes from this module's data and defaults to "#ffffff"; the image falls back
        // from module data to the global config, then to "".
        navBarBackgroundColor = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                "attrs/navBarBackground", "#ffffff");
        navBarBackgroundImg = ConfigureUtils.getMultiValue(module_data,
                "attrs/navBarBackgroundImage",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "attrs/navBarBackgroundImage", ""));
        homeShowCreate = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/homeShowCreate", "0"));
        // Must be read before initViews, which uses it to hide or show the header.
        isFromListContainer = getArguments().getInt("isFromListContainer");
        // Inflation, view lookup and listener setup run only while mContentView is null; the
        // presenter and ad request below run on every call.
        if (mContentView == null) {
            //填充一个返回值为View的布局文件
            mContentView = mLayoutInflater.inflate(R.layout.anchorshow1_main_fragment_layout, null);
            // Bottom padding is derived from menuHeight through Util.toDip.
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
            initViews();
            initListener();
        }
        new AnchorShowPermissionPresenter(this);
        // No request is made when "anchor_advertisement" has no URL, as showAdView returns early.
        showAdView(ConfigureUtils.getUrl(api_data, "anchor_advertisement"), mContentView);
        return mContentView;
    }

    @Override
    protected boolean isBelowActionBar() {
        // The fragment draws its own header (anchorshow1_main_actionbar), so content does not sit
        // below the base action bar, which is hidden in initActionBar.
        return false;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is null until setPresenter has run; start is skipped in that case.
        if (presenter != null) {
            presenter.start();
        }
        // The avatar is reloaded on every resume so a login or logout made on another screen shows
        // up here.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR,
                    actionbarUsercenter, R.drawable.anchorshow1_header_icon);
        } else {
            if (actionbarUsercenter != null) {
                ThemeUtil.setImageResource(actionbarUsercenter, R.drawable.anchorshow1_header_icon);
            }
        }
        // Refreshes the apply-for-anchor button each time the screen comes back.
        checkAnchorStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private LinearLayout actionbarLl;

    private void initViews() {
        initBaseViews(mContentView);
        actionbarLl = (LinearLayout) mContentView.findViewById(R.id.anchorshow1_main_actionbar);
        actionbarBack = (ImageView) mContentView.findViewById(R.id.anchorshow1_actionbar_back);
        actionbarSearch = (LinearLayout) mContentView.findViewById(R.id.anchorshow1_actionbar_search_layout);
        actionbarHistory = (ImageView) mContentView.findViewById(R.id.anchorshow1_actionbar_history);
        actionbarUsercenter = (CircleImageView) mContentView.findViewById(R.id.anchorshow1_actionbar_ucenter);
        ivApplyForAnchor = (ImageView) mContentView.findViewById(R.id.iv_anchorshow1_apply_for_anchor);
        // Same avatar choice as onResume: the user's avatar when a token exists, else the default
        // header icon.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR,
                    actionbarUsercenter, R.drawable.anchorshow1_header_icon);
        } else {
            ThemeUtil.setImageResource(actionbarUsercenter, R.drawable.anchorshow1_header_icon);
        }
        if (actionbarLl != null) {

            ViewGroup.LayoutParams layoutParams = actionbarLl
                    .getLayoutParams();
            // The header is barHeight plus 36 dp tall, and the top padding of barHeight pushes its
            // icons below that band; with barHeight 60 px and dip2px(36) giving 108 px, the header
            // is 168 px.
            layoutParams.height = barHeight + Util.dip2px(36);
            actionbarLl.setLayoutParams(layoutParams);
            actionbarLl.setPadding(0, barHeight, 0, 0);
            // A background image wins over the color; a non-empty color that is not a valid color
            // string makes Color.parseColor throw IllegalArgumentException.
            Drawable drawable = ThemeUtil.getDrawable(navBarBackgroundImg);
            if (drawable != null) {
                actionbarLl.setBackground(drawable);
            } else if (!TextUtils.isEmpty(navBarBackgroundColor)) {
                actionbarLl.setBackgroundColor(Color.parseColor(navBarBackgroundColor));
            }
        }
        contentLayout = (FrameLayout) mContentView.findViewById(R.id.anchorshow1_main_content);
        anchorshow1_create_live_icon = (ImageView) mContentView.findViewById(R.id.anchorshow1_create_live_icon);

        // A value of 1 means the module sits inside a list container, so the header is hidden.
        if (isFromListContainer == 1) {
            actionbarLl.setVisibility(View.GONE);
        } else
            actionbarLl.setVisibility(View.VISIBLE);
        // The pager and its column bar get the same module data and action bar.
        mPagerView = new FragmentStatePagerViewOfTabLayout(mContext, 0, module_data, actionBar);
        mPagerView.getCompColumnBarBase().setActionBar(actionBar);
        mPagerView.getCompColumnBarBase().setModuleData(module_data);
        contentLayout.addView(mPagerView);

        // The progress view stays up until showTabsView or the load error replaces it; loadTabs
        // runs 500 ms later on the handler.
        showProgressView(false, contentLayout);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTabs();
            }
        }, 500);
    }

    private void loadTabs() {
        String url = ConfigureUtils.getUrl(api_data, "zbx_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data still goes to setDatasToView with tagBeanList untouched, so on a
                // first load it is null and one blank tab is shown.
                if (!ValidateHelper.isHogeValidData(ModAnchorShowStyle1Fragment.this.mActivity, response)) {
                    setDatasToView();
                    return;
                }
                tagBeanList = AnchorShowJsonUtil.parseTagList(response);
                setDatasToView();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // A network error shows the failure view rather than a blank tab.
                showLoadingFailureContainer(false, contentLayout);
            }
        });

    }

    private void setDatasToView() {
        // 没有栏目时补一个空栏目，保证至少有一页
        if (tagBeanList != null && tagBeanList.size() > 0) {
            showTabsView();
        } else {
            // A single blank TagBean gives one page, and showTabsView hides the tab bar for a
            // one-entry list.
            tagBeanList = new ArrayList<>();
            tagBeanList.add(new TagBean());
            showTabsView();
        }
    }

    private void showTabsView() {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        // Exactly one tag gives 0 (no tab bar, no top padding); e.g. 3 tags give 1, the tab bar
        // shows and the pager is padded by the column bar height.
        int tabBarFlag = tagBeanList.size() == 1 ? 0 : 1;
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        if (tagBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < tagBeanList.size(); i++) {
            TagBean columnBean = tagBeanList.get(i);
            String nodeId = columnBean.getId();
            Fragment f = null;
            // Tags with an empty id skip the cache lookup, so each load makes a new fragment for
            // them.
            if(!Util.isEmpty(nodeId)){
                f = mFragmentsMap.get(nodeId);
            }
            if (f == null) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                f = new AnchorShowStyle1ListFragment();
                bundle.putString("anchorshow_node_id", nodeId);
                f.setArguments(bundle);
                // Stored under the raw id even when it is empty or null; HashMap accepts a null
                // key.
                mFragmentsMap.put(columnBean.getId(),f);
            }

            fragmentList.add(f);
        }
        // The tag response can arrive after the fragment is detached, and getChildFragmentManager
        // throws IllegalStateException when it is not attached.
        if (!isAdded()) {
            return;
        }
        mPagerView.setViewPagerAdapter(fragmentList, tagBeanList, true, getChildFragmentManager());
        if (tabBarFlag != 0) {
            mPagerView.enableTabBar(true);
            int height = mPagerView.getCompColumnBarBase().getColumnBarHeight();
            mPagerView.getViewPager().setPadding(0, height, 0, 0);
        } else {
            mPagerView.enableTabBar(false);
            mPagerView.getViewPager().setPadding(0, 0, 0, 0);
        }
        // Each load resets the pager to the first tab.
        mPagerView.setCurrentIndex(0);
        showContentView(false, contentLayout);

    }

    private void initListener() {
        actionbarBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goBack();
            }
        });

        actionbarSearch.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToSearch(mContext, sign);
            }
        });
        actionbarHistory.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                AnchorShow1GotoUtil.goToHistory(mContext, sign);
            }
        });
        actionbarUsercenter.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Not logged in opens login; a known anchor with a valid id opens the anchor
                // center; otherwise the user page opens when currentUserId is set, else a toast
                // reports an invalid member id.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goLoginActivity(mContext, sign, "ModAnchorShowStyle1Fragment");
                } else {
                    if (isCurrentAnchor && AnchorShowDataUtil.isAnchorIdValid(currentAnchorId)) {
                        AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, currentAnchorId);
                    } else {
                        if (!TextUtils.isEmpty(currentUserId)) {
                            AnchorShow1GotoUtil.goToUserPage(mContext, sign, currentUserId);
                        } else {
                            ToastUtil.showToast(mContext, "会员ID无效");
                        }
                    }
                }
            }
        });
        anchorshow1_create_live_icon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                AnchorShow1GotoUtil.goToCreate(mContext, sign);
            }
        });

        ivApplyForAnchor.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // The login success callback is empty, so after login the user must tap again;
                    // when logged in, the page named by authenticationPageName is opened.
                    LoginUtil.getInstance(mContext).goLogin(sign, "com.zenbefen.android.factory.AnchorShowStyle1ListFragment", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {

                        }
                    });
                } else {
                    Go2Util.startDetailActivity(mContext, sign, authenticationPageName, null, null);
                }
            }
        });
    }

    @Override
    public void setPresenter(AnchorShowPermissionContract.IPresenter presenter) {
        // The stored presenter is started on each onResume.
        this.presenter = presenter;
    }

    @Override
    public void showPermissionView(String anchorId) {
        // The icon is made visible only when homeShowCreate is set; otherwise its visibility is
        // left unchanged, while hidePermissionView always hides it.
        if (homeShowCreate) {
            Util.setVisibility(anchorshow1_create_live_icon, View.VISIBLE);
        }
        currentAnchorId = anchorId;
        isCurrentAnchor = true;
    }

    @Override
    public void hidePermissionView() {
        Util.setVisibility(anchorshow1_create_live_icon, View.GONE);
        currentAnchorId = null;
        isCurrentAnchor = false;
    }

    @Override
    public void onDataResponse(String anchorId, String userId) {
        // Overwrites the anchor id but leaves isCurrentAnchor as the permission callbacks last set
        // it.
        currentAnchorId = anchorId;
        currentUserId = userId;

    }

    @Override
    public Map<String, String> getApiData() {
        // Exposes this module's API URL map to the presenter.
        return api_data;
    }

    @Override
    public void left2Right() {
        // The base swipe action runs only while the pager is on its first page; on a later page
        // the call returns without it.
        int index = mPagerView.getViewPager().getCurrentItem();
        if (index > 0) {
            return;
        }
        super.left2Right();
    }

    private void showAdView(String adUrl, View view) {
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        // The "zbxhome" tag and the root view are passed to the ad factory with the URL.
        AnchorAdFactory.request(mContext, adUrl, "zbxhome", view);
    }

    private void checkAnchorStatus() {
        // A logged-out user gets the apply button at once, with no request.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "verifyAnchor");
        DataRequestUtil.getInstance(BaseApplication.getInstance())
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                // An is_anchor of 1 hides the button; any other value, including a
                                // missing key read as 0, leads to the apply-status request. A
                                // response with no "data" object changes nothing.
                                int isAnchor = data.optInt("is_anchor");
                                int status = data.optInt("status");
                                if (isAnchor == 1) {
                                    //是主播
                                    Util.setVisibility(ivApplyForAnchor, View.GONE);
                                } else {
                                    checkAndShowApplyForAnchorEntry();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not JSON, like a network error, hides the button.
                            Util.setVisibility(ivApplyForAnchor, View.GONE);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorInfo) {
                        Util.setVisibility(ivApplyForAnchor, View.GONE);
                    }
                });

    }

    private void checkAndShowApplyForAnchorEntry() {
        String url = ConfigureUtils.getUrl(api_data, "check_anchor_apply_status");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                int isAnchor = data.optInt("is_anchor");
                                int status = data.optInt("status");
                                // With is_anchor 1, status 0 or 2 shows the petition icon and
                                // targets the authentication-result page, while status 1 or any
                                // other status hides the button; with is_anchor not 1, the apply
                                // icon shows and targets the authentication-profile page.
                                if (isAnchor == 1) {
                                    //是主播
                                    if (status == 0) {
                                        Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
                                        ivApplyForAnchor.setImageResource(R.drawable.anchorshow1_my_petition_icon);
                                        authenticationPageName = "ModAnchorShow1AuthenticationResult";
                                    } else if (status == 1) {
                                        Util.setVisibility(ivApplyForAnchor, View.GONE);
                                    } else if (status == 2) {
                                        Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
                                        ivApplyForAnchor.setImageResource(R.drawable.anchorshow1_my_petition_icon);
                                        authenticationPageName = "ModAnchorShow1AuthenticationResult";
                                    } else {
                                        Util.setVisibility(ivApplyForAnchor, View.GONE);
                                    }
                                } else {
                                    Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
                                    ivApplyForAnchor.setImageResource(R.drawable.anchorshow1_apply_for_anchor_icon);
                                    authenticationPageName = "ModAnchorShowStyle1AuthenticationProfile";
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error or a network error hides the button and leaves
                            // authenticationPageName as it was.
                            Util.setVisibility(ivApplyForAnchor, View.GONE);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorInfo) {
                        Util.setVisibility(ivApplyForAnchor, View.GONE);
                    }
                });
    }

    private void registerEventBus() {
        // Lets EventUtil deliver EventBean events to onEventMainThread.
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Null events are ignored after the base class has seen them.
        if (event == null) {
            return;
        }
        // Other screens send this action to make the apply button re-check its state.
        if (TextUtils.equals(event.action, "event_refresh_apply_button_status")) {
            checkAnchorStatus();
        }

    }
}
