package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Job 3: a code sent to a phone, then MobileSetPassword (reached by a user-centre link) sets the
 * password of that phone's account; UserCenterForWX (also a link) shows the account and logs out;
 * the phone and the new password then log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSetPasswordTest {
    private static final String PHONE = "13900000001";
    private static final String PASSWORD = "newpass123";

    private static MobileSetPasswordActivity openSetPassword(MainTabActivity main, String code) {
        Go2Util.goTo(main, "", "usercenter/MobileSetPassword?tel=" + PHONE + "&code=" + code, "", null);
        return AppRunner.follow(main, MobileSetPasswordActivity.class);
    }

    private static void submit(MobileSetPasswordActivity page, String pwd, String again) {
        ((EditText) page.findViewById(R.id.set_pwd_et)).setText(pwd);
        ((EditText) page.findViewById(R.id.set_pwd_again_et)).setText(again);
        LoginTest.tap(page.findViewById(R.id.set_pwd_login_btn));
    }

    @Test
    public void passwordIsSetWithTheCodeSentToThePhoneAndRefusedWithAnotherOne() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();

        // the code goes to the phone (the stand-in keeps it instead of sending an SMS)
        Map<String, String> params = new HashMap<>();
        params.put("mobile", PHONE);
        DataRequestUtil.getInstance(main).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.m_sendcode, params), null, null);
        List<Map<String, Object>> sms = server.records("sms_codes");
        AppRunner.waitFor("the code", () -> !sms.isEmpty());
        String code = (String) sms.get(sms.size() - 1).get("code");
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));

        // another code: the server refuses it and its message is shown
        MobileSetPasswordActivity page = openSetPassword(main, wrong);
        submit(page, PASSWORD, PASSWORD);
        AppRunner.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Variable.SETTING_USER_TOKEN);

        // the code sent to the phone: the account gets the password and is logged in
        page.finish();
        page = openSetPassword(main, code);
        submit(page, PASSWORD, PASSWORD);
        AppRunner.waitFor("the new account", () -> !"".equals(Variable.SETTING_USER_TOKEN));
        assertEquals(PHONE, Variable.SETTING_USER_MOBILE);
        assertEquals("1", Variable.IS_EXIST_PASSWORD);
        assertTrue(page.isFinishing());

        // the user centre (WX style) shows that account, and logs it out
        Go2Util.goTo(main, "", "usercenter/UserCenterForWX", "", null);
        UserCenterForWXActivity center = AppRunner.follow(main, UserCenterForWXActivity.class);
        AppRunner.waitFor("the account", () -> "139****0001".equals(((TextView) center.findViewById(R.id.user_center_name_tv)).getText().toString()));
        assertEquals("通过手机号码登录", ((TextView) center.findViewById(R.id.user_center_email_tv)).getText().toString());
        LoginTest.tap(center.findViewById(R.id.user_center_exit_btn));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(center.isFinishing());

        // the phone and the new password log in (the login screen already holds the phone)
        String[] result = new String[1];
        CompLoginStyle1Activity login = LoginTest.openLogin(main, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                result[0] = "success";
            }
        });
        assertEquals(PHONE, login.mNameEt.getText().toString());
        login.mPwdEt.setText(PASSWORD);
        LoginTest.tap(login.mLoginBtn);
        AppRunner.waitFor("the login", () -> result[0] != null);
        assertNotEquals("", Variable.SETTING_USER_TOKEN);
        assertEquals(PHONE, Variable.SETTING_USER_MOBILE);
    }
}
