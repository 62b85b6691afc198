/*
 * Uses one shared instance that holds the current activity, the login callback and the selected
 * platform entry. getInstance rebinds that instance to the latest caller. bindOfWeixin starts a
 * WeChat authorisation request, and the returned code arrives at getCode, which wraps it in a
 * ThirdBean and calls the first IThirdPlat callback. QQ and Weibo only show an unavailable toast.
 * destory clears the references and releases the shared instance.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

/**
 * 第三方平台登录：微信走微信开放 SDK（未安装或未配置微信时提示不可用），授权码经
 * WXEntryActivity 的 "weixin_entry_action" 事件回到 getCode；QQ、微博的登录 SDK 不在本应用里，点了提示不可用。
 * 拿到平台标识后回调 IThirdPlat，由 LoginPresenter 请求登录接口。
 */
public class ThirdPlatUtil {

    /**
     * The single shared instance, guarded by the class lock in getInstance and destory.
     */
    private static ThirdPlatUtil instance;

    private Activity mActivity;
    private IThirdPlat mCallBack;
    /** 当前点击的平台（userInfo/m_plant 的一项） */
    private UserBean userBean;

    /**
     * getCode here uses the first callback shape; the second carries a session key and nickname.
     */
    public interface IThirdPlat {
        /** 平台授权完成，去登录 */
        void callBack(String type, String openId, UserBean bean, String next, ThirdBean thirdBean);

        /** 小程序类平台授权完成（带 session_key） */
        void callBack(String type, String openId, String session_key, String nickname, ThirdBean thirdBean);
    }

    private ThirdPlatUtil(Activity activity, IThirdPlat callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    /**
     * 每次取都换成新的界面和回调（同一时间只有一个界面在等第三方授权）
     */
    public static ThirdPlatUtil getInstance(Activity activity, IThirdPlat callBack) {
        // An existing instance is rebound rather than rebuilt, so a later caller replaces the
        // earlier activity and callback.
        synchronized (ThirdPlatUtil.class) {
            if (instance == null) {
                instance = new ThirdPlatUtil(activity, callBack);
            } else {
                instance.mActivity = activity;
                instance.mCallBack = callBack;
            }
            return instance;
        }
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * QQ 登录：QQ 的 SDK 不在本应用里
     *
     * @param caller 发起登录的界面
     */
    public void getQQData(Object caller) {
        showUnavailable("QQ");
    }

    /**
     * 微博登录：微博的 SDK 不在本应用里
     */
    public void getSinaData() {
        showUnavailable("微博");
    }

    /**
     * 微信登录：向微信请求授权（snsapi_userinfo），结果由 WXEntryActivity 发回
     */
    public void bindOfWeixin() {
        if (mActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(Variable.WEIXIN_APP_ID)) {
            showUnavailable("微信");
            return;
        }
        // The third argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Variable.WEIXIN_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            CustomToast.showToast(mActivity, "您还未安装微信客户端", 0, 100);
            return;
        }
        // The app id is registered before sendReq so the request is tied to this app.
        api.registerApp(Variable.WEIXIN_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is "login_" plus the current time, so each request carries a different value.
        req.state = "login_" + System.currentTimeMillis();
        // A false return means the request was not handed to WeChat, and the user sees the
        // unavailable toast.
        if (!api.sendReq(req)) {
            showUnavailable("微信");
        }
    }

    /**
     * 微信授权码：交给登录接口（由服务端用授权码换取用户）
     */
    public void getCode(String code) {
        if (TextUtils.isEmpty(code) || mCallBack == null) {
            return;
        }
        // The auth code goes into both openId and access_token; the login request exchanges it for
        // a user.
        ThirdBean thirdBean = new ThirdBean();
        thirdBean.setType("weixin");
        thirdBean.setAccess_token(code);
        // userBean is null if setUserBean was not called; next is always null here.
        mCallBack.callBack("weixin", code, userBean, null, thirdBean);
    }

    /**
     * QQ、微博 SDK 的授权结果从 onActivityResult 回来；本应用没有这两个 SDK，不会有它们的结果
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        // Only logs the codes; no result is processed.
        LogUtil.d("ThirdPlatUtil", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void destory() {
        synchronized (ThirdPlatUtil.class) {
            // Because getInstance reuses one object, this normally matches, and the next
            // getInstance builds a fresh instance.
            if (instance == this) {
                instance = null;
            }
            mActivity = null;
            mCallBack = null;
            userBean = null;
        }
    }

    private void showUnavailable(String plat) {
        // Toasts only while an activity is bound, so nothing shows after destory.
        if (mActivity != null) {
            CustomToast.showToast(mActivity, plat + "登录暂不可用", 0, 100);
        }
    }
}
