package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** A screen asks LoginUtil for a login; the account is checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {


    /** Opens the login screen the way screens needing a user do, and waits for its platform list. */
    static CompLoginStyle1Activity openLogin(MainTabActivity main, ILoginListener listener) {
        LoginUtil.getInstance(main).goLogin("sign", listener);
        CompLoginStyle1Activity login = AppRunner.follow(main, CompLoginStyle1Activity.class);
        AppRunner.waitFor("the sign-in platforms", () -> login.mGridLayout.getAdapter() != null);
        return login;
    }


    @Test
    public void emptyFieldsAreRefusedWrongPasswordShowsServerMessageRightOneStoresUser() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        String[] result = new String[1];
        CompLoginStyle1Activity login = openLogin(main, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                result[0] = "success";
            }

            @Override
            public void onLoginCancel(Context context) {
                result[0] = "cancel";
            }
        });
        // the sign-in platforms from the server, without the phone one this style leaves out
        assertEquals(3, login.mGridLayout.getAdapter().getCount());

        // nothing typed: the button is off, and a tap is refused before any request
        assertFalse(login.mLoginBtn.isEnabled());
        AppRunner.tap(login.mLoginBtn);
        assertEquals(login.getString(com.zenbefen.android.factory.comploginbase.R.string.ucenter_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/userInfo/m_login"));

        // a wrong password: the server's message is shown and nobody is stored
        login.mNameEt.setText("longyan");
        login.mPwdEt.setText("not-the-password");
        AppRunner.tap(login.findViewById(com.zenbefen.android.factory.comploginstyle1.R.id.login1_register_user_protocal_choose));
        assertTrue(login.mLoginBtn.isEnabled());
        AppRunner.tap(login.mLoginBtn);
        AppRunner.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertNull(result[0]);
        assertFalse(login.isFinishing());

        // the right password: the user is stored where the app reads it, the asking screen hears of it
        login.mPwdEt.setText("lypass2026");
        AppRunner.tap(login.mLoginBtn);
        AppRunner.waitFor("the login", () -> result[0] != null);
        assertEquals("success", result[0]);
        assertEquals("longyan", server.last("/userInfo/m_login").params.get("member_name"));
        // the password is posted in the body, not put in the URL
        assertEquals("POST", server.last("/userInfo/m_login").method);
        Map<String, Object> token = server.records("tokens").get(server.records("tokens").size() - 1);
        assertEquals(token.get("access_token"), Variable.SETTING_USER_TOKEN);
        assertEquals("101", Variable.SETTING_USER_ID);
        assertEquals("龙岩小编", Variable.SETTING_USER_NAME);
        List<UserBean> stored = Util.getFinalDb().findAll(UserBean.class);
        assertEquals(1, stored.size());
        assertEquals(Variable.SETTING_USER_TOKEN, stored.get(0).getAccess_token());
        assertNull(stored.get(0).getPassword());
        assertTrue(login.isFinishing());
    }
}
