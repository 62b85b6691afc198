package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modusercenterstyle13.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The rules the user centre rests on: a token the server no longer knows, links that need a user. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterRulesTest {

    @Test
    public void aTokenTheServerRefusesFallsBackToTheLoginEntryAndTheCreditsLinkAsksForALogin() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();

        // a stored user whose token the server does not know (logged in elsewhere, or expired)
        UserBean stale = new UserBean();
        stale.setMember_id("101");
        stale.setNick_name("龙岩小编");
        stale.setAccess_token("no-such-token");
        // The user is stored without any server login, so its token is one the server never
        // issued.
        MemberManager.onUserLogin(main, stale);
        View page = UserCenterTest.userCentre(main).getView();

        // the server refuses it: the user is cleared and the login entry comes back
        AppRunner.waitFor("the refusal", () -> "".equals(Variable.SETTING_USER_TOKEN));
        AppRunner.waitFor("the login entry", () -> "未登录".equals(UserCenterTest.text(page, R.id.usercenter13_tl_tv_state)));
        assertEquals(View.GONE, page.findViewById(R.id.usercenter13_tl_rl_login_layout).getVisibility());
        // The refusal comes from m_member being asked with this very token.
        assertEquals("no-such-token", server.last("/userInfo/m_member").params.get("access_token"));

        // without a user, the credits link opens the login screen, not the credits centre
        AppRunner.waitFor("the menu", () -> UserCenterTest.menu(page).contains("积分中心"));
        AppRunner.tap(UserCenterTest.menuRow(page, "积分中心"));
        // Without a user, the link goes to login before any credit log is requested.
        assertEquals(CompLoginStyle1Activity.class.getName(), UserCenterTest.nextStarted(main));
        assertNull(server.last("/userInfo/m_credit_log"));
    }
}
