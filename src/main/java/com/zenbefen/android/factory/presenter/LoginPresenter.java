/*
 * Logs a user in through the userInfo/m_login API. goLogin picks the path: an empty openId means
 * account-and-password login through goAccountLogin, otherwise a third-party login with the
 * platform's fields. Both paths build a parameter map and hand it to request, which shows
 * progress, posts the map and reads the first user from the reply. On success it hands the user to
 * MemberManager, remembers the account name if there is one, posts the success event, calls the
 * view and then opens the next link. The view, request helper and context come in through the
 * constructor and are used on every call.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录：帐号密码登录（openId 为空，type 位置是帐号，platBean 带密码），或第三方平台授权后
 * 用平台的 openId 和资料登录，都请求 userInfo/m_login；
 * 成功时保存为当前用户、发出登录成功事件并回调界面，失败时提示接口返回的信息。
 */
public class LoginPresenter {

    private final ILoginView mView;
    private final FinalDb fdb;
    private final DataRequestUtil mDataRequestUtil;
    private final Context mContext;

    public LoginPresenter(ILoginView view, FinalDb fdb, DataRequestUtil dataRequestUtil, Context context) {
        this.mView = view;
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
        this.mContext = context;
    }

    /**
     * @param type      平台标识：weixin, qq, sina；帐号密码登录时为帐号
     * @param openId    平台的用户标识；帐号密码登录时为空
     * @param platBean  平台列表（userInfo/m_plant）里的这一项，可为空；帐号密码登录时带密码
     * @param next      登录后要打开的内链，可为空
     * @param thirdBean 平台返回的用户资料，可为空
     */
    public void goLogin(final String type, String openId, UserBean platBean, final String next, ThirdBean thirdBean) {
        // With no openId, the call needs a non-empty account in type and a password in platBean.
        // Otherwise it posts a "no openId" failure and sends nothing.
        if (TextUtils.isEmpty(openId)) {
            if (!TextUtils.isEmpty(type) && platBean != null && !TextUtils.isEmpty(platBean.getPassword())) {
                goAccountLogin(type, platBean.getPassword(), next);
            } else {
                LoginUtil.getInstance(mContext).post(new LoginEvent("no openId", LoginEvent.LOGIN_STATE.LOGIN_FAIL));
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("platform_id", openId);
        // type_name is the platform entry's display name, sent only when it is non-empty.
        if (platBean != null && !TextUtils.isEmpty(platBean.getNick_name())) {
            params.put("type_name", platBean.getNick_name());
        }
        if (thirdBean != null) {
            // When thirdBean is given, nick_name and avatar_url are always sent, with an empty
            // string standing in for null. unionid is sent only when it is non-empty.
            params.put("nick_name", thirdBean.getNick_name() == null ? "" : thirdBean.getNick_name());
            params.put("avatar_url", thirdBean.getAvatar_url() == null ? "" : thirdBean.getAvatar_url());
            if (!TextUtils.isEmpty(thirdBean.getUnionid())) {
                params.put("unionid", thirdBean.getUnionid());
            }
        }
        // The push client id goes along only once it is known. An empty value leaves the key out.
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        // memberName is null here, so a third-party login never overwrites the remembered account
        // name.
        request(params, type, next, null);
    }

    /**
     * 帐号密码登录（普通帐号或手机号）；成功后记下帐号，下次登录页预先填上
     */
    private void goAccountLogin(String name, String password, String next) {
        Map<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("password", password);
        // The fixed type "m2o" is also passed to request as the login type, so a reply without a
        // type saves the user with type "m2o".
        params.put("type", "m2o");
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        // The account name is passed on so that a successful login stores it under
        // "last_login_name".
        request(params, "m2o", next, name);
    }

    /**
     * The parameters, the password among them, go in the POST body, not in the URL.
     */
    private void request(Map<String, String> params, final String type, final String next, final String memberName) {
        // The URL comes from the app-wide api_map and not from any module's configuration.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
        // The progress shown here is hidden as the first step of both callbacks, so it closes
        // whichever way the request ends.
        mView.showLoginProgress();
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mView.hideLoginProgress();
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    // A reply that fails validation becomes a failure event carrying the server's
                    // error text, and nothing is saved.
                    LoginUtil.getInstance(mContext).post(new LoginEvent(ValidateHelper.getErrorText(response), LoginEvent.LOGIN_STATE.LOGIN_FAIL));
                    return;
                }
                ArrayList<UserBean> list = JsonUtil.getSettingList(response);
                // Only the first user in the reply is used. An empty list, or a user without an
                // access token, ends as a "no user" failure.
                UserBean bean = list.size() > 0 ? list.get(0) : null;
                if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
                    LoginUtil.getInstance(mContext).post(new LoginEvent("no user", LoginEvent.LOGIN_STATE.LOGIN_FAIL));
                    return;
                }
                // The server's own type wins. If it is empty, the login type fills in, for example
                // "weixin" for a WeChat login.
                if (TextUtils.isEmpty(bean.getType())) {
                    bean.setType(type);
                }
                // The user is handed to MemberManager before the success event and the view
                // callback, so both run after it.
                MemberManager.onUserLogin(mContext, bean);
                if (!TextUtils.isEmpty(memberName)) {
                    SharedPreferenceService.getInstance(mContext).put("last_login_name", memberName);
                }
                // The success event carries the login type, not the user, as its message.
                LoginUtil.getInstance(mContext).post(new LoginEvent(type, LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                mView.loginSuccessToView(bean);
                if (!TextUtils.isEmpty(next)) {
                    // The follow-up link opens only after the view has been told of the login.
                    com.zenbefen.android.factory.util.Go2Util.goTo(mContext, "", next, "", null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure does three things: it hides progress, shows the error, and
                // posts the same text as a failure event.
                mView.hideLoginProgress();
                ValidateHelper.showFailureError(mContext, error);
                LoginUtil.getInstance(mContext).post(new LoginEvent(error, LoginEvent.LOGIN_STATE.LOGIN_FAIL));
            }
        }, new HashMap<String, Object>(params));
    }
}
