/*
 * Extends the retrieve-password screen for registration and phone quick login, reusing its layout,
 * send-code button and input checks. onCreate reads the mode from the extras. needCode and onNext
 * override the parent's hooks, so quick login signs in directly while registration goes on to set
 * a password.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册（登录页的"注册"菜单）：手机号（is_register_verifycode 时还要验证码）之后到
 * MobileSetPasswordActivity 设置密码并注册（flag 为 false）。
 * opration_type 为 3 时是手机快捷登录（登录页的"手机快捷登录"）：手机号和验证码直接登录（userInfo/m_login）。
 */
public class RegisterStyle1Activity extends RetrievePasswordStyle1Activity {
    /** 手机快捷登录 */
    private static final int QUICK_LOGIN = 3;

    private boolean quickLogin;
    private boolean is_register_verifycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // opration_type 3 means quick login; any other value, or none, means registration.
        quickLogin = bundle.getInt("opration_type", 0) == QUICK_LOGIN;
        is_register_verifycode = bundle.getBoolean("is_register_verifycode", false);
        actionBar.setTitle(getString(quickLogin ? R.string.login_mobile_quick : R.string.user_register));
        // The code row is hidden exactly when needCode is false, matching the parent's check,
        // which then lets an empty code through.
        if (!needCode()) {
            findViewById(R.id.mobile_code_code_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean needCode() {
        // Quick login always needs a code; registration needs one only when is_register_verifycode
        // is set.
        return quickLogin || is_register_verifycode;
    }

    @Override
    protected void onNext(String tel, String code) {
        if (quickLogin) {
            loginWithCode(tel, code);
        } else {
            goSetPassword(tel, code, false);
        }
    }

    private void loginWithCode(final String tel, String code) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("member_name", tel);
        map.put("mobile_verifycode", code);
        map.put("type", "shouji");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.m_login, map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    // The first parsed user is taken as the logged-in account.
                    UserBean bean = JsonUtil.getSettingList(response).get(0);
                    MemberManager.onUserLogin(mContext, bean);
                    // The phone number is kept under last_login_name.
                    mSharedPreferenceService.put("last_login_name", tel);
                    LoginUtil.getInstance(mContext).post(new LoginEvent("shouji", LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    // The parent's onCreate added this screen to the login activity list, so it is
                    // among the entries cleared here.
                    LoginConstant.clearLoginActivities();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mContext, error);
            }
        });
    }
}
