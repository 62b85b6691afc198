package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The login screen's rules with the user agreement the config switches on (attrs/open_user_protocol): the button
 * waits for the tick as well as the fields, the agreement opens in AboutActivity, the third-party
 * buttons fail plainly, and leaving the screen tells the waiting screen that login was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Finds a platform button by its mark, so the test does not depend on the grid's order; it
     * fails at once if the button is absent.
     */
    private static int position(CompLoginStyle1Activity login, String mark) {
        for (int i = 0; i < login.mGridLayout.getAdapter().getCount(); i++) {
            if (mark.equals(((UserBean) login.mGridLayout.getAdapter().getItem(i)).getMark())) {
                return i;
            }
        }
        throw new AssertionError("no " + mark + " button");
    }

    private static void tapPlatform(CompLoginStyle1Activity login, String mark) {
        int i = position(login, mark);
        // The row view is built straight from the adapter, and i is passed as both the position
        // and the id.
        login.mGridLayout.performItemClick(login.mGridLayout.getAdapter().getView(i, null, login.mGridLayout), i, i);
    }

    @Test
    public void agreementTickThirdPartyButtonsAndLeavingWithoutLogin() throws Exception {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // A one-element array lets the anonymous listener record a result, since a local captured
        // by an inner class must be effectively final.
        String[] result = new String[1];
        CompLoginStyle1Activity login = LoginTest.openLogin(main, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                result[0] = "success";
            }

            @Override
            public void onLoginCancel(Context context) {
                result[0] = "cancel";
            }
        });

        // both fields filled, agreement not ticked: the button stays off until the tick
        login.mNameEt.setText("longyan");
        login.mPwdEt.setText("lypass2026");
        // Both fields filled is not enough while the agreement is unticked.
        assertFalse(login.mLoginBtn.isEnabled());
        AppRunner.tap(login.findViewById(R.id.login1_register_user_protocal_choose));
        assertTrue(login.mLoginBtn.isEnabled());
        // a name of blanks counts as empty
        login.mNameEt.setText("   ");
        // A name of blanks disables the button again even with the tick on.
        assertFalse(login.mLoginBtn.isEnabled());

        // the agreement opens in AboutActivity with the server's page
        AppRunner.tap(login.findViewById(R.id.login1_register_user_protocal_txt));
        AboutActivity about = AppRunner.follow(login, AboutActivity.class);
        WebView web = about.findViewById(com.zenbefen.android.factory.compwidget.R.id.web_view);
        AppRunner.waitFor("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户协议：请遵守法律法规"));
        assertEquals("plant", server.last("/userInfo/about").params.get("kind"));

        // third-party buttons: WeChat goes to the WeChat SDK (no WeChat here), QQ has no sign-in service
        tapPlatform(login, "weixin");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        tapPlatform(login, "qq");
        assertEquals("QQ登录暂不可用", ShadowToast.getTextOfLatestToast());
        // Neither third-party tap reaches the login endpoint, so no /userInfo/m_login request
        // exists.
        assertNull(server.last("/userInfo/m_login"));

        // leaving without logging in: the waiting screen hears "cancelled"
        login.onBackPressed();
        // The back press delivers onLoginCancel before returning, so the result is read without
        // waiting.
        assertEquals("cancel", result[0]);
        assertTrue(login.isFinishing());
        // The token stays empty because no login happened.
        assertEquals("", Variable.SETTING_USER_TOKEN);
    }
}
