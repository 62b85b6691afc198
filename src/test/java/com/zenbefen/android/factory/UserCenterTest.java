package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modusercenterstyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;
import com.zenbefen.android.util.HGLNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The user-centre tab shows the login entry, then the logged-in user; its menu opens its targets. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /** The user centre is the fifth tab of main.json. */
    static final int TAB = 4;


    /** Shows the user-centre tab (again), as a tap on it does. */
    static ModUserCenterStyle13Fragment userCentre(MainTabActivity main) {
        // Showing tab 0 first makes showing TAB a real tab change, so the fragment is shown and
        // refreshed again even when it was already the current tab.
        main.showTab(0);
        main.showTab(TAB);
        // Both checks are needed: the shown tab may still be the previous fragment, and an
        // attached fragment may not have made its view yet, in which case getView() would give
        // callers null.
        AppRunner.waitFor("the user centre", () -> AppRunner.shownTab(main) instanceof ModUserCenterStyle13Fragment
                && AppRunner.shownTab(main).getView() != null);
        return (ModUserCenterStyle13Fragment) AppRunner.shownTab(main);
    }

    /** Logs in through the server and stores the user as the login code does. */
    static void loginAs(MainTabActivity main, String name, String password) {
        // The request parameters are the login form's two fields, filled from the caller's
        // arguments.
        Map<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("password", password);
        // A one-element array lets the anonymous listener hand the parsed user back, since an
        // inner class can only capture effectively final locals.
        UserBean[] user = new UserBean[1];
        // Only the success listener is given, and only a success fills user[0], so the wait below
        // finishes only after a response has been parsed.
        DataRequestUtil.getInstance(main).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The first element of the parsed list is taken as the user; a response
                        // with an empty list would throw here.
                        user[0] = JsonUtil.getSettingList(response).get(0);
                    }
                }, null);
        // Blocks until the response is parsed, so MemberManager gets a filled bean rather than
        // null.
        AppRunner.waitFor("the login", () -> user[0] != null);
        // Stores the user the way the login code does, so later screens and requests see a
        // logged-in member.
        MemberManager.onUserLogin(main, user[0]);
    }


    /**
     * Reads the text of the view with this id under root; a missing id, or a view that is not a
     * TextView, fails with an exception.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The menu rows' names, in order. */
    static List<String> menu(View root) {
        // Each direct child of this container is one menu row, and each row holds its label in
        // usercenter13_mil_tv_label.
        ViewGroup items = root.findViewById(R.id.usercenter13_ml_ll_item);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(text(items.getChildAt(i), R.id.usercenter13_mil_tv_label));
        }
        return names;
    }

    /**
     * Returns the first row whose label equals name exactly, so with duplicate labels the earliest
     * row wins.
     */
    static View menuRow(View root, String name) {
        ViewGroup items = root.findViewById(R.id.usercenter13_ml_ll_item);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.equals(text(items.getChildAt(i), R.id.usercenter13_mil_tv_label))) {
                return items.getChildAt(i);
            }
        }
        // Fails with the missing label named, instead of returning null for a later tap to trip
        // over.
        throw new AssertionError("no menu row " + name);
    }

    /** The class of the next activity that the screen starts. */
    static String nextStarted(MainTabActivity main) {
        // Holder array, as in loginAs, so the polled lambda can keep the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // assigning inside the condition keeps that intent instead of polling for it again.
        AppRunner.waitFor("a screen to be started", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Returns the class name so callers can compare it with any activity class's getName().
        return started[0].getComponent().getClassName();
    }

    @Test
    public void showsLoginEntryThenTheLoggedInUserAndItsMenuOpensTheTargets() {
        // The server is obtained first; its request records are read later to check the access
        // token.
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // This is the logged-out view; after the login the test fetches the view again as shown.
        View page = userCentre(main).getView();

        // nobody logged in: the sign-in platforms of the server, no profile
        AppRunner.waitFor("the login entry", () -> ((ViewGroup) page.findViewById(R.id.usercenter13_tl_ll_third_layout)).getChildCount() == 4);
        // The state label and the hidden profile block together mark the logged-out layout.
        assertEquals("未登录", text(page, R.id.usercenter13_tl_tv_state));
        assertEquals(View.GONE, page.findViewById(R.id.usercenter13_tl_rl_login_layout).getVisibility());
        // the menu of userInfo/rmenu, without its closed entry
        AppRunner.waitFor("the menu", () -> menu(page).size() == 4);
        // The rows keep the order in which the server lists the menu.
        assertEquals(List.of("积分中心", "积分商城", "账号信息", "关于我们"), menu(page));

        // the phone button opens the login screen; the account logs in there
        AppRunner.tap(((ViewGroup) page.findViewById(R.id.usercenter13_tl_ll_third_layout)).getChildAt(0));
        // follow returns the started login activity, whose fields are filled directly instead of
        // typed.
        CompLoginStyle1Activity login = AppRunner.follow(main, CompLoginStyle1Activity.class);
        login.mNameEt.setText("longyan");
        login.mPwdEt.setText("lypass2026");
        AppRunner.tap(login.mLoginBtn);
        // An empty token means nobody is logged in, so the wait ends once the login has stored a
        // token.
        AppRunner.waitFor("the login", () -> !"".equals(Variable.SETTING_USER_TOKEN));

        // back on the user centre: the user's name, credits and sign-in state from userInfo/m_member
        View shown = userCentre(main).getView();
        // The name comes from a later member request, not from the login, so it is waited for
        // after the tab is shown again.
        AppRunner.waitFor("the user", () -> "龙岩小编".equals(text(shown, R.id.usercenter13_tl_tv_username)));
        assertEquals("个人中心", text(shown, R.id.usercenter13_tl_tv_state));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.usercenter13_tl_rl_login_layout).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.usercenter13_tl_ll_third_layout).getVisibility());
        AppRunner.waitFor("the credits", () -> "积分 12".equals(text(shown, R.id.usercenter13_tl_tv_coins)));
        assertEquals("签到", text(shown, R.id.usercenter13_tl_tv_sign));
        // The member request must carry the token the login stored.
        assertNotNull(server.last("/userInfo/m_member").params.get("access_token"));

        // each menu link opens its target through the app's routing
        shadowOf(main).clearNextStartedActivities();
        // The starts recorded so far, among them the login screen, were cleared just above, so
        // each nextStarted below matches only the tap right before it.
        AppRunner.tap(menuRow(shown, "积分中心"));
        assertEquals(JiFenCenterActivity.class.getName(), nextStarted(main));
        AppRunner.tap(menuRow(shown, "账号信息"));
        assertEquals(UserCenterForWXActivity.class.getName(), nextStarted(main));
        AppRunner.tap(menuRow(shown, "关于我们"));
        assertEquals(AboutActivity.class.getName(), nextStarted(main));
        AppRunner.tap(menuRow(shown, "积分商城"));
        // The mall entry opens the generic module host activity rather than a screen of its own.
        assertEquals(com.zenbefen.android.factory.base.ModuleActivity.class.getName(), nextStarted(main));
        // The login screen finished itself once the login succeeded.
        assertTrue(login.isFinishing());
    }
}
