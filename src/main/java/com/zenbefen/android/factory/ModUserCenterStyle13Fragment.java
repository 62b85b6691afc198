/*
 * Builds a user-center screen. It has a header that switches between a profile view and a row of
 * third-party login buttons, and a menu list of configurable entries above a version and support
 * footer. After inflating, the views are bound first, then styled, then given listeners. The menu
 * list is drawn from the cached "userInfo/rmenu" response and then redrawn from the network, with
 * the cached list kept in dataFromDB as the fallback. When logged out, the "userInfo/m_plant" list
 * is loaded the same way: cache first, then network. That list creates platUtil, which the login
 * buttons, the event handler and onActivityResult all use. As an ILoginView, the fragment also
 * shows login progress and, after login, may send the user to bind a mobile number.
 */
package com.zenbefen.android.factory;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.UserCenterModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle13.R;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.UserCenterGo2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModUserCenterStyle13Fragment extends ModUserCenterBaseFragement implements ILoginView{
    private static final String TAG = "ModUserCenterStyle13Fragment";
    private ImageView usercenter13_tl_iv_back;
    private TextView usercenter13_tl_tv_state;
    private RelativeLayout usercenter13_tl_rl_login_layout;
    private CircleImageView usercenter13_tl_civ_head;
    private TextView usercenter13_tl_tv_username;
    private TextView usercenter13_tl_tv_coins;
    private TextView usercenter13_tl_tv_sign;
    private LinearLayout usercenter13_tl_ll_third_layout;
    private LinearLayout usercenter13_ml_ll_item;
    private LinearLayout setting_version_support_layout;
    private TextView setting_support_name;
    private TextView setting_version_name;
    private String technical_support;
    /**
     * Created only in showLoginProgress when null and cleared in hideLoginProgress, so at most one
     * progress dialog is held at a time.
     */
    private ProgressDialog mDialog;
    private LoginPresenter loginPresenter;
    private int firstTitleColor;
    private int firstNavbarBackground;
    /**
     * Stays null until intiThirdPlat gets a non-empty list; the login buttons that call it are
     * only created after it is assigned.
     */
    private ThirdPlatUtil platUtil;
    /**
     * Stays null until setUserData parses a non-empty check-in flag; it is passed as is to
     * goCheckIn.
     */
    private Integer isSign;
    private int buttonColor;
    /**
     * The menu parsed from the local cache, reused when the network reply is invalid or fails; it
     * stays null when nothing was cached.
     */
    private List<ModuleBean> dataFromDB;


    @Override
    void initViews(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params come from whatever container the
        // base class places it in.
        mContentView = inflater.inflate(R.layout.usercenter13_mine_layout, null);
        // Reserves the bottom menu height as padding, except when isMoreModule(sign) is true,
        // where the padding is zero.
        mContentView.setPadding(0, 0, 0, Util.toDip(ConfigureUtils.isMoreModule(sign) ? 0 : ModuleData.getMenuHeight()));
        mContentView.setBackgroundColor(ModuleData.getListBgColor(module_data));
        assignViews(mContentView);
        // assignViews must run before initView and setListeners, because both dereference the
        // bound fields; the menu is loaded last, once the item container exists.
        initView();
        setListeners();
        getMenuFrameWebContentDataFromDB();
    }

    private void assignViews(View mContentView) {
        usercenter13_tl_iv_back = (ImageView) mContentView.findViewById(R.id.usercenter13_tl_iv_back);
        usercenter13_tl_tv_state = (TextView) mContentView.findViewById(R.id.usercenter13_tl_tv_state);
        usercenter13_tl_rl_login_layout = (RelativeLayout) mContentView.findViewById(R.id.usercenter13_tl_rl_login_layout);
        usercenter13_tl_civ_head = (CircleImageView) mContentView.findViewById(R.id.usercenter13_tl_civ_head);
        usercenter13_tl_tv_username = (TextView) mContentView.findViewById(R.id.usercenter13_tl_tv_username);
        usercenter13_tl_tv_coins = (TextView) mContentView.findViewById(R.id.usercenter13_tl_tv_coins);
        usercenter13_tl_tv_sign = (TextView) mContentView.findViewById(R.id.usercenter13_tl_tv_sign);
        usercenter13_tl_ll_third_layout = (LinearLayout) mContentView.findViewById(R.id.usercenter13_tl_ll_third_layout);
        usercenter13_ml_ll_item = (LinearLayout) mContentView.findViewById(R.id.usercenter13_ml_ll_item);
        setting_version_support_layout = (LinearLayout) mContentView.findViewById(R.id.setting_version_support_layout);
        setting_version_name = (TextView) mContentView.findViewById(R.id.setting_version_name);
        setting_support_name = (TextView) mContentView.findViewById(R.id.setting_support_name);
    }

    @Override
    protected void initView() {
        super.initView();
        // The back arrow appears only when isMoreModule(sign) is true; otherwise it is GONE and
        // gets no listener.
        if (!ConfigureUtils.isMoreModule(sign)){
            Util.setVisibility(usercenter13_tl_iv_back, View.GONE);
        }else{
            Util.setVisibility(usercenter13_tl_iv_back, View.VISIBLE);
            usercenter13_tl_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
        }
        // Registers this view with LoginUtil; onDestroy unregisters it, so the two calls must stay
        // paired.
        LoginUtil.getInstance(mContext).register(this);
        // The presenter gets this fragment as its view, so its results come back through
        // showLoginProgress, hideLoginProgress and loginSuccessToView.
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);
        firstTitleColor = UserCenterModuleData.getFirstNavBarTitleColor(module_data);
        firstNavbarBackground = UserCenterModuleData.getFirstNavBarColor(module_data);
        usercenter13_tl_tv_state.setTextColor(firstTitleColor);
        usercenter13_tl_tv_username.setTextColor(firstTitleColor);
        usercenter13_tl_tv_coins.setTextColor(firstTitleColor);
        usercenter13_tl_tv_sign.setTextColor(firstTitleColor);
        // Builds the check-in button's shape from the nav-bar background and title colours, with
        // sizes of 8 and 2 converted by Util.toDip, so it matches the header text.
        usercenter13_tl_tv_sign.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(Util.toDip(8.0F), firstNavbarBackground, Util.toDip(2.0F), firstTitleColor));
        technical_support = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/technical_support", "");
        // The footer stays hidden until showWebOrDefaultLayout makes it visible, once menu data
        // has been handled.
        Util.setVisibility(setting_version_support_layout, View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) setting_version_support_layout.getLayoutParams();
        if (layoutParams != null) {
            // The bottom margin is 10 plus menuHight, passed through Util.toDip, so the footer
            // clears the bottom menu area.
            layoutParams.setMargins(0, 0, 0, Util.toDip(10 + menuHight));
            setting_version_support_layout.setLayoutParams(layoutParams);
        }
        settingUtil.getVersion(show_Version, setting_version_name);
        // INVISIBLE rather than GONE keeps the support label's space, so the version text does not
        // shift when no support text is configured.
        if (TextUtils.isEmpty(technical_support)) {
            Util.setVisibility(setting_support_name, View.INVISIBLE);
        } else {
            settingUtil.getTechnicalSupport(setting_support_name);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        usercenter13_tl_rl_login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "");
                // dataBean is whatever setUserData last stored; it may be null if user data has
                // not been set yet.
                bundle.putSerializable("bean", dataBean);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle13UpdateInfo", null), "", "", bundle);
            }
        });
        usercenter13_tl_tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingUtil.goCheckIn(isSign, null, new UserSettingUtil.CheckInActionListener() {
                    @Override
                    public void checkInAction() {
                        // Re-runs onResume after a check-in so the header state refreshes.
                        onResume();
                    }
                });
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The layout draws its own header, so the shared action bar is both flagged hidden and set
        // GONE.
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    void setOnResume() {
        // A non-empty token counts as logged in: the profile block shows and the third-party row
        // hides; logged out, the reverse, plus a fetch of the platform list.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(usercenter13_tl_rl_login_layout, View.VISIBLE);
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
            usercenter13_tl_tv_state.setText("个人中心");
        } else {
            Util.setVisibility(usercenter13_tl_rl_login_layout, View.GONE);
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.VISIBLE);
            usercenter13_tl_tv_state.setText("未登录");
            getPlatData();
        }
    }

    @Override
    void setUserData(UserBean dataBean) {
        this.dataBean = dataBean;
        // An empty nickname leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(dataBean.getNick_name())) {
            usercenter13_tl_tv_username.setText("" + dataBean.getNick_name());
        }
        // Copies the mobile number into the global Variable so other screens can read it.
        Variable.SETTING_USER_MOBILE = dataBean.getMobile();
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, dataBean.getAvatar(), usercenter13_tl_civ_head, R.drawable.user_default_icon, Util.toDip(108.0F), Util.toDip(108.0F));
        // When the flag is empty, both isSign and the button label are left unchanged.
        if (!TextUtils.isEmpty(dataBean.getIsSign())) {
            try {
                // A non-numeric flag falls back to 0. For example, "abc" shows "签到", while "1" or
                // any other non-zero number shows "已签到".
                isSign = Integer.valueOf(dataBean.getIsSign());
            } catch (Exception e) {
                isSign = 0;
            }
            if (isSign == 0) {
                usercenter13_tl_tv_sign.setText("签到");
            } else {
                usercenter13_tl_tv_sign.setText("已签到");
            }
        }
        // The points label comes from config with a default of "积分". With credit1 "25" the text is
        // "积分 25"; with an empty credit1 it is "积分 0".
        String attrs = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/integral_type", "积分");
        if (!TextUtils.isEmpty(dataBean.getCredit1())) {
            usercenter13_tl_tv_coins.setText(attrs+" "+dataBean.getCredit1());
        }else{
            usercenter13_tl_tv_coins.setText(attrs+" "+"0");
        }


    }

    /**
     * Shows the cached menu at once when there is one, then always asks the network, so the list
     * may be drawn twice.
     */
    private void getMenuFrameWebContentDataFromDB() {
        Map<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        params.put("debug", Util.getDebug());
        // This URL is the cache key; the network method builds the same parameters, so its
        // Util.save writes under the key read here.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", params);
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null && !TextUtils.isEmpty((dbListBean.getData()))) {
            String data = dbListBean.getData();
            dataFromDB = JsonUtil.parseModule(data);
            showWebOrDefaultLayout(dataFromDB);
        }
        getMenuFrameWebContentDataFromNet();
    }

    private void getMenuFrameWebContentDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        params.put("debug", Util.getDebug());
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // Valid data is cached and drawn; invalid data falls back to the earlier cached
                // list, which may be null.
                if (ValidateHelper.isHogeValidData(mContext, data, false)) {
                    Util.save(fdb, DBListBean.class, data, url);
                    List<ModuleBean> moduleList = JsonUtil.parseModule(data);
                    showWebOrDefaultLayout(moduleList);
                } else {
                    showWebOrDefaultLayout(dataFromDB);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                showWebOrDefaultLayout(dataFromDB);
            }
        });
    }

    private void showWebOrDefaultLayout(List<ModuleBean> datas) {
        // A null or empty list hides the menu container; either way the footer becomes visible
        // here.
        if (datas != null && datas.size() != 0) {
            adapterMenuFrameWebContent(datas);
        } else {
            Util.setVisibility(usercenter13_ml_ll_item, View.GONE);
        }
        Util.setVisibility(setting_version_support_layout, View.VISIBLE);
    }

    private void adapterMenuFrameWebContent(List<ModuleBean> datas) {
        List<ModuleBean> datasTemp = new ArrayList<>();
        for (ModuleBean bean : datas) {
            // Only entries whose status is exactly "1" are kept. For example, statuses "1","0","1"
            // give two rows; if none match, the container is hidden.
            if (TextUtils.equals(bean.getStatus(), "1")) {
                datasTemp.add(bean);//未关闭才显示
            }
        }
        if (datasTemp.size() > 0) {
            setMenuFrameWebContentData(datasTemp);
        } else {
            Util.setVisibility(usercenter13_ml_ll_item, View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void setMenuFrameWebContentData(List<ModuleBean> bean) {
        Util.setVisibility(usercenter13_ml_ll_item, View.VISIBLE);
        // Clearing first matters because this runs once for the cached data and again for the
        // network data; without it the rows would be duplicated.
        usercenter13_ml_ll_item.removeAllViews();
        for (int x = 0; x < bean.size(); x++) {
            final ModuleBean moduleBean = bean.get(x);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter13_mine_item_layout, null);
            ImageView img = (ImageView) view.findViewById(R.id.usercenter13_mil_iv_label);
            TextView name = (TextView) view.findViewById(R.id.usercenter13_mil_tv_label);
            name.setText(moduleBean.getName());
            View line1 = view.findViewById(R.id.usercenter13_mil_line1);
            View line2 = view.findViewById(R.id.usercenter13_mil_line2);
            // The last row gets no separator. Any other row shows line1 when is_space is "0", and
            // line2 for any other value, including null.
            if (bean.size() - 1 == x) {
                Util.setVisibility(line2, View.GONE);
                Util.setVisibility(line1, View.GONE);
            } else {
                if (TextUtils.equals("0", moduleBean.getIs_space())) {
                    Util.setVisibility(line2, View.GONE);
                    Util.setVisibility(line1, View.VISIBLE);
                } else {
                    Util.setVisibility(line1, View.GONE);
                    Util.setVisibility(line2, View.VISIBLE);
                }
            }

            ImageLoaderUtil.loadingImg(mContext, moduleBean.getIcon(), img, Util.toDip(17.0F), Util.toDip(17.0F));
            usercenter13_ml_ll_item.addView(view);
            view.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    //模块分发
                    if (TextUtils.equals("tuijian", moduleBean.getModule_id())) {
                        settingUtil.goRecommendbyShare();
                    } else if (TextUtils.equals("about", moduleBean.getModule_id())) {
                        settingUtil.goAboutUs();
                    } else if(TextUtils.equals("setting", moduleBean.getModule_id())){
                        Go2Util.startDetailActivity(mContext,sign,"SettingForCZ",null,null);
                    }else {
                        //内置浏览器
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        UserCenterGo2Util.goBuiltInLink(mContext, Go2Util.join(moduleBean.getModule_id(), "", null), moduleBean.getUrl(), bundle);
                    }
                }
            });
        }
    }

    private void intiThirdPlat(ArrayList<UserBean> list) {
        // Old buttons are removed first because getPlatData can render from the cache and then
        // again from the network.
        usercenter13_tl_ll_third_layout.removeAllViews();
        // An empty list returns before platUtil is created, so it stays null when no platforms are
        // offered.
        if (list.size() == 0) {
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
            return;
        }
        platUtil = ThirdPlatUtil.getInstance(getActivity(),new ThirdPlatUtil.IThirdPlat() {
            @Override
            public void callBack(String type, String openId, UserBean bean,String next, ThirdBean thirdBean) {
                // Results from a third-party sign-in go to the presenter's goLogin; the second
                // callback overload does nothing here.
                loginPresenter.goLogin(type, openId,  bean, next, thirdBean);
            }

            @Override
            public void callBack(String type, String openId, String session_key, String nickname,ThirdBean thirdBean) {

            }
        });
        int leftWidth = Util.toDip(90.0F)+Util.toDip(90.0F);
        int rightWidth = 0;
        //每个按钮的宽度
        int imageWidth = (Variable.WIDTH - leftWidth - rightWidth) / 4;
        int realSize = 0;
        for (int i = 0; i < list.size(); i++) {
            final UserBean bean = list.get(i);
            ImageView image = new ImageView(mContext);
            // isAdded stays false for unknown marks, so those entries add no view and do not count
            // toward realSize.
            boolean isAdded = false;
            if (TextUtils.equals("shouji", list.get(i).getMark())) {
                ThemeUtil.setImageResource(image, R.drawable.usercenter13_icon_mobile_login);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    }
                });
                isAdded = true;
            }

            if (TextUtils.equals("qq", list.get(i).getMark())) {
                ThemeUtil.setImageResource(image, R.drawable.usercenter13_icon_qq);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOfQQ(bean);
                    }
                });
                isAdded = true;
            }


            if (TextUtils.equals("weixin", list.get(i).getMark())) {

                ThemeUtil.setImageResource(image, R.drawable.usercenter13_icon_wx);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOfWeixin(bean);
                    }
                });
                isAdded = true;
            }

            if (TextUtils.equals("sina", list.get(i).getMark())) {
                ThemeUtil.setImageResource(image, R.drawable.usercenter13_icon_wb);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOfSina(bean);
                    }
                });
                isAdded = true;
            }

            if (isAdded) {

                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imageWidth,imageWidth);
                // Every button except the first gets a left gap of 30 converted by Util.toDip.
                if (realSize != 0){
                    layoutParams.leftMargin=Util.toDip(30.0F);
                }
                usercenter13_tl_ll_third_layout.addView(image, layoutParams );
                ++realSize;
            }
        }
        if (realSize > 0) {
            // The container is sized to fit the buttons exactly. For example, 3 buttons of 135
            // with a gap of 90 give 3*135 + 90*2 = 585, and the height is one button.
            usercenter13_tl_ll_third_layout.getLayoutParams().width = imageWidth * realSize+Util.toDip(30.0F)*(realSize-1);
            usercenter13_tl_ll_third_layout.getLayoutParams().height = imageWidth;

            usercenter13_tl_ll_third_layout.requestLayout();
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.VISIBLE);
        }
    }

    public void getPlatData() {
        // Renders from the cache first, then the network; on a network error the cached data is
        // rendered again when it exists.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant");

        final DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (listBean != null) {
            parisePlatData(listBean.getData());
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    parisePlatData(response);
                } else {
                    // An invalid reply hides the third-party row even if cached buttons were
                    // already shown.
                    Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // The load-failure toast appears only when there is no connection; other errors
                // just fall back to the cache.
                if (!Util.isConnected()) {
                    showToast(mContext.getString(com.zenbefen.android.factory.comploginbase.R.string.load_failure), 100);
                }
                if (listBean != null) {
                    parisePlatData(listBean.getData());
                }
            }
        });
    }

    /**
     * Keeps only the four marks that intiThirdPlat knows how to draw. A null parse result hides
     * the row, and a parsing exception is printed and leaves the row as it was.
     */
    private void parisePlatData(String response) {
        try {
            ArrayList<UserBean> beanlist = JsonUtil.getSettingList(response);
            if (beanlist != null) {
                ArrayList<UserBean> list = new ArrayList<>();

                int size = beanlist.size();
                for (int i = 0; i < size; i++) {
                    String mark = beanlist.get(i).getMark();
                    if ("shouji".equals(mark) || "sina".equals(mark) || "qq".equals(mark) || "weixin".equals(mark)) {
                        list.add(beanlist.get(i));
                    }
                }
                intiThirdPlat(list);
            } else {
                Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //qq登录
    public void loginOfQQ(UserBean userBean) {
        // The chosen platform's bean is handed to platUtil before the QQ request starts; this
        // fragment is passed as the caller.
        platUtil.setUserBean(userBean);
        platUtil.getQQData(this);

    }

    //微信登录
    public void loginOfWeixin(UserBean userBean) {
        // Same order as the QQ flow: set the bean first, then start the WeChat bind.
        platUtil.setUserBean(userBean);
        platUtil.bindOfWeixin();
    }

    //微博账号登录
    public void loginOfSina(UserBean userBean) {
        // Same order as the QQ flow: set the bean first, then fetch the Weibo data.
        platUtil.setUserBean(userBean);
        platUtil.getSinaData();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean bean) {
        if (EventUtil.isEvent(bean, "weixin", "weixin_entry_action")) {//微信登录的时候用到的
            // For the weixin entry event, the event object is the authorization code string, which
            // is handed to platUtil.
            String code = (String) bean.object;
            platUtil.getCode(code);
        }
        if (bean != null && TextUtils.equals(bean.action, "WEIBO_LOGIN_ACTION")) {
            if (platUtil != null) {
                // The Weibo event carries a Bundle holding requestCode, resultCode and intent;
                // they are unpacked and forwarded the same way onActivityResult forwards them.
                Bundle b = (Bundle) (bean.object);
                int requestCode = (Integer) b.get("requestCode");
                int resultCode = (Integer) b.get("resultCode");
                Intent intent = b.getParcelable("intent");
                platUtil.onActivityResultAction(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded only once platUtil exists, that is, after the platform list has
        // created it.
        if (platUtil != null) {
            platUtil.onActivityResultAction(requestCode, resultCode, intent);
        }
    }


    @Override
    public void showLoginProgress() {
        // Posts to the UI thread so the dialog is created there whatever thread the presenter
        // calls from; the null check stops a second dialog from stacking.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = MMProgress.showProgressDlg(mContext, null, getString(com.zenbefen.android.factory.comploginbase.R.string.logining), false, true, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void hideLoginProgress() {
        // dismiss, then cancel, then null, so the next showLoginProgress builds a fresh dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void loginSuccessToView(UserBean userBean) {
        // The bind prompt is considered only with a token, no bound mobile, the goBindAfterLogin
        // preference still true (default true), and IS_FORCE_MOBILE_BIND non-null, non-empty and
        // not "0".
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE
                && mSharedPreferenceService.get("goBindAfterLogin", true)
                && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                && (Variable.IS_FORCE_MOBILE_BIND != null && !Variable.IS_FORCE_MOBILE_BIND.equals(""))) { // 根据后台的逻辑来操作
            // "1" opens the bind screen directly; any other qualifying value, such as "2" or "3",
            // shows the choice dialog instead.
            if (TextUtils.equals("1", Variable.IS_FORCE_MOBILE_BIND)) {
                Go2Util.goBindActivity(mContext, "user", null, true);
                onResume();
            } else {
                showBindChoice();
            }
        } else {
            onResume();
        }
        // Reports a statistics event by login type; types other than the four known ones send
        // nothing.
        if (TextUtils.equals("sina", userBean.getType())) {
            ThirdStatisticsUtil.onNormalAction(mContext,"登录","","","","微博登陆");
        } else if (TextUtils.equals("shouji", userBean.getType())) {//手机登录成功
            ThirdStatisticsUtil.onNormalAction(mContext,"登录","","","","手机号登录");
        } else if (TextUtils.equals("qq", userBean.getType())) {
            ThirdStatisticsUtil.onNormalAction(mContext,"登录","","","","QQ号登录");
        } else if (TextUtils.equals("weixin", userBean.getType())) {
            ThirdStatisticsUtil.onNormalAction(mContext,"登录","","","","微信号登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the LoginUtil registration made in initView and releases platUtil if it was
        // created.
        LoginUtil.getInstance(mContext).unregister(this);
        if (platUtil!=null){
            platUtil.destory();
        }
    }

    protected void showBindChoice() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getString(com.zenbefen.android.factory.comploginbase.R.string.user_bind_phonenum_ornot));
        dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_goto_bind), 13,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Go2Util.goBindActivity(mContext, "user");
                        // Every button in this dialog ends with onResume so the header reflects
                        // the new login state.
                        onResume();
                    }
                });
        dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_bind_later), 13,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onResume();
                    }
                });
        // Only for value "3", an extra button turns goBindAfterLogin off, so the check in
        // loginSuccessToView fails on later logins and the prompt stops.
        if (TextUtils.equals("3", Variable.IS_FORCE_MOBILE_BIND)) {
            dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_nomore_remind), 13,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSharedPreferenceService.put("goBindAfterLogin", false);
                            onResume();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * These ILoginView callbacks are left empty; this screen does nothing on them.
     */
    @Override
    public void hideRequestLayout() {

    }

    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> userConfigBeans) {

    }

    @Override
    public void initLoginPlat(String lastLoginType) {

    }
}
