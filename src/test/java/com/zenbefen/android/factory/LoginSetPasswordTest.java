package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Registering a phone from the login screen's 注册 menu: RegisterStyle1 gets the phone a code,
 * MobileSetPassword sets the new account's password and logs it in; UserCenterForWX (a link) shows the
 * account and logs out; the phone and the new password then log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSetPasswordTest {
    private static final String PHONE = "13900000001";
    private static final String PASSWORD = "newpass123";

    @Test
    public void aPhoneRegistersWithItsCodeAndThenLogsInWithThePassword() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        CompLoginStyle1Activity login = LoginTest.openLogin(main, null);
        // 注册 in the action bar, its white text readable on the bar's colour (attrs/navBarBackground)
        HogeActionBar bar = ReflectionHelpers.getField(login, "actionBar");
        TextView registerMenu = (TextView) bar.getMenu(11);
        assertNotEquals(((ColorDrawable) bar.getBackground()).getColor(), registerMenu.getCurrentTextColor());
        AppRunner.tap(registerMenu);
        RegisterStyle1Activity register = AppRunner.follow(login, RegisterStyle1Activity.class);
        String code = LoginRetrievePasswordTest.askCode(register, PHONE);
        MobileSetPasswordActivity page = LoginRetrievePasswordTest.setPassword(register, code, PASSWORD);
        AppRunner.waitFor("the new account", () -> !"".equals(Variable.SETTING_USER_TOKEN));
        assertEquals(PHONE, Variable.SETTING_USER_MOBILE);
        assertEquals("1", Variable.IS_EXIST_PASSWORD);
        assertTrue(page.isFinishing());
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());

        // the user centre (WX style) shows that account, and logs it out
        Go2Util.goTo(main, "", "usercenter/UserCenterForWX", "", null);
        UserCenterForWXActivity center = AppRunner.follow(main, UserCenterForWXActivity.class);
        AppRunner.waitFor("the account", () -> "139****0001".equals(((TextView) center.findViewById(R.id.user_center_name_tv)).getText().toString()));
        assertEquals("通过手机号码登录", ((TextView) center.findViewById(R.id.user_center_email_tv)).getText().toString());
        AppRunner.tap(center.findViewById(R.id.user_center_exit_btn));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(center.isFinishing());

        // the phone and the new password log in (the login screen already holds the phone)
        String[] result = new String[1];
        login = LoginTest.openLogin(main, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                result[0] = "success";
            }
        });
        assertEquals(PHONE, login.mNameEt.getText().toString());
        login.mPwdEt.setText(PASSWORD);
        AppRunner.tap(login.mLoginBtn);
        AppRunner.waitFor("the login", () -> result[0] != null);
        assertNotEquals("", Variable.SETTING_USER_TOKEN);
        assertEquals(PHONE, Variable.SETTING_USER_MOBILE);
    }
}
