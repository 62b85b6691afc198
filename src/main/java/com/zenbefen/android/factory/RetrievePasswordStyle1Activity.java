/*
 * First step of the phone flow: the user enters a number, can request a code, and Next checks the
 * input before handing off. needCode and onNext are the hooks a subclass overrides. By default a
 * code is required, and Next opens the set-password page with flag true. sendCode and the Next
 * handler read the same two fields, and the screen adds itself to LoginConstant.login_activities.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码（登录页的"忘记密码"）：手机号收到验证码（userInfo/m_sendcode）后，带着手机号和验证码
 * 到 MobileSetPasswordActivity 设置新密码（flag 为 true：重置密码）。
 * 注册（RegisterStyle1Activity）走同样的两步。
 */
public class RetrievePasswordStyle1Activity extends BaseSimpleActivity {
    protected EditText mTelEt;
    protected EditText mCodeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_code_layout);
        actionBar.setTitle(getString(R.string.retrieve_password_title));
        // Added to LoginConstant.login_activities, the list that RegisterStyle1Activity clears
        // after a quick login.
        LoginConstant.login_activities.add(this);
        mTelEt = (EditText) findViewById(R.id.mobile_code_tel_et);
        mCodeEt = (EditText) findViewById(R.id.mobile_code_code_et);
        findViewById(R.id.mobile_code_send_btn).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sendCode();
            }
        });
        Button nextBtn = (Button) findViewById(R.id.mobile_code_next_btn);
        // The button colour comes from attrs/colorScheme in the app config, with #22ade6 as the
        // default.
        nextBtn.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#22ade6"));
        nextBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.hideSoftInput(v);
                String tel = mTelEt.getText().toString().trim();
                String code = mCodeEt.getText().toString().trim();
                // The number is checked first. A missing code is rejected only when needCode says
                // the step needs one, so with needCode false an empty code reaches onNext.
                if (TextUtils.isEmpty(tel)) {
                    showToast(R.string.mobile_code_tel_error, 100);
                } else if (TextUtils.isEmpty(code) && needCode()) {
                    showToast(R.string.mobile_code_code_hint, 100);
                } else {
                    onNext(tel, code);
                }
            }
        });
    }

    /**
     * 这一步要不要验证码
     */
    protected boolean needCode() {
        return true;
    }

    /**
     * 手机号和验证码都有了：去设置新密码
     */
    protected void onNext(String tel, String code) {
        goSetPassword(tel, code, true);
    }

    /**
     * @param flag true 重置密码，false 注册
     */
    protected void goSetPassword(String tel, String code, boolean flag) {
        // The set-password page receives the number, the code (possibly empty) and flag in its
        // extras.
        Bundle extras = new Bundle();
        extras.putString("tel", tel);
        extras.putString("code", code);
        extras.putBoolean("flag", flag);
        // The target link is MobileSetPassword under this module's sign, with no query parameters.
        Go2Util.goTo(mContext, Go2Util.join(sign, "MobileSetPassword", null), null, null, extras);
    }

    /**
     * Only the number's presence is checked here. The server reply decides the outcome, and the
     * sent toast shows only for valid data.
     */
    private void sendCode() {
        String tel = mTelEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(R.string.mobile_code_tel_error, 100);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", tel);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.m_sendcode, map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    showToast(R.string.mobile_code_sent, 102);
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
