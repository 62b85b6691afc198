package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * A forgotten password: the login screen's 忘记密码 opens RetrievePasswordStyle1, the phone gets a
 * code, and MobileSetPassword sets the new password with it (another code is refused); the account is
 * then logged in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRetrievePasswordTest {

    /** Types the phone, asks for a code, and answers the code the stand-in kept instead of an SMS. */
    static String askCode(RetrievePasswordStyle1Activity screen, String phone) {
        List<Map<String, Object>> sms = AppRunner.server().records("sms_codes");
        // The size is taken before the code is asked for, so the wait ends on the new code, not on
        // one kept from an earlier request.
        int before = sms.size();
        ((EditText) screen.findViewById(R.id.mobile_code_tel_et)).setText(phone);
        AppRunner.tap(screen.findViewById(R.id.mobile_code_send_btn));
        AppRunner.waitFor("the code", () -> sms.size() > before);
        // The newest record holds the code just sent.
        return (String) sms.get(sms.size() - 1).get("code");
    }

    /** Types the code, goes on to MobileSetPassword and sets the password there. */
    static MobileSetPasswordActivity setPassword(RetrievePasswordStyle1Activity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.mobile_code_code_et)).setText(code);
        AppRunner.tap(screen.findViewById(R.id.mobile_code_next_btn));
        MobileSetPasswordActivity page = AppRunner.follow(screen, MobileSetPasswordActivity.class);
        ((EditText) page.findViewById(R.id.set_pwd_et)).setText(password);
        ((EditText) page.findViewById(R.id.set_pwd_again_et)).setText(password);
        // The tap only sends the request; callers then wait on a toast or on the page finishing.
        AppRunner.tap(page.findViewById(R.id.set_pwd_login_btn));
        return page;
    }

    @Test
    public void thePhoneGetsACodeAndTheNewPasswordIsSetWithItNotWithAnother() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        CompLoginStyle1Activity login = LoginTest.openLogin(main, null);
        AppRunner.tap(login.forgot_psw);
        RetrievePasswordStyle1Activity retrieve = AppRunner.follow(login, RetrievePasswordStyle1Activity.class);
        String code = askCode(retrieve, "13800000101");
        AppRunner.waitFor("the code's toast", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // another code: the server refuses it, nobody is logged in
        MobileSetPasswordActivity page = setPassword(retrieve, "000000".equals(code) ? "111111" : "000000", "newpass123");
        AppRunner.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        // The refused page is closed by hand, so the second attempt opens a fresh
        // MobileSetPassword screen from the same retrieve screen.
        page.finish();

        // the code sent to the phone: the password is reset, the account logs in with it, the screens close
        MobileSetPasswordActivity again = setPassword(retrieve, code, "newpass123");
        // The page finishing marks the end of the reset and login.
        AppRunner.waitFor("the login", again::isFinishing);
        assertEquals("101", Variable.SETTING_USER_ID);
        // The login request carries the new password, which shows the reset took effect.
        assertEquals("newpass123", server.last("/userInfo/m_login").params.get("password"));
        assertTrue(retrieve.isFinishing());
        assertTrue(login.isFinishing());
    }
}
