/*
 * Final step of mobile sign-up, password reset and phone binding: the user enters a password
 * twice, and one of three requests is sent. The tel and code arguments are the phone number and
 * verification code from earlier screens. flag and isToBind choose the path: binding, resetting
 * (then logging in), or registering. The activity adds itself to the login activity lists so that
 * a success can close the whole login flow at once. A progress dialog is shown before any request
 * starts, and each response handler closes it through dismissDialog.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MobileSetPasswordActivity extends BaseSimpleActivity {
    private EditText mPwdEt;
    private EditText mRePwdEt;
    private Button mLoginBtn;
    private ProgressDialog mDialog;
    private TextView mText;
    private String tel = "";
    private String code = "";
    /**
     * True for the reset and bind paths, false for registration; also hides the hint text.
     */
    private boolean flag = false;
    /**
     * Only read when flag is true; chooses binding over password reset.
     */
    private boolean isToBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_set_pwd);
        actionBar.setTitle("设置密码");
        // Registered in both lists so clearLoginActivities and clearMobileLoginActivities can
        // close this screen along with the rest of the flow.
        LoginConstant.login_activities.add(this);
        LoginConstant.mobile_activities.add(this);
        tel = bundle.getString("tel");
        code = bundle.getString("code");
        flag = bundle.getBoolean("flag", false);
        isToBind = bundle.getBoolean("isToBind", false);
        initView();
    }

    private void initView() {
        mPwdEt = (EditText) findViewById(R.id.set_pwd_et);
        mRePwdEt = (EditText) findViewById(R.id.set_pwd_again_et);
        mLoginBtn = (Button) findViewById(R.id.set_pwd_login_btn);
        mLoginBtn.setBackgroundColor(ConfigureUtils.getMultiColor(
                ConfigureUtils.template_map, "colorScheme/main", "#ffffff"));
        mText = (TextView) findViewById(R.id.set_pwd_text);
        if (flag) {
            mText.setVisibility(View.GONE);
        } else {
            mText.setVisibility(View.VISIBLE);
        }
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(mLoginBtn);
                String pwd = mPwdEt.getText().toString().trim();
                String repwd = mRePwdEt.getText().toString().trim();
                // Checks run in order: connectivity, then empty fields, then mismatch; a mismatch
                // clears both fields so the user retypes both.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection),
                            100);
                } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
                    showToast(R.string.pwd_empty, 0);
                } else if (!pwd.equals(repwd)) {
                    showToast(R.string.pwd_again, 100);
                    mPwdEt.setText("");
                    mRePwdEt.setText("");
                } else {
                    // The dialog is created here, before the chosen action, so each action's
                    // handler can close it through dismissDialog.
                    mDialog = MMProgress.showProgressDlg(mContext, null,
                            R.string.logining, false, true, null);
                    if (flag) {
                        if (isToBind) {
                            onBindMobileAction(pwd);
                        } else {
                            onResetAction(pwd);
                        }
                    } else {
                        onRegistAction(pwd);
                    }
                }
            }
        });
    }

    /**
     * Binds the verified phone to the current user's token; the phone number serves as both
     * platform id and nick name, and type "shouji" with its encoded display name marks a phone
     * account.
     */
    private void onBindMobileAction(final String pwd) {
        // Only creates its own dialog when none exists, as when called without the click handler.
        if (mDialog == null) {
            mDialog = MMProgress.showProgressDlg(mContext, null,
                    R.string.user_pwd_setting, false, true, null);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("mobile_verifycode", code);
        map.put("platform_id", tel);
        map.put("nick_name", tel);
        map.put("password", pwd);
        map.put("type", "shouji");
        try {
            map.put("type_name", Util.enCodeUtf8("手机"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                "userInfo/m_bind", map);

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                dismissDialog();
                // On success the login screens are closed, and a success event is posted only if a
                // login caller waits for one.
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    showToast("设置成功", 102);
                    LoginConstant.clearLoginActivities();
                    LoginConstant.clearMobileLoginActivities();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    if (LoginUtil.getInstance(mContext).needCallback()) {
                        LoginUtil.getInstance(mContext).post(new LoginEvent("登录成功", LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    }
                } else {
                    showToast("设置失败", 101);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Resets the password using the verification code; a valid response goes on to log in with the
     * new password, so the dialog stays open until that login answers.
     */
    private void onResetAction(final String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("verifycode", code);
        map.put("member_name", tel);
        map.put("password", pwd);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                "userInfo/m_reset_password", map);

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    onLoginAction(pwd);
                } else {
                    dismissDialog();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Called after login has stored the new token; on a non-null user the bean gets that token
     * attached, the login screens close, and either a success event is posted or only the closing
     * animation is set.
     */
    private void getUserInfo(final String access_token) {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {

            @Override
            public void success(UserBean bean) {
                if (bean != null) {
                    bean.setAccess_token(access_token);
                    LoginConstant.clearLoginActivities();
                    LoginConstant.clearMobileLoginActivities();
                    if (LoginUtil.getInstance(mContext).needCallback()) {
                        LoginUtil.getInstance(mContext)
                                .post(new LoginEvent("设置密码成功",
                                        LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    } else {
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Logs in as a phone account with the new password. If encoding the type name fails, the
     * entries after it are never added, but the request is still sent.
     */
    private void onLoginAction(final String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("member_name", tel);
            map.put("password", pwd);
            map.put("type", "shouji");
            map.put("type_name", Util.enCodeUtf8("手机"));
            map.put("mobile_verifycode", code);
            map.put("avatar_url", "");
            map.put("platform_id", tel);
            map.put("nick_name", tel);
            // The push client id is sent only when one is known.
            if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
                map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                "userInfo/m_login", map);

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    mSharedPreferenceService.put("last_login_name", tel);
                    try {
                        // The first user in the response supplies the id and token used by later
                        // requests; a missing or malformed entry is caught and the flow stops
                        // without closing the screens.
                        UserBean bean = JsonUtil.getSettingList(response).get(0);
                        Variable.SETTING_USER_ID = bean.getMember_id();
                        Variable.SETTING_USER_TOKEN = bean.getAccess_token();
                        getUserInfo(bean.getAccess_token());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Safe to call more than once or with no dialog; both cancel and dismiss are called on the
     * same dialog.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    /**
     * Registers a new phone account with empty avatar and signature; as in login, an encoding
     * failure leaves the later fields out.
     */
    private void onRegistAction(final String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("member_name", tel);
            map.put("password", pwd);
            map.put("type", "shouji");
            map.put("type_name", Util.enCodeUtf8("手机"));
            map.put("mobile_verifycode", code);
            map.put("avatar", "");
            map.put("signature", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                "userInfo/m_register", map);

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                dismissDialog();
                try {
                    if (ValidateHelper.isHogeValidData(mActivity, response)) {
                        mSharedPreferenceService.put("last_login_name", tel);
                        // The user is saved right away, unlike the reset path, which fetches user
                        // info after login.
                        UserBean bean = JsonUtil.getSettingList(response).get(0);
                        Variable.SETTING_USER_ID = bean.getMember_id();
                        Util.saveUserInfo(bean);
                        /**
                         * 注册时默认密码不为空
                         */
                        Variable.IS_EXIST_PASSWORD = "1";
                        // When a login caller is waiting, only the event is posted and the screens
                        // are not cleared here; otherwise the login screens are closed directly.
                        if (LoginUtil.getInstance(mContext).needCallback()) {
                            LoginUtil
                                    .getInstance(mContext)
                                    .post(new LoginEvent("注册成功",
                                            LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                        } else {
                            LoginConstant.clearLoginActivities();
                            LoginConstant.clearMobileLoginActivities();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Back closes only the mobile login screens, leaving the other login screens open.
     */
    @Override
    public void goBack() {
        LoginConstant.clearMobileLoginActivities();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
