/*
 * Bundles the user-center actions for one module sign. The constructor reads that module's
 * configuration once. Each go/get method then combines that configuration, the global config_map
 * and Variable.SETTING_USER_TOKEN to decide one of three things: send the user to login, open a
 * configured link, or route through Go2Util to a page built from the sign. Check-in is the only
 * action here that makes a server request; it validates the response with ValidateHelper and
 * reports success through CheckInActionListener. Logout reports through
 * LoginOutExtraActionListener once LoginBaseUtil signals success.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.UserCenterModuleData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * 用户中心的公共操作：版本号/技术支持、签到、推荐给朋友、关于我们、修改资料、绑定手机、退出登录。
 */
public class UserSettingUtil {

    private Context mContext;
    private FinalDb fdb;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Module sign handed to login, share, bind and page routing, so those screens open under the
     * same module.
     */
    private String sign;
    /**
     * Configuration of the module named by sign, looked up once in the constructor; the
     * technical-support, sign-in link, recommend text and about-us lookups read it before any
     * global value.
     */
    private Map<String, String> module_data;

    /**
     * 签到成功后的回调（刷新用户信息和签到按钮）
     */
    public interface CheckInActionListener {
        void checkInAction();
    }

    /**
     * 退出登录后的回调（关闭页面等）
     */
    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sharedPreferenceService, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        this.mSharedPreferenceService = sharedPreferenceService;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
    }

    /**
     * 显示版本号；show 为 false 时隐藏
     */
    public void getVersion(boolean show, TextView versionView) {
        if (versionView == null) {
            return;
        }
        // Hiding uses GONE so the row takes no space, unlike the support text below, which uses
        // INVISIBLE.
        if (!show) {
            Util.setVisibility(versionView, View.GONE);
            return;
        }
        versionView.setText("版本号：" + Util.getVersionName(mContext));
        Util.setVisibility(versionView, View.VISIBLE);
    }

    /**
     * 技术支持文字（main.json baseset/technical_support，模块可用 attrs/technical_support 覆盖）
     */
    public void getTechnicalSupport(TextView supportView) {
        if (supportView == null) {
            return;
        }
        // Two-level lookup: a non-empty module attrs/technical_support wins; otherwise the global
        // baseset/technical_support is the default, and an empty string if neither exists.
        String support = ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.technical_support,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/technical_support", ""));
        if (TextUtils.isEmpty(support)) {
            // INVISIBLE keeps the view's space reserved when there is no text, so the surrounding
            // layout does not shift.
            Util.setVisibility(supportView, View.INVISIBLE);
            return;
        }
        supportView.setText(support);
        Util.setVisibility(supportView, View.VISIBLE);
    }

    /**
     * 签到。未登录先去登录；配置了自定义签到地址（参数或 attrs/signCustomLink）时打开它；
     * isSign 为 1（今天已签到）时只提示；否则请求 userInfo/m_membersign，成功后回调 listener。
     */
    public void goCheckIn(final Integer isSign, String customLink, final CheckInActionListener listener) {
        // An empty token means not logged in. No check-in request is sent from this branch; after
        // a successful login only the listener is called, with no check-in in between.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    if (listener != null) {
                        listener.checkInAction();
                    }
                }
            });
            return;
        }
        // A non-empty customLink argument takes precedence over the module's signCustomLink;
        // either one replaces the built-in check-in request entirely, including the already-signed
        // check.
        String link = TextUtils.isEmpty(customLink)
                ? ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.signCustomLink, "") : customLink;
        if (!TextUtils.isEmpty(link)) {
            Go2Util.goTo(mContext, "", link, "", null);
            return;
        }
        // Any non-zero isSign counts as already signed today; null and 0 fall through to the
        // request.
        if (isSign != null && isSign != 0) {
            CustomToast.showToast(mContext, "今天已经签到过了", 0, 100);
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_membersign");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // 出错时（如今天已签到）提示接口返回的信息
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                // Data that passes validation must still parse to a bean with status "1"; a null
                // bean or any other status shows the generic sign_failure toast and the listener
                // is not called.
                CheckInBean bean = JsonUtil.getCheckInBean(response);
                if (bean != null && "1".equals(bean.getStatus())) {
                    // Shows the credit and lasted values from the bean in the score animation,
                    // follows an optional goTo link from the server, and only then notifies the
                    // listener.
                    ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCredit1(), bean.getLasted(), "", 0, true);
                    if (!TextUtils.isEmpty(bean.getGoTo())) {
                        Go2Util.goTo(mContext, null, bean.getGoTo(), null, null);
                    }
                    if (listener != null) {
                        listener.checkInAction();
                    }
                } else {
                    CustomToast.showToast(mContext, Util.getString(R.string.sign_failure), 0, 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Request-level failures get their message chosen by ValidateHelper: no network, a
                // server error text, or the generic retry message.
                ValidateHelper.showFailureError(mContext, error);
            }
        });
    }

    /**
     * 推荐给朋友：分享应用的下载地址
     */
    public void goRecommendbyShare() {
        // Title is the global app_name; content falls back to that name when the module has no
        // attrs/recommendText; content_url is the global download address, or empty if it is not
        // configured.
        Bundle bundle = new Bundle();
        String appName = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", "");
        bundle.putString("title", appName);
        bundle.putString("content", ConfigureUtils.getMultiValue(module_data, "attrs/recommendText", appName));
        bundle.putString("content_url", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/downloadUrl", ""));
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * 关于我们：配置了 attrs/aboutUsLink 时打开它，否则打开本模块的 About 页
     */
    public void goAboutUs() {
        String link = ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.aboutUsLink, "");
        if (!TextUtils.isEmpty(link)) {
            Go2Util.goTo(mContext, "", link, "", null);
            return;
        }
        // Without a configured link, the page is an internal link joined from this module's sign
        // and "About".
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", null);
    }

    /**
     * 修改资料（旧样式）
     */
    public void goUpdateInfo2(UserBean bean, String type) {
        goUpdateInfo("UpdateUserInfo2", bean, type);
    }

    /**
     * 修改资料（新样式）
     */
    public void goUpdateInfoNew(UserBean bean, String type) {
        goUpdateInfo("UpdateUserInfoNew", bean, type);
    }

    /**
     * Shared by both edit styles; name picks the target page under this module. When not logged
     * in, login opens with a null callback, so the edit page does not open after login. A null
     * type is stored as an empty string, and bean is attached only when present.
     */
    private void goUpdateInfo(String name, UserBean bean, String type) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type == null ? "" : type);
        if (bean != null) {
            bundle.putSerializable("bean", bean);
        }
        Go2Util.goTo(mContext, Go2Util.join(sign, name, null), "", "", bundle);
    }

    /**
     * 绑定手机
     */
    public void goBindPhone(UserBean bean) {
        // No login check here; mobile is put in the bundle only when bean is non-null, otherwise
        // an empty bundle is passed.
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("mobile", bean.getMobile());
        }
        Go2Util.goBindActivity(mContext, sign, bundle);
    }

    /**
     * 退出登录：清除当前用户（LoginBaseUtil.loginOut），然后回调 listener
     */
    public void goLoginOut(final LoginOutExtraActionListener listener) {
        // The listener runs only inside loginOutSuccess, so the page stays open unless
        // LoginBaseUtil reports a successful logout.
        LoginBaseUtil.loginOut(mContext, true, new LoginOutListener() {
            @Override
            public void loginOutSuccess() {
                if (listener != null) {
                    listener.loginOutExtraAction();
                }
            }
        });
    }
}
